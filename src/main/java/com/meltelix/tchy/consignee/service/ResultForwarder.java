/*
 * Posts every reply packet to the receiver's uiHandler as message 3002, where NotifyHandler reads
 * its code and message on the handler's thread.
 */
package com.meltelix.tchy.consignee.service;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;

class ResultForwarder implements ServiceCallback {

	final NotifyBroadcastReceiver receiver;
	
	ResultForwarder(NotifyBroadcastReceiver notifyBroadcastReceiver) {
		 receiver = notifyBroadcastReceiver;
	}

	@Override
	public void onStateChanged() {
		
	}

	@Override
	public void onMessage(ReceivedPacket result) {
		receiver.uiHandler.sendMessageWithObject(3002, result);
	}

}
