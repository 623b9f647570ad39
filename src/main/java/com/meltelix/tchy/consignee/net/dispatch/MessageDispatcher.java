/*
 * Receives decoded packets from the connection layer and routes each one, by its type byte, to one
 * of three handler singletons. The chosen handler is stored in typeHandler and given the current
 * ServiceCallback before it gets the packet, so replies reach the registered callback. setListener
 * should run before messages arrive, because a handler receives whatever the listener field holds
 * at that moment, null included.
 */
package com.meltelix.tchy.consignee.net.dispatch;

import com.meltelix.tchy.consignee.net.ConnectionListener;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.net.request.type.LoginConflictHandler;
import com.meltelix.tchy.consignee.net.request.type.OrderMessageHandler;
import com.meltelix.tchy.consignee.net.request.type.UserMessageHandler;
import com.meltelix.tchy.consignee.service.ResultListener;
import com.meltelix.tchy.consignee.service.ServiceCallback;

// 消息请求监听分发
public class MessageDispatcher implements ConnectionListener {

	/**
	 * Callback handed to every selected handler and notified on connection errors; it stays null
	 * until setListener is called.
	 */
	private ServiceCallback listener;
	private ResultListener typeHandler;
	public static MessageDispatcher instance;

	private MessageDispatcher() {
	}

	public static MessageDispatcher getInstance() {
		if (instance == null) {
			instance = new MessageDispatcher();
		}
		return instance;
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onMessage(ReceivedPacket message) {
		byte msgType = message.getType();
		short msgId = message.getId();
		int msgSequence = message.getSequence();
		// 按消息类型选择处理器，再把消息交给它处理
		switch (msgType) {
		// Type 0 goes to UserMessageHandler, 2 to OrderMessageHandler and 4 to
		// LoginConflictHandler; any other type is dropped but still printed below.
		case 0:
			setTypeHandler(UserMessageHandler.getInstance());
			typeHandler.setMessageHandler(listener);
			typeHandler.onResponse(msgId, message);
			break;
		case 2:
			setTypeHandler(OrderMessageHandler.getInstance());
			typeHandler.setMessageHandler(listener);
			typeHandler.onResponse(msgId, message);
			break;
		case 4:
			setTypeHandler(LoginConflictHandler.getInstance());
			typeHandler.setMessageHandler(listener);
			typeHandler.onResponse(msgId, message);
			break;
		default:
			break;
		}
		System.out.println("msgType " + msgType + " msgId " + msgId
				+ " msgSequence " + msgSequence);
	}

	public void setListener(ServiceCallback callback) {
		this.listener = callback;
	}

	public void setTypeHandler(ResultListener handler) {
		this.typeHandler = handler;
	}

	@Override
	public void onError(Exception cause, int state, int errorCode,
			String errorMsg) {
		// Only a state change is forwarded; the exception, state, error code and message are not
		// passed on.
		if (listener != null) {
			listener.onStateChanged();
		}
	}

}
