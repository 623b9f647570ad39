/*
 * Carries a server address, as an IP string and an int port, together with version data: a
 * description, a force flag kept as an int, a load URL and the version string. It is a mutable
 * holder whose getters and setters do no checking, and unlike CarTemplateBean it does not
 * implement Serializable.
 */
package com.meltelix.tchy.consignee.bean.socketBeans;

/**
 * <strong>IP，端口，版本号</strong><p/>
 */
public class VersionBean {
	private String addressIP;
	private int addressPort;
	private String desc;
	/**
	 * An int, not a boolean; nothing in this class interprets its values, and it reads 0 until
	 * set.
	 */
	private int isForce;
	private String loadUrl;
	private String version;

	public String getAddressIP() {
		return addressIP;
	}

	public int getAddressPort() {
		return addressPort;
	}

	public String getDesc() {
		return desc;
	}

	public int getIsForce() {
		return isForce;
	}

	public String getLoadUrl() {
		return loadUrl;
	}

	public String getVersion() {
		return version;
	}

	public void setAddressIP(String addressIP) {
		this.addressIP = addressIP;
	}

	public void setAddressPort(int addressPort) {
		this.addressPort = addressPort;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIsForce(int isForce) {
		this.isForce = isForce;
	}

	public void setLoadUrl(String loadUrl) {
		this.loadUrl = loadUrl;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
