/*
 * Static accessors that keep picture data in the PreferenceStore singleton under fixed keys: URL
 * strings, int states and int version ids for several pictures. Getters pass fallbacks of an empty
 * string for URLs, -1 for states and 0 for versions. clearPictureData writes those same values
 * back and then clears the image loader's caches, while setImageNull blanks only the URLs. Nothing
 * is held in memory here, so every call reads or writes the store.
 */
package com.meltelix.tchy.consignee.bean;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.util.PreferenceStore;

/**
 * 图片地址信息SharedPreference
 * 
 */
public class PictureSession {

	/**
	 * Resets the three states to -1 and the car, driver and vehicle versions to 0, then blanks all
	 * four URLs. The head and old head versions keep their stored values.
	 */
	public static void clearPictureData() {
		setDriverImgState(-1);
		setVehicleImgState(-1);
		setCarImgState(-1);
		setVehicleVersion(0);
		setDriverLicenseVersion(0);
		setCarImageVersion(0);
		
		setHeadImageUrl("");
		setCarImageUrl("");
		setDriverImageUrl("");
		setRunningImageUrl("");
		App.getImageLoader().clearDiskCache();
		App.getImageLoader().clearMemoryCache();
	}

	/**
	 * 车头地址
	 */
	public static String getCarImageUrl() {
		return PreferenceStore.getInstance().getString("carPhoto_loadUrl", "");
	}

	/**
	 * 车头照片的versionId
	 */
	public static int getCarImageVersion() {
		return PreferenceStore.getInstance().getInt("carimage_version", 0);
	}

	/**
	 * 车头照片状态信息
	 */
	public static int getCarImgState() {
		// Returns -1 when nothing has been stored; this is the same value clearPictureData
		// writes.
		return PreferenceStore.getInstance().getInt("carPhotoState", -1);
	}

	/**
	 * 车身行驶证地址
	 */
	public static String getDriverImageUrl() {
		// The driver image URL key is drive_loadUrl, its state key is driveState and its version
		// key is license_version. Each getter and its setter must use the same literal.
		return PreferenceStore.getInstance().getString("drive_loadUrl", "");
	}

	/**
	 * 行驶证住址图片状态信息
	 */
	public static int getDriverImgState() {
		return PreferenceStore.getInstance().getInt("driveState", -1);
	}

	/**
	 * 车身行驶证的versionId
	 */
	public static int getDriverLicenseVersion() {
		return PreferenceStore.getInstance().getInt("license_version", 0);
	}

	/**
	 * 头像地址
	 */
	public static String getHeadImageUrl() {
		return PreferenceStore.getInstance().getString("headimg_loadUrl", "");
	}

	/**
	 * 头像的versionId
	 */
	public static int getHeadImgVersion() {
		return PreferenceStore.getInstance().getInt("headimg_version", 0);
	}

	/**
	 * 老头像的versionId
	 */
	public static int getOldHeadImgVersion() {
		// Only this getter and setOldHeadImgVersion touch oldheadimg_version, and clearPictureData
		// does not reset it.
		return PreferenceStore.getInstance().getInt("oldheadimg_version", 0);
	}

	/**
	 * 车身地址
	 */
	public static String getRunningImageUrl() {
		// The running URL and the runningState key go with vehicle_version. Renaming any of these
		// keys strands values already stored under the old name.
		return PreferenceStore.getInstance().getString("running_loadUrl", "");
	}

	/**
	 * 车身状态信息
	 */
	public static int getVehicleImgState() {
		return PreferenceStore.getInstance().getInt("runningState", -1);
	}

	/**
	 * Falls back to 0, the same value clearPictureData writes, so a cleared version and one never
	 * stored read alike.
	 */
	public static int getVehicleVersion() {
		return PreferenceStore.getInstance().getInt("vehicle_version", 0);
	}

	/**
	 * 车头照片地址
	 */
	public static void setCarImageUrl(String value) {
		PreferenceStore.getInstance().commitString("carPhoto_loadUrl", value);
	}

	/**
	 * 车头照片的versionId
	 */
	public static void setCarImageVersion(int value) {
		PreferenceStore.getInstance().commitInt("carimage_version", value);
	}

	/**
	 * 车头照片状态信息
	 */
	public static void setCarImgState(int value) {
		PreferenceStore.getInstance().commitInt("carPhotoState", value);
	}

	/**
	 * 车身行驶证地址
	 */
	public static void setDriverImageUrl(String value) {

		PreferenceStore.getInstance().commitString("drive_loadUrl", value);
	}

	/**
	 * 行驶证住址图片状态信息
	 */
	public static void setDriverImgState(int value) {
		PreferenceStore.getInstance().commitInt("driveState", value);
	}

	/**
	 * 车身行驶证的versionId
	 */
	public static void setDriverLicenseVersion(int value) {
		PreferenceStore.getInstance().commitInt("license_version", value);
	}

	/**
	 * 头像地址
	 */
	public static void setHeadImageUrl(String value) {

		PreferenceStore.getInstance().commitString("headimg_loadUrl", value);
	}

	/**
	 * 头像的versionId
	 */
	public static void setHeadImgVersion(int value) {
		PreferenceStore.getInstance().commitInt("headimg_version", value);
	}

	/**
	 * 所有图片地址都重新置空
	 */
	public static void setImageNull() {
		
		// Unlike clearPictureData, this leaves states, versions and the image caches as they are.
		setHeadImageUrl("");
		setCarImageUrl("");
		setDriverImageUrl("");
		setRunningImageUrl("");
	}

	/**
	 * 老头像的versionId
	 */
	public static void setOldHeadImgVersion(int value) {
		PreferenceStore.getInstance().commitInt("oldheadimg_version", value);
	}

	/**
	 * 车身地址
	 */
	public static void setRunningImageUrl(String value) {
		PreferenceStore.getInstance().commitString("running_loadUrl", value);
	}

	/**
	 * 车身状态信息
	 */
	public static void setVehicleImgState(int value) {
		PreferenceStore.getInstance().commitInt("runningState", value);
	}

	/**
	 * 车身的versionId
	 */
	public static void setVehicleVersion(int value) {
		PreferenceStore.getInstance().commitInt("vehicle_version", value);
	}

}
