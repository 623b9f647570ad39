/*
 * Relays service events for the complete-profile request to its fragment: a state change dismisses
 * the loading indicator and each reply is dispatched to the fragment's handler as code 2001.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class UserCompleteCallback implements ServiceCallback{

	final UserCompleteFragment fragment;

	UserCompleteCallback(UserCompleteFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged() {
		fragment.dismissLoading();
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		fragment.handler.dispatch(2001,packet);
	}
}
