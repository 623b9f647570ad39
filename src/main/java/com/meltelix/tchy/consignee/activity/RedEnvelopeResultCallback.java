/*
 * Connects the service to the budget list. A state change hides the loading indicator, and each
 * received packet is dispatched as message 6003 for RedEnvelopeMessageHandler to parse.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class RedEnvelopeResultCallback implements ServiceCallback {
	final RedEnvelopeListActivity activity;

	RedEnvelopeResultCallback(RedEnvelopeListActivity redEnvelopeListActivity) {
		this.activity = redEnvelopeListActivity;
	}

	@Override
	public void onStateChanged() {
		activity.dismissLoading();
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		activity.handler.dispatch(6003,
				packet);
	}
}
