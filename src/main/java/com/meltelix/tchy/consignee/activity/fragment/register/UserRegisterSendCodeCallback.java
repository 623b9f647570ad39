/*
 * Forwards the send-code reply to the register fragment's handler as code 1003, which on success
 * starts the resend countdown; state changes are ignored.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

/**
 * 回调函数:发送验证码
 */
class UserRegisterSendCodeCallback implements ServiceCallback{

	final UserRegisterFragment fragment;

	UserRegisterSendCodeCallback(UserRegisterFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged() {
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		fragment.handler.dispatch(1003, packet);
	}

}
