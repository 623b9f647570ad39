/*
 * Holds one vehicle template as plain mutable fields: three strings for length, size and a car
 * hint, an int image id, a second hint string and an int truck type. Each field has a getter and a
 * setter that store and return the value unchecked.
 */
package com.meltelix.tchy.consignee.bean.socketBeans;

import java.io.Serializable;

/**
 * <strong>所需车辆实体</strong><p/>
 */
public class CarTemplateBean implements Serializable{

	private String carLength;
	private String carSize;
	private String carTip;
	/**
	 * The two int fields read as 0 and the String fields read as null until their setters run.
	 */
	private int imageId;
	private String tip;
	private int truckType;
	public String getCarLength() {
		return carLength;
	}
	public String getCarSize() {
		return carSize;
	}
	public String getCarTip() {
		return carTip;
	}
	public int getImageId() {
		return imageId;
	}
	public String getTip() {
		return tip;
	}
	public int getTruckType() {
		return truckType;
	}
	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}
	public void setCarSize(String carSize) {
		this.carSize = carSize;
	}
	public void setCarTip(String carTip) {
		this.carTip = carTip;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public void setTruckType(int truckType) {
		this.truckType = truckType;
	}
}
