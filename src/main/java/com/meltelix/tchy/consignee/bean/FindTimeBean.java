/*
 * Serializable pair of start and end times in milliseconds; the setters store values as given, so
 * nothing checks that start comes before end.
 */
package com.meltelix.tchy.consignee.bean;

import java.io.Serializable;

/**
 * 按时间段查询订单的条件（毫秒）
 */
public class FindTimeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private long startTime;
	private long endTime;

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

}
