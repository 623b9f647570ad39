/*
 * Serializable description of one vehicle type: a type byte, tip and description text, a base
 * price and a unit price as ints, an initial distance kept as text, and an image id. Every field
 * has a plain getter and setter with no validation. The fields are package-private, so classes in
 * the same package can read and write them directly.
 */
package com.meltelix.tchy.consignee.bean.socketBeans;

import java.io.Serializable;

public class CarTemplate implements Serializable {
	byte carType;
	String tip;
	String carDesc;
	int basicPrice;//基础价
	String initDistance;
 	int unitPrice;
 	int imageId;
	public int getBasicPrice() {
		return basicPrice;
	} 
	public String getCarDesc() {
		return carDesc;
	}
	public byte getCarType() {
		return carType;
	}
	public int getImageId() {
		return imageId;
	}
	public String getInitDistance() {
		return initDistance;
	}
	public String getTip() {
		return tip;
	}
	public int getUnitPrice() {
		return unitPrice;
	}
	public void setBasicPrice(int basicPrice) {
		this.basicPrice = basicPrice;
	} 
	public void setCarDesc(String carDesc) {
		this.carDesc = carDesc;
	}
	public void setCarType(byte carType) {
		this.carType = carType;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public void setInitDistance(String initDistance) {
		this.initDistance = initDistance;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public void setUnitPrice(int unitPrice) {
		this.unitPrice = unitPrice;
	}
	
}
