/*
 * Timer task that posts message 1 to the receiver's uiHandler on each run, so NotifyHandler
 * releases one queued order per tick.
 */
package com.meltelix.tchy.consignee.service;

import java.util.TimerTask;

class NotifyTimerTask extends TimerTask {

	final NotifyBroadcastReceiver receiver;
	
	NotifyTimerTask(NotifyBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {

		receiver.uiHandler.sendEmptyMessage(1);

	}

}
