package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

/**
 * Forwards replies as message 1004; unlike the two code callbacks, it closes the loading indicator
 * when the state changes.
 */
class ForgetPasswordResetCallback implements ServiceCallback {
	ForgetPasswordResetCallback(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	final ForgetPasswordActivity activity;

	@Override
	public void onStateChanged() {
		// Any state change hides the loading indicator, whatever the new state is.
		this.activity.dismissLoading();
	}

	@Override
	public void onMessage(ReceivedPacket response) {
		// The packet is passed on unread; the handler's 1004 case decodes it.
		this.activity.handler.dispatch(1004, response);
	}
}
