/*
 * Service callback for the information screen that ignores both state changes and received
 * packets, so nothing it receives has any effect on the screen.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class CollectInformationEmptyCallback implements ServiceCallback {

    final CollectInformationActivity activity;

    CollectInformationEmptyCallback(CollectInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged() {

    }

    @Override
    public void onMessage(ReceivedPacket packet) {

    }
}
