/*
 * Checked exception carrying an int message type along with its text. toString appends the type,
 * which stays 0 when the no-argument constructor is used.
 */
package com.meltelix.tchy.consignee.exception;

/**
 * 报文类型异常，继承自Exception类
 * 
 */
public class MessageTypeException extends Exception {

	private int msgType;

	public MessageTypeException() {
		super();
	}

	public MessageTypeException(int msgType, String msg) {
		super(msg);
		this.msgType = msgType;
	}

	@Override
	public String toString() {
		return super.toString() + ", msgType = " + msgType;
	}
}
