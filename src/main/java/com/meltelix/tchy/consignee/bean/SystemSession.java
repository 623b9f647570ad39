/*
 * Static accessors that store screen size, server address and port, a server time string and an
 * online time in the PreferenceStore singleton. Each getter names its own fallback: 0 for online
 * time, 800 for height and 400 for width, ServerConfig's HOST and PORT for the server, and the
 * current time formatted with CommonUtils.dateTimeFormat for the server time.
 */
package com.meltelix.tchy.consignee.bean;

import com.meltelix.tchy.consignee.support.ServerConfig;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.PreferenceStore;

import java.util.Date;

public class SystemSession {
	public static long getOnlineTime() {
		return PreferenceStore.getInstance().getLong("session_online_time", 0L);
	}

	public static int getScreenHeight() {
		return PreferenceStore.getInstance().getInt("screen_height", 800);

	}

	public static int getScreenWidth() {
		return PreferenceStore.getInstance().getInt("screen_width", 400);
	}
 
	/**
	 * A stored service_ip takes the place of ServerConfig.HOST until it is rewritten, and
	 * setServiceIP is its only writer here.
	 */
	public static String getServiceIP() {
		return PreferenceStore.getInstance().getString("service_ip",
				ServerConfig.HOST);
	}

	public static int getServicePort() {
		return PreferenceStore.getInstance().getInt("service_port",
				ServerConfig.PORT);
	}

	/**
	 * The fallback date is built and formatted on every call, even when a value is stored, because
	 * Java evaluates the argument before getString runs.
	 */
	public static String getServiceTime() {
		return PreferenceStore.getInstance().getString(
				"service_time",
				CommonUtils.formatDate(new Date(),
						CommonUtils.dateTimeFormat));
	}
	
	public static void setOnlineTime(long onlineTime){
		PreferenceStore.getInstance().commitLong("session_online_time", onlineTime);
	}


	public static void setScreenHeight(int height) {
		PreferenceStore.getInstance().commitInt("screen_height", height);
	}

	public static void setScreenWidth(int width) {
		PreferenceStore.getInstance().commitInt("screen_width", width);
	}

	public static void setServiceIP(String serviceIP) {
		PreferenceStore.getInstance().commitString("service_ip", serviceIP);
	}

	public static void setServicePort(int servicePort) {
		PreferenceStore.getInstance().commitInt("service_port", servicePort);
	}

	public static void setServiceTime(String time) {
		PreferenceStore.getInstance().commitString("service_time", time);
	}

}
