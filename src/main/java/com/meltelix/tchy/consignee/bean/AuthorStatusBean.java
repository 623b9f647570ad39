/*
 * Carries qualification-review data for four items: head image, driving licence, vehicle
 * information and vehicle body photo. Each item is a String value paired with an int status. It
 * extends BaseBean, so whatever that base declares comes along with it. No status code is
 * interpreted here, and an unset status reads 0.
 */
package com.meltelix.tchy.consignee.bean;

/**
 * 资质认证的状态数据
 * 
 */
public class AuthorStatusBean extends BaseBean {
	// 头像
	private String headImg;
	// 头像状态
	private int headImgStatus;
	// 行驶证
	private String driving;
	// 行驶证状态
	private int drivingStatus;
	// 车辆信息
	private String vehicle;
	// 车辆信息状态
	private int vehicleStatus;
	// 车身照片信息
	private String vehicleBody;
	// 车身照片状态
	private int vehicleBodyStatus;

	/**
	 * Accessors only copy fields, and no status is checked or range-limited, so every caller must
	 * agree on what each code means.
	 */
	public String getDriving() {
		return driving;
	}

	public int getDrivingStatus() {
		return drivingStatus;
	}

	public String getHeadImg() {
		return headImg;
	}

	public int getHeadImgStatus() {
		return headImgStatus;
	}

	public String getVehicle() {
		return vehicle;
	}

	public String getVehicleBody() {
		return vehicleBody;
	}

	public int getVehicleBodyStatus() {
		return vehicleBodyStatus;
	}

	public int getVehicleStatus() {
		return vehicleStatus;
	}

	public void setDriving(String driving) {
		this.driving = driving;
	}

	public void setDrivingStatus(int drivingStatus) {
		this.drivingStatus = drivingStatus;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setHeadImgStatus(int headImgStatus) {
		this.headImgStatus = headImgStatus;
	}

	public void setVehicle(String vehicle) {
		this.vehicle = vehicle;
	}

	public void setVehicleBody(String vehicleBody) {
		this.vehicleBody = vehicleBody;
	}

	public void setVehicleBodyStatus(int vehicleBodyStatus) {
		this.vehicleBodyStatus = vehicleBodyStatus;
	}

	public void setVehicleStatus(int vehicleStatus) {
		this.vehicleStatus = vehicleStatus;
	}

}
