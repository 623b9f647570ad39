/*
 * Serializable description of one truck template. It covers car type, name and length, the pricing
 * figures start price, start mileage and price, an int volume and a volume range string, goods
 * size, a resource name, a description, a city id, an id and an order value. Lists of it are
 * handed to UpdateSession's truck-template store. Every field is a plain accessor pair with no
 * checks. Prices and mileage are ints, so any unit conversion is left to the callers.
 */
package com.meltelix.tchy.consignee.bean;

import java.io.Serializable;

public class TruckTemplateBean implements Serializable {
	private String carLength;
	private String carName;
	private int carType;

	private int cityId;
	private String description;
	private String goodsSize;
	private int id;
	/**
	 * Only stored here; nothing in this class sorts or compares by order.
	 */
	private int order;
	private int price;
	private String resName;
	private int startMileage;
	private int startPrice;
	private int volume;
	private String volumeRange;

	public String getCarLength() {
		return carLength;
	}

	public String getCarName() {
		return carName;
	}

	public int getCarType() {
		return carType;
	}

	public int getCityId() {
		return cityId;
	}

	public String getDescription() {
		return description;
	}

	public String getGoodsSize() {
		return goodsSize;
	}

	public int getId() {
		return id;
	}

	public int getOrder() {
		return order;
	}

	public int getPrice() {
		return price;
	}

	public String getResName() {
		return resName;
	}

	public int getStartMileage() {
		return startMileage;
	}

	public int getStartPrice() {
		return startPrice;
	}

	public int getVolume() {
		return volume;
	}

	public String getVolumeRange() {
		return volumeRange;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public void setCarType(int carType) {
		this.carType = carType;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGoodsSize(String goodsSize) {
		this.goodsSize = goodsSize;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public void setStartMileage(int startMileage) {
		this.startMileage = startMileage;
	}

	public void setStartPrice(int startPrice) {
		this.startPrice = startPrice;
	}

	public void setVolume(int volume) {
		this.volume = volume;
	}

	public void setVolumeRange(String volumeRange) {
		this.volumeRange = volumeRange;
	}

	/**
	 * Prints id, carType, carName, order, the three pricing ints, volume, resName, description and
	 * cityId. carLength, goodsSize and volumeRange do not appear in the text.
	 */
	@Override
	public String toString() {
		return "TruckTemplateBean [id=" + id + ", carType=" + carType
				+ ", carName=" + carName + ", order=" + order + ", startPrice="
				+ startPrice + ", startMileage=" + startMileage + ", price="
				+ price + ", volume=" + volume + ", resName=" + resName
				+ ", description=" + description + ", cityId=" + cityId + "]";
	}
}
