/*
 * Relays service events for the add-information request to its frame: a state change dismisses the
 * loading indicator, and each reply packet is dispatched to the frame's handler under code 2001.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class AddInformationCallback implements ServiceCallback{

	final AddInformationFrame frame;

	AddInformationCallback(AddInformationFrame frame){
		this.frame = frame;
	}

	@Override
	public void onStateChanged() {
		frame.dismissLoading();
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		frame.handler.dispatch(2001,packet);
	}

}
