/*
 * Links the network service to the calendar order activity. Each received packet goes to the
 * activity's handler under code 9000, and each connection state change is sent as code 404 with no
 * packet.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class CanlendarOrderServiceCallback implements ServiceCallback {
    final CanlendarOrderActivity activity;

    CanlendarOrderServiceCallback(CanlendarOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        activity.handler.dispatch(9000, packet);
    }

    @Override
    public void onStateChanged() {
        activity.handler.dispatch(404);
    }
}
