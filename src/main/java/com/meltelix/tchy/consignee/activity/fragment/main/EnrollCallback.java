/*
 * Receives the reply to an enrollment request sent by enrollOrder and hands the packet to the
 * fragment's handler as MSG_ENROLL_RESULT, where OrderMessageHandler reads the result byte and
 * updates the pending order.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class EnrollCallback implements ServiceCallback {
    @Override
    public void onStateChanged() {
        orderFragment.handler.postMessage(404);
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        orderFragment.handler.postMessage(OrderMessageHandler.MSG_ENROLL_RESULT, packet);
    }

    EnrollCallback(MainOrderFragment fragment) {
        orderFragment = fragment;
    }

    final MainOrderFragment orderFragment;
}
