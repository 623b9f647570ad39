/*
 * Adds handling of Android Message objects to connection and response listening.
 */
package com.meltelix.tchy.consignee.service;

import android.os.Message;

/**
 * 消息接收接口
 */
public interface MessageHandler extends ConnectionListener, ResponseListener {

	void handleMessage(Message message);
}
