/*
 * Serializable data holder for one order. It holds an id, status, price and car type; start and
 * target addresses with their contacts, phone numbers and coordinates; an OrderWays list; timing
 * values; and notes. It has only getters, setters and a toString, so nothing here checks or
 * converts a value. Coordinates and distances are kept as Strings, while price, pop-up time and
 * wait time are ints. The fields are package-private, so other classes in socketBeans can set them
 * without the setters.
 */
package com.meltelix.tchy.consignee.bean.socketBeans;

import java.io.Serializable;
import java.util.ArrayList;

public class Order implements Serializable{
	/**
	 * Fixed at 1L, so Java serialization accepts serialized forms from builds of this class that
	 * declare the same id. Changing it makes such forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
 

	long orderId;
	String orderDistance;
	String terminalMobileNum;
	String originMobileNum;
	int otherService; 
	String mark;
	String valueRate;
	/**
	 * A short, so the count cannot exceed 32767.
	 */
	short finishCount;
	String appointmentTime;
	String distance;
	/**
	 * Null until setOrderWays is called. The getter returns the list itself, so a caller's changes
	 * to it show up in this order.
	 */
	ArrayList<OrderWays> orderWays;
	String voices;
	String startLatitude;
	String startLongitude;
	String targetLatitude;
	String targetLongitude;
	int popUpTime;
	int waitTime;
	/**
	 * Kept as a byte, the same type CarTemplate uses for its carType.
	 */
	byte carType;
	byte orderStatus;
	/**
	 * An int returned unchanged by getPrice; nothing here converts or formats it.
	 */
	int price;
	String startAddress;
	String originContact;
	String targetAddress;
	String terminalContact;
	int size;
	long sendTime;
	public String getAppointmentTime() {
		return appointmentTime;
	}
	public byte getCarType() {
		return carType;
	}
	public String getDistance() {
		return distance;
	}
	public short getFinishCount() {
		return finishCount;
	}
	public String getMark() {
		return mark; 
	} 
	public String getOrderDistance() {
		return orderDistance;
	}

	public long getOrderId() {
		return orderId;
	}
	public byte getOrderStatus() {
		return orderStatus;
	}
	public ArrayList<OrderWays> getOrderWays() {
		return orderWays;
	}
	public String getOriginContact() {
		return originContact;
	}
	public String getOriginMobileNum() {
		return originMobileNum;
	}
	public int getOtherService() {
		return otherService;
	}
	public int getPopUpTime() {
		return popUpTime;
	}
	public int getPrice() {
		return price;
	}
	public long getSendTime() {
		return sendTime;
	}
	public int getSize() {
		return size;
	}
	public String getStartAddress() {
		return startAddress;
	}
	public String getStartLatitude() {
		return startLatitude;
	}
	public String getStartLongitude() {
		return startLongitude;
	}
	public String getTargetAddress() {
		return targetAddress;
	}
	public String getTargetLatitude() {
		return targetLatitude;
	}
	public String getTargetLongitude() {
		return targetLongitude;
	}
	public String getTerminalContact() {
		return terminalContact;
	}
	public String getTerminalMobileNum() {
		return terminalMobileNum;
	}
	public String getValueRate() {
		return valueRate;
	}

	public String getVoices() {
		return voices;
	}
	public int getWaitTime() {
		return waitTime;
	}
	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public void setCarType(byte carType) {
		this.carType = carType;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setFinishCount(short finishCount) {
		this.finishCount = finishCount;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	
	
	public void setOrderDistance(String orderDistance) {
		this.orderDistance = orderDistance;
	}
	
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public void setOrderStatus(byte orderStatus) {
		this.orderStatus = orderStatus;
	}
	public void setOrderWays(ArrayList<OrderWays> orderWays) {
		this.orderWays = orderWays;
	}
	public void setOriginContact(String originContact) {
		this.originContact = originContact;
	} 
	public void setOriginMobileNum(String originMobileNum) {
		this.originMobileNum = originMobileNum;
	}
	public void setOtherService(int otherService) {
		this.otherService = otherService;
	} 
	public void setPopUpTime(int popUpTime) {
		this.popUpTime = popUpTime;
	}
	
	public void setPrice(int price) {
		this.price = price;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
	public void setStartLatitude(String startLatitude) {
		this.startLatitude = startLatitude;
	}
	public void setStartLongitude(String startLongitude) {
		this.startLongitude = startLongitude;
	} 
	public void setTargetAddress(String targetAddress) {
		this.targetAddress = targetAddress;
	}
	public void setTargetLatitude(String targetLatitude) {
		this.targetLatitude = targetLatitude;
	}
	public void setTargetLongitude(String targetLongitude) {
		this.targetLongitude = targetLongitude;
	}
	public void setTerminalContact(String terminalContact) {
		this.terminalContact = terminalContact;
	}
	public void setTerminalMobileNum(String terminalMobileNum) {
		this.terminalMobileNum = terminalMobileNum;
	}
	public void setValueRate(String valueRate) {
		this.valueRate = valueRate;
	}
	public void setVoices(String voices) {
		this.voices = voices;
	}
	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}
	@Override
	public String toString() {
		// Includes all 27 fields. orderWays is printed through the list's own toString, which
		// calls toString on each OrderWays element.
		return "Order [orderId=" + orderId + ", orderDistance="
				+ orderDistance + ", price=" + price + ", startAddress="
				+ startAddress + ", originContact=" + originContact
				+ ", originMobileNum=" + originMobileNum + ", targetAddress="
				+ targetAddress + ", terminalContact=" + terminalContact
				+ ", terminalMobileNum=" + terminalMobileNum + ", size=" + size
				+ ", sendTime=" + sendTime + ", appointmentTime="
				+ appointmentTime + ", carType=" + carType + ", otherService="
				+ otherService + ", mark=" + mark + ", finishCount="
				+ finishCount + ", valueRate=" + valueRate + ", orderStatus="
				+ orderStatus + ", distance=" + distance + ", orderWays="
				+ orderWays + ", voices=" + voices + ", startLatitude="
				+ startLatitude + ", startLongitude=" + startLongitude
				+ ", targetLatitude=" + targetLatitude + ", targetLongitude="
				+ targetLongitude + ", popUpTime=" + popUpTime + ", waitTime="
				+ waitTime + "]";
	}
	
 

	 
	
	
}
