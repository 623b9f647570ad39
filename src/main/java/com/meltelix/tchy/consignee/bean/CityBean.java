/*
 * Describes one city by its int code and name, its province code and name, and a distract string.
 * It implements Serializable, and lists of it are handed to UpdateSession's city-template store.
 */
package com.meltelix.tchy.consignee.bean;

import java.io.Serializable;

public class CityBean implements Serializable {

	/**
	 * Codes are plain ints with no range check, and an unset code reads 0.
	 */
	private int cityCode;

	private String cityName;

	private int proviceCode;

	private String proviceName;
	private String distract;

	public int getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getDistract() {
		return distract;
	}

	public int getProviceCode() {
		return proviceCode;
	}

	public String getProviceName() {
		return proviceName;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setDistract(String distract) {
		this.distract = distract;
	}

	public void setProviceCode(int proviceCode) {
		this.proviceCode = proviceCode;
	}

	public void setProviceName(String proviceName) {
		this.proviceName = proviceName;
	}

	/**
	 * Includes all five fields, with the ints as digits and null Strings as null.
	 */
	@Override
	public String toString() {
		return "CityBean [cityCode=" + cityCode + ", cityName=" + cityName
				+ ", proviceCode=" + proviceCode + ", proviceName="
				+ proviceName + ", distract=" + distract + "]";
	}

}
