package com.meltelix.tchy.consignee.net.request.type;

import android.content.Intent;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ResultListener;

/**
 * Handles type 0 (user) messages: 4001 carries a management message text, which is broadcast to
 * the notify receiver under "task_desc"; every other id is forwarded to the stored message handler.
 */
public class UserMessageHandler extends BaseMessageHandler implements ResultListener {

    private static UserMessageHandler instance;

    private UserMessageHandler() {
    }

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized UserMessageHandler getInstance() {
        if (instance == null) {
            instance = new UserMessageHandler();
        }
        return instance;
    }

    @Override
    public void onResponse(int msgId, ReceivedPacket receivedPacket) {
        // Reads happen under the packet's lock, which excludes only code that also locks on it.
        synchronized (receivedPacket) {
            if (msgId == 4001) {//管理信息
                Intent notifyIntent = new Intent();
                // Put as a short, so the receiver must read it as a short extra.
                notifyIntent.putExtra("notify_msg_type", (short) 4001);
                notifyIntent.putExtra("task_desc", receivedPacket.readString());
                // Ordered broadcast: App.getNotifyReceiver() is the final receiver and gets it
                // after any others.
                App.instance.sendOrderedBroadcast(notifyIntent, null, App.getNotifyReceiver(), null,
                        0, null, null);
            } else {
                // The packet is passed on unread.
                getMessageHandler().onMessage(receivedPacket);
            }
        }
    }
}
