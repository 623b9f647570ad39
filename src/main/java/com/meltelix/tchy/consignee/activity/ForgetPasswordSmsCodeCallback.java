/*
 * Passes each ReceivedPacket reply to ForgetPasswordActivity's handler as message 1003;
 * onStateChanged does nothing, unlike the reset callback, which dismisses the loading indicator.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class ForgetPasswordSmsCodeCallback implements ServiceCallback {
	ForgetPasswordSmsCodeCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	final ForgetPasswordActivity activity;

	@Override
	public void onStateChanged() {
	}

	@Override
	public void onMessage(ReceivedPacket response) {
		this.activity.handler.dispatch(1003, response);
	}
}
