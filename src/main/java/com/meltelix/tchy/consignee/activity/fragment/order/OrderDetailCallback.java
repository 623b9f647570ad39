/*
 * Forwards service events to OrderFragment: a state change hides its loading view, and each
 * received packet goes to the fragment's handler as message 3008.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class OrderDetailCallback implements ServiceCallback {

	final OrderFragment fragment;

	OrderDetailCallback(OrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged() {
		fragment.dismissLoading();
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		fragment.handler.dispatch(3008, packet);
	}

}
