/*
 * Relays service events for the password-reset request back to the forgot-password screen through
 * its message handler. A state change hides the loading indicator, and each packet is posted under
 * code 1004, the reset-result case.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

/**
 * @category : 数据接收回调
 */
class ForgetPasswordCallback implements ServiceCallback {

	final ForgetPasswordMessageHandler handler;

	ForgetPasswordCallback(ForgetPasswordMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onStateChanged() {
		handler.activity.dismissLoading();
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		handler.activity.handler.sendMessage(1004,packet);
	}
}
