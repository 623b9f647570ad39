/*
 * Forwards the reply to an auth-code request to the register fragment's handler as code 1009,
 * where the code is stored and sent by SMS; state changes are ignored.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

/**
 * 回调函数:获取验证码
 */
class UserRegisterAuthCodeCallback implements ServiceCallback{

	final UserRegisterFragment fragment;

	UserRegisterAuthCodeCallback(UserRegisterFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged() {
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		fragment.handler.dispatch(1009, packet);
	}

}
