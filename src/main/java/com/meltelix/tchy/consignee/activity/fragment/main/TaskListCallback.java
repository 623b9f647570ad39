/*
 * Receives the task-list reply to requestTasks and posts the packet to the fragment's handler as
 * MSG_TASK_LIST; state changes are ignored.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class TaskListCallback implements ServiceCallback {
    @Override
    public void onStateChanged() {
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        taskFragment.handler.postMessage(TaskMessageHandler.MSG_TASK_LIST, packet);
    }

    TaskListCallback(MainTaskFragment mainTaskFragment) {
        taskFragment = mainTaskFragment;
    }

    final MainTaskFragment taskFragment;
}
