package com.meltelix.tchy.consignee.activity;

import android.os.Message;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.bean.socketBeans.MisisonBean;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

/**
 * Decodes the task list reply into App.tasks, the list the adapter shows. It starts with a count,
 * then each task as int, string, string, string, int, int, string.
 */
class TaskLoadCallback implements MessageHandler {
    /*
     * 任务列表
     * */
    final static int MSG_TASK_LIST = 4004;

    final MyTaskActivity activity;

    TaskLoadCallback(MyTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // This reply has no leading result byte; it starts directly with the count.
            case MSG_TASK_LIST: {
                ReceivedPacket packet = (ReceivedPacket) message.obj;
                // The reply holds the whole list, so the previous one is dropped first.
                App.tasks.clear();
                // A count of 0 leaves App.tasks empty.
                int size = packet.readInt();
                for (int i = 0; i < size; i += 1) {
                    // Each task is built in activity.currentTask, which afterwards holds the last
                    // task read.
                    activity.currentTask = new MisisonBean();
                    // Fields must be read in this exact order, or every later field shifts.
                    activity.currentTask.setId(packet.readInt());
                    activity.currentTask.setName(packet.readString());
                    activity.currentTask.setUrl(packet.readString());
                    activity.currentTask.setDescription(packet.readString());
                    activity.currentTask.setCurrentValue(packet.readInt());
                    activity.currentTask.setTargetValue(packet.readInt());
                    activity.currentTask.setDetailUrl(packet.readString());
                    App.tasks.add(activity.currentTask);
                }
                // Updated once, after the whole list is read.
                activity.updateAdapter();
                break;
            }
        }
    }
}
