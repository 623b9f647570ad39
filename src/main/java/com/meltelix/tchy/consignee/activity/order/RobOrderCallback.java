package com.meltelix.tchy.consignee.activity.order;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

/**
 * Hands the grab reply to the screen's handler as 3002, the grab result; a state change hides the
 * loading dialog. A bargain is sent as a grab with the user's amount, so its reply comes here too.
 */
class RobOrderCallback implements ServiceCallback {
    final OrderNewActivity activity;

    RobOrderCallback(OrderNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged() {
        // Any state change hides the loading dialog, for a grab or a bargain alike.
        activity.dismissLoading();
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        // Passed unread; RefreshOrderTask reads it once it has been registered as the handler.
        activity.handler.postMessage(RefreshOrderTask.MSG_GRAB_RESULT, packet);
    }
}
