/*
 * Relays wallet replies for the new money screen: a state change hides the loading indicator, and
 * each packet is forwarded to the activity's handler as message 6006.
 */
package com.meltelix.tchy.consignee.activity.setting;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class MyMoneyNewCallback implements ServiceCallback{

	final MyMoneyNewActivity activity;
	
	MyMoneyNewCallback(MyMoneyNewActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onStateChanged() {
		activity.dismissLoading();
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		activity.handler.sendPacket(6006, packet);
	}
}
