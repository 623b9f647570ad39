/*
 * Service callback for a sign-up request on any BaseDialog: a reply packet is posted to the
 * dialog's handler as code 3023, and a state change as the empty message 404.
 */
package com.meltelix.tchy.consignee.view.dialog;

import com.meltelix.tchy.consignee.BaseDialog;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;

/**
 * 报名后
 */
class SignCallback implements com.meltelix.tchy.consignee.service.ServiceCallback {
    final BaseDialog dialog;

    SignCallback(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStateChanged() {
        dialog.handler.sendEmptyMessage(404);
    }

    @Override
    public void onMessage(ReceivedPacket receivedpacket) {
        dialog.handler.sendPacket(3023, receivedpacket);
    }
}
