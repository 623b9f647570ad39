/*
 * Relays service events for a complaint submission. A state change hides the loading indicator,
 * and each received packet is posted to the activity's handler under code 3028.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

/**
 * @category  服务器数据接收回调
 */
class ComplaintCallback implements ServiceCallback{
	
	final ComplaintActivity activity;
	
	ComplaintCallback(ComplaintActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStateChanged() {
		activity.dismissLoading();
	}
	
	@Override
	public void onMessage(ReceivedPacket packet) {
		// The 3028 case in ComplaintMessageHandler reads this packet as the submission result.
		activity.handler.sendMessage(3028, packet);
	}
}
