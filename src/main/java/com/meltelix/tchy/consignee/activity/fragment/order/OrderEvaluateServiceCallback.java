/*
 * Service callback for the evaluation request: a state change hides the loading indicator, and
 * each reply packet is posted to the fragment's handler.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class OrderEvaluateServiceCallback implements ServiceCallback {
    final OrderDetailStateFragment fragment;

    OrderEvaluateServiceCallback(OrderDetailStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged() {
        // Loading is dismissed on any state change, not only on a successful reply.
        fragment.dismissLoading();
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        // 3022 is the evaluation reply case in OrderDetailMessageHandler.
        fragment.handler.sendMessage(3022, packet);
    }
}
