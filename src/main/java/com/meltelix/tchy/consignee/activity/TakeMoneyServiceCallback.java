/*
 * Forwards withdrawal service packets to the take-money handler as code 6004 and hides the loading
 * indicator whenever the connection state changes.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class TakeMoneyServiceCallback implements ServiceCallback {
    final TakeMoneyActivity activity;

    TakeMoneyServiceCallback(TakeMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        activity.handler.dispatch(6004, packet);
    }

    @Override
    public void onStateChanged() {
        activity.dismissLoading();
    }
}
