/*
 * Public byte status paired with a time string, both directly writable.
 */
package com.meltelix.tchy.consignee.bean;

public class StateTimeBean {
	public byte status;
	public String time;
}
