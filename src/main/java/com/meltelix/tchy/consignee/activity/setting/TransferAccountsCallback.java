/*
 * Relays transfer-account replies to the activity: a state change hides the loading indicator, and
 * each packet is forwarded to the activity's handler as message 6002.
 */
package com.meltelix.tchy.consignee.activity.setting;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class TransferAccountsCallback implements ServiceCallback{

	final TransferAccountsActivity activity;
	
	TransferAccountsCallback(TransferAccountsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onStateChanged() {
		activity.dismissLoading();
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		activity.handler.sendPacket(6002, packet);
	}
}
