/*
 * Routes the reply to the register request built in the 1010 case back to the register fragment's
 * handler as code 1000, reaching the fragment through the message handler that created this
 * callback; state changes are ignored.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

/**
 * 回调函数:提交注册
 */
class UserRegisterSubmitCallback implements ServiceCallback {

	final UserRegisterMessageHandler handler;

	UserRegisterSubmitCallback(UserRegisterMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onStateChanged() {
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		handler.fragment.handler.dispatch(1000, packet);
	}

}
