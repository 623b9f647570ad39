/*
 * Error with a numeric code and message, both passed unchanged to MessageTypeException.
 */
package com.meltelix.tchy.consignee.exception;

/**
 * 业务异常：带错误码的 {@link MessageTypeException}
 */
public class BusinessException extends MessageTypeException {

	public BusinessException(int code, String msg) {
		super(code, msg);
	}
}
