/*
 * Routes service events for the undone order list to OrderMyUndoneFragment: a state change hides
 * its loading view, and each packet is dispatched to the fragment's handler under its messageWhat
 * code.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;

class OrderUndoneCallback implements ServiceCallback {

	final OrderMyUndoneFragment fragment;

	OrderUndoneCallback(OrderMyUndoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStateChanged() {
		fragment.dismissLoading();
	}

	@Override
	public void onMessage(ReceivedPacket packet) {
		Logger.debug("未完成订单");
		fragment.handler.dispatch(fragment.messageWhat, packet);
	}

}
