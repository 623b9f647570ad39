/*
 * Receives the order-detail reply that onOrderNotify requests when a notification is not shown
 * directly. A state change dismisses the loading indicator, and each packet is posted to the
 * handler as MSG_NOTIFY_DETAIL.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class FetchOrderCallback implements ServiceCallback {
    @Override
    public void onStateChanged() {
        orderFragment.dismissLoading();
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        orderFragment.handler.postMessage(OrderMessageHandler.MSG_NOTIFY_DETAIL, packet);
    }

    FetchOrderCallback(MainOrderFragment fragment) {
        orderFragment = fragment;
    }

    final MainOrderFragment orderFragment;
}
