/*
 * Receives the reply to a grab request sent by requestGrab and posts the packet to the fragment's
 * handler as MSG_GRAB_RESULT; state changes are ignored.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class GrabCallback implements ServiceCallback {
    @Override
    public void onStateChanged() {
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        orderFragment.handler.postMessage(OrderMessageHandler.MSG_GRAB_RESULT, packet);
    }

    GrabCallback(MainOrderFragment fragment) {
        orderFragment = fragment;
    }

    final MainOrderFragment orderFragment;
}
