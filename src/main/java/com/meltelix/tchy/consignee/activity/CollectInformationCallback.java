/*
 * Hides the loading indicator on a service state change. It hands each received packet to the
 * activity's handler under code 2002, the upload result code that CollectInformationHandler
 * parses.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class CollectInformationCallback implements ServiceCallback {

    final CollectInformationActivity activity;

    CollectInformationCallback(CollectInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged() {
        activity.dismissLoading();
    }

    @Override
    public void onMessage(final ReceivedPacket packet) {

        activity.handler.dispatchMessage(2002, packet);
    }
}
