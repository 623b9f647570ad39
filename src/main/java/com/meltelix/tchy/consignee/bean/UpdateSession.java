/*
 * Static accessors that persist update-related values in the PreferenceStore singleton: server
 * address and port as strings, the update description, the download URL, the version number and
 * name, the force type, the resource id, a first-in-app flag and two template lists. Scalars go
 * through commitString or commitInt. The city and truck template lists go through putObject and
 * are read back with getObject and a cast. Two getters take their fallback from the caller rather
 * than fixing one.
 */
package com.meltelix.tchy.consignee.bean;

import com.meltelix.tchy.consignee.util.PreferenceStore;

import java.util.List;

public class UpdateSession {

	public static String getAddressIP() {
		return PreferenceStore.getInstance().getString("address_ip", "");
	}
	public static String getAddressPort() {
		return PreferenceStore.getInstance().getString("address_port", "");
	}
	/**
	 * Generics are erased, so the cast checks only for a List. A wrong element type would fail
	 * later, at the point where an element is used as a CityBean.
	 */
	@SuppressWarnings("unchecked")
	public static List<CityBean> getCityTemplate() {
		return (List<CityBean>) PreferenceStore.getInstance().getObject(
				"city_template");
	}
	public static String getDesc() {
		return PreferenceStore.getInstance().getString("update_desc", "");
	}
	/**
	 * The caller supplies the fallback, so each call site picks its own first-run default.
	 */
	public static int getFirstInAppFlag(int defValue) {
		return PreferenceStore.getInstance().getInt("first_in_app", defValue);
	}
	public static String getLoadUrl() {
		return PreferenceStore.getInstance().getString("update_loadurl", "");
	}
	/**
	 * As with the first-in-app flag, the fallback comes from the caller.
	 */
	public static int getResourceId(int defValue) {
		return PreferenceStore.getInstance().getInt("update_resource_id",
				defValue);
	}
	@SuppressWarnings("unchecked")
	public static List<TruckTemplateBean> getTruckTemplate() {
		return (List<TruckTemplateBean>) PreferenceStore.getInstance()
				.getObject("truck_template");
	}
	public static int getUpdateType() {
		// Returns -1 when nothing is stored.
		return PreferenceStore.getInstance().getInt("update_is_force", -1);
	}
	public static int getVersion() {
		return PreferenceStore.getInstance().getInt("update_version", 0);
	}
	public static String getVersionName() {
		return PreferenceStore.getInstance().getString("update_version_name",
				"");
	}
	public static void setAddressIP(String ip) {
		PreferenceStore.getInstance().commitString("address_ip", ip);

	}
	public static void setAddressPort(String port) {
		PreferenceStore.getInstance().commitString("address_port", port);

	}
	/**
	 * Lists are written through putObject rather than a commit method, unlike every scalar here.
	 */
	public static void setCityTemplate(List<CityBean> cityTemplate) {
		PreferenceStore.getInstance()
				.putObject("city_template", cityTemplate);
	}
	public static void setDesc(String desc) {
		PreferenceStore.getInstance().commitString("update_desc", desc);
	}
	public static void setFirstInAppFlag(int flag) {
		PreferenceStore.getInstance().commitInt("first_in_app", flag);
	}
	public static void setLoadUrl(String loadUrl) {
		PreferenceStore.getInstance().commitString("update_loadurl", loadUrl);
	}
	public static void setResourceId(int value) {
		PreferenceStore.getInstance().commitInt("update_resource_id", value);

	}
	/**
	 * Same storage path as the city template, read back by getTruckTemplate with an unchecked
	 * cast.
	 */
	public static void setTruckTemplate(List<TruckTemplateBean> truckTemplate) {
		PreferenceStore.getInstance().putObject("truck_template", truckTemplate);
	}

	public static void setUpdateType(int type) {
		PreferenceStore.getInstance().commitInt("update_is_force", type);
	}
	public static void setVersion(int version) {
		PreferenceStore.getInstance().commitInt("update_version", version);
	}
	public static void setVersionName(String versionName) {
		PreferenceStore.getInstance().commitString("update_version_name",
				versionName);
	}

}
