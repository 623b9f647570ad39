/*
 * Order states, each with a code and a Chinese display label; the codes are the powers of two 1
 * through 64, so the narrowing cast to byte in the constructor keeps every value unchanged.
 */
package com.meltelix.tchy.consignee.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单状态
 */
public enum OrderState {

	ORDER_WAITE(1, "等待抢单"), 
	ORDER_GRAB(2, "已被抢单"), 
	ORDER_SEND(4, "已出车"),
	ORDER_ARRIVE(8, "已到达"), 
	ORDER_COMPLETE(16, "已完成"), 
	ORDER_CANSLE(32, "已被取消"), 
	ORDER_GOODS(64, "已发货");

	private byte code;
	private String label;

	private static final Map<Byte, OrderState> lookup = new HashMap<Byte, OrderState>();

	static {
		for (OrderState s : EnumSet.allOf(OrderState.class)) {
			lookup.put(s.code, s);
		}
	}

	OrderState(int code, String label) {
		this.code = (byte) code;
		this.label = label;
	}

	public byte getCode() {
		return this.code;
	}

}
