/*
 * Pairs a time string with a byte progress state. The state is stored as given and reads 0 while
 * unset.
 */
package com.meltelix.tchy.consignee.bean;

public class ProgressBean {
	
	private String time;
	private byte progressState;
	
	public byte getProgressState() {
		return progressState;
	}
	public String getTime() {
		return time;
	}
	public void setProgressState(byte progressState) {
		this.progressState = progressState;
	}
	public void setTime(String time) {
		this.time = time;
	}
	
	

}
