/*
 * Serializable record of one sign-back reply. It holds a long order id, a byte status, and
 * username, mobile number and description strings, all as plain accessor pairs.
 */
package com.meltelix.tchy.consignee.bean;

import java.io.Serializable;

/**
 * 司机签收 反馈的 bean
 * 
 */
public class SignBackBean implements Serializable {
	private String desc;
	private String mobileNum;
	private long orderId;
	private byte status;
	private String username;

	public String getDesc() {
		return desc;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public long getOrderId() {
		return orderId;
	}

	public byte getStatus() {
		return status;
	}

	public String getUsername() {
		return username;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Lists orderId and status first, then the three strings. The byte status prints as a signed
	 * number, so a stored value above 127 shows as negative.
	 */
	@Override
	public String toString() {
		return "SignBackBean [orderId=" + orderId + ", status=" + status
				+ ", username=" + username + ", mobileNum=" + mobileNum
				+ ", desc=" + desc + "]";
	}

}
