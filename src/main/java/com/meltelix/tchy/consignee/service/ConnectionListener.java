/*
 * Single-method callback; implementers receive each reply as an Android Message and pick the case
 * by its what code.
 */
package com.meltelix.tchy.consignee.service;

import android.os.Message;

/**
 * 页面接收socket回复消息的接口
 */
public interface ConnectionListener {

	void handleMessage(Message message);
}
