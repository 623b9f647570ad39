/*
 * Forwards the registration reply to the register fragment's handler as code 1000, where status 0
 * stores the returned user id; state changes are ignored.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

/**
 * 回调函数:注册
 */
class UserRegisterRegisterCallback implements ServiceCallback{

	final UserRegisterFragment fragment;

	UserRegisterRegisterCallback(UserRegisterFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged() {
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		fragment.handler.dispatch(1000, packet);
	}

}
