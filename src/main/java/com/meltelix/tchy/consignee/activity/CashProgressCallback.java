/*
 * Forwards each packet the service delivers for the cash progress screen to the activity's handler
 * under code 6007, the code CashProgressHandler parses, and ignores state changes.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class CashProgressCallback implements ServiceCallback {

    final CashProgressActivity activity;

    CashProgressCallback(CashProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged() {

    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        activity.handler.dispatchMessage(6007, packet);
    }

}
