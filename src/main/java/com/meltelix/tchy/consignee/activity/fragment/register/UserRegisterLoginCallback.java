/*
 * Forwards the auto-login reply to the register fragment's handler as code 1001, where login data
 * is saved and the heartbeat service started; state changes are ignored.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

/**
 * 回调函数:自动登陆
 */
class UserRegisterLoginCallback implements ServiceCallback{

	final UserRegisterFragment fragment;

	UserRegisterLoginCallback(UserRegisterFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged() {
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		fragment.handler.dispatch(1001, packet);
	}

}
