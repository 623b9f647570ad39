package com.meltelix.tchy.consignee.activity.order;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

/**
 * A bargain is sent as a grab with the user's amount, so its reply is handed on as the grab
 * result 3002; a state change hides the loading dialog.
 */
class BargainSubmitCallback implements ServiceCallback {
    final OrderNewActivity activity;

    BargainSubmitCallback(OrderNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged() {
        activity.dismissLoading();
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        activity.handler.postMessage(RefreshOrderTask.MSG_GRAB_RESULT, packet);
    }
}
