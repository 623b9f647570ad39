/*
 * Relays add-introducer replies to the activity: a state change hides the loading indicator, and
 * each packet is forwarded to the activity's handler as message 2009.
 */
package com.meltelix.tchy.consignee.activity.setting;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class AddIntroducerCallback implements ServiceCallback{

	final AddIntroducerActivity activity;
	
	AddIntroducerCallback(AddIntroducerActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onStateChanged() {
		activity.dismissLoading();
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		activity.handler.sendPacket(2009, packet);
	}
}
