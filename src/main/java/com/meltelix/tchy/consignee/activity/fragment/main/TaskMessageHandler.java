/*
 * Parses a task-list reply into MisisonBean objects, appends them to the fragment's tasks list and
 * refreshes the list view.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.socketBeans.MisisonBean;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;

class TaskMessageHandler implements MessageHandler {
    /*
   * 任务列表
   * */
    final static int MSG_TASK_LIST = 4004;


    TaskMessageHandler(MainTaskFragment fragment) {
        taskFragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // The cast comes before the switch, so every message this handler receives is expected to
        // carry a ReceivedPacket.
        ReceivedPacket packet = (ReceivedPacket) message.obj;
        switch (message.what) {
            case MSG_TASK_LIST: {
                // The count comes first. Then each task gives id, name, image URL, description,
                // current value, target value and detail URL, in exactly that order. A count of 0
                // adds nothing but still refreshes the list.
                int size = packet.readInt();
                for (int i = 0; i < size; i += 1) {
                    taskFragment.currentTask = new MisisonBean();
                    taskFragment.currentTask.setId(packet.readInt());
                    taskFragment.currentTask.setName(packet.readString());
                    taskFragment.currentTask.setUrl(packet.readString());
                    taskFragment.currentTask.setDescription(packet.readString());
                    taskFragment.currentTask.setCurrentValue(packet.readInt());
                    taskFragment.currentTask.setTargetValue(packet.readInt());
                    taskFragment.currentTask.setDetailUrl(packet.readString());
                    // Tasks are appended rather than replacing earlier ones; requestTasks empties
                    // the list before sending the request.
                    taskFragment.tasks.add(taskFragment.currentTask);
                    Logger.log("imgUrl:" + taskFragment.currentTask.getUrl());

                }
                taskFragment.refreshTaskList();
                break;
            }
        }
    }

    final MainTaskFragment taskFragment;
}
