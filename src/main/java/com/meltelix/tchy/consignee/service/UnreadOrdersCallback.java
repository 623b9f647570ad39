/*
 * Callback for the unread-orders request that ignores both state changes and replies; it only
 * holds the manager reference.
 */
package com.meltelix.tchy.consignee.service;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;

class UnreadOrdersCallback implements ServiceCallback{
  
	final ServiceManager manager;
		
		UnreadOrdersCallback(ServiceManager manager){
			this.manager = manager;
		}
		
		@Override
		public void onStateChanged() {

		}
		
		@Override
		public void onMessage(ReceivedPacket result) {
			
	    }
}
