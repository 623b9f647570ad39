/*
 * Holds an update-check result. It has a boolean result with an error description, a client
 * version name with its download URL and description, resource and upgrade version numbers, a
 * resource URL, a version description, a server IP and port, and an int isForce flag. Getters and
 * setters copy values in and out with no validation. The port is a String here, as it is in
 * UpdateSession.
 */
package com.meltelix.tchy.consignee.bean;

public class UpdateBean
{
	// 更新的信息详情
	private String clientDesc;
	// 下载地址
	private String clientURL;
	// 最新的版本号
	private String version;
	// 资源版本
	private int resVersion;
	//更新版本
	private int upgradeVersion;
	//版本描述信息
	private String versionDesc;
	//错误结果信息
	private String errorDesc;
	//校验结果
	private boolean result;
	//ip地址
	private String addressIP;
	//端口
	private String addressPort;
	//更新是否为强制更新
	private int isForce;
	//资源下载地址
	private String resURL;
	

	public String getAddressIP() {
		return addressIP;
	}
	public String getAddressPort() {
		return addressPort;
	}
	public String getClientDesc() {
		return clientDesc;
	}
	public String getClientURL() {
		return clientURL;
	}
	public String getErrorDesc() {
		return errorDesc;
	}
	/**
	 * An unset isForce reads 0, while UpdateSession's getUpdateType falls back to -1, so a caller
	 * can tell a stored 0 from nothing stored there.
	 */
	public int getIsForce() {
		return isForce;
	}
	public String getResURL() {
		return resURL;
	}
	public int getResVersion() {
		return resVersion;
	}
	public int getUpgradeVersion() {
		return upgradeVersion;
	}
	public String getVersion() {
		return version;
	}
	public String getVersionDesc() {
		return versionDesc;
	}
	/**
	 * Follows the boolean getter form, and an unset result is false.
	 */
	public boolean isResult() {
		return result;
	}
	public void setAddressIP(String addressIP) {
		this.addressIP = addressIP;
	}
	public void setAddressPort(String addressPort) {
		this.addressPort = addressPort;
	}
	public void setClientDesc(String clientDesc) {
		this.clientDesc = clientDesc;
	}
	public void setClientURL(String clientURL) {
		this.clientURL = clientURL;
	}
	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
	public void setIsForce(int isForce) {
		this.isForce = isForce;
	}
	public void setResURL(String resURL) {
		this.resURL = resURL;
	}
	public void setResVersion(int resVersion) {
		this.resVersion = resVersion;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public void setUpgradeVersion(int upgradeVersion) {
		this.upgradeVersion = upgradeVersion;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}
	@Override
	public String toString() {
		// Starts with result and errorDesc, then the version, address and force fields, then the
		// description and URL fields.
		return "UpdateBean [result=" + result + ", errorDesc=" + errorDesc
				+ ", version=" + version + ", addressIP=" + addressIP
				+ ", addressPort=" + addressPort + ", isForce=" + isForce
				+ ", resVersion=" + resVersion + ", upgradeVersion="
				+ upgradeVersion + ", versionDesc=" + versionDesc
				+ ", clientDesc=" + clientDesc + ", clientURL=" + clientURL
				+ ", resURL=" + resURL + "]";
	}
	

}
