package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

/**
 * Forwards the task list reply to the activity's handler as 4004 for decoding; a state change
 * hides the loading dialog.
 */
class TaskResponseCallback implements ServiceCallback {
    final MyTaskActivity activity;

    TaskResponseCallback(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged() {
        // Any state change hides the loading dialog, whether or not a reply arrived.
        activity.dismissLoading();
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        // The packet is decoded on the handler by TaskLoadCallback, not here.
        activity.handler.postMessage(TaskLoadCallback.MSG_TASK_LIST, packet);
    }
}
