/*
 * Service callback for a grab request: each reply packet is forwarded to the dialog's handler as
 * code 3002, which NewOrderMessageHandler treats as the grab result.
 */
package com.meltelix.tchy.consignee.view.dialog;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;

/**
 * 抢单后
 */
class GrabCallback implements com.meltelix.tchy.consignee.service.ServiceCallback {
    final NewOrderDialog dialog;

    GrabCallback(NewOrderDialog neworderdialog) {
        dialog = neworderdialog;
    }

    @Override
    public void onStateChanged() {
    }

    @Override
    public void onMessage(ReceivedPacket receivedpacket) {
        dialog.handler.sendPacket(3002, receivedpacket);
    }
}
