/*
 * Relays replies for the advice screen: a state change hides the loading indicator, and each
 * packet is forwarded to the activity's handler as message 2005.
 */
package com.meltelix.tchy.consignee.activity.setting;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class AdviceCallback implements ServiceCallback {

	final AdviceActivity activity;
	
	AdviceCallback(AdviceActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onStateChanged() {
		activity.dismissLoading();
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		activity.handler.sendPacket(2005, packet);
	}
}
