/*
 * Turns any reply into empty message 5 on the given Handler, ignoring the packet's contents;
 * ServiceManager.requestWithHandler uses it for work-state requests.
 */
package com.meltelix.tchy.consignee.service;

import android.os.Handler;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;

class SendMessageCallback implements ServiceCallback {
		final ServiceManager manager;
	    
		private final Handler targetHandler;
		
		SendMessageCallback(ServiceManager manager,Handler handler){
			this.manager = manager;
			targetHandler = handler;
		}
		
		@Override
		public void onStateChanged() {

		}

		@Override
		public void onMessage(ReceivedPacket result) {
			targetHandler.sendEmptyMessage(5);
		}

}
