/*
 * Static accessors that keep the server address and port in PreferenceStore under "service_ip" and
 * "service_port", with ServerConfig values as the defaults.
 */
package com.meltelix.tchy.consignee.bean;

import com.meltelix.tchy.consignee.support.ServerConfig;
import com.meltelix.tchy.consignee.util.PreferenceStore;

/**
 * 模拟一个连接回话
 * 
 */
public class ConnectSession {

	/**
	 * Falls back to ServerConfig when no address is stored under "service_ip".
	 */
	public static String getServiceIP() {
		return PreferenceStore.getInstance().get("service_ip", ServerConfig.HOST);
	}
	
	/**
	 * Returns ServerConfig.PORT until setServicePort stores a value.
	 */
	public static int getServicePort() {
		return PreferenceStore.getInstance().get("service_port", ServerConfig.PORT);
	}

	/**
	 * Stored values replace the defaults for every later getter call.
	 */
	public static void setServiceIP(String serviceIP) {
		PreferenceStore.getInstance().put("service_ip", serviceIP);
	}
	
	public static void setServicePort(int servicePort) {
		PreferenceStore.getInstance().put("service_port", servicePort);
	}

}
