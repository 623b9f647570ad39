package com.meltelix.tchy.consignee.activity.order;

import android.content.Intent;
import android.os.Message;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

/**
 * Run once after onCreate: registers itself as the new-order screen's message handler, which
 * refreshes the order from the grab result (3002) and opens the success or failure screen with
 * it. The new-order screen stays below it.
 */
class RefreshOrderTask implements Runnable, MessageHandler {
    /*
     * 抢单结果
     * */
    final static int MSG_GRAB_RESULT = 3002;

    final OrderNewActivity activity;

    RefreshOrderTask(OrderNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Registering here rather than in the constructor ties it to when this runnable runs.
        activity.setConnectionListener(this);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_GRAB_RESULT: {
                // The packet is read strictly in order: the status byte first, then its strings.
                ReceivedPacket packet = (ReceivedPacket) message.obj;
                Intent intent = new Intent();
                // A first byte of 0 means success, and the origin contact and phone follow. Any
                // other value is followed by an error text.
                if (packet.readByte() == 0) {
                    activity.order.setOriginContact(packet.readString()); //货物来源联系人
                    activity.order.setOriginMobileNum(packet.readString()); //货物来源联系方式
                    // 1 marks the order grabbed; 8 below marks the grab failed.
                    activity.order.setOrderStatus((byte) 1);
                    intent.setClass(activity, OrderSuccedActivity.class);
                } else {
                    activity.showToast(packet.readString());
                    activity.order.setOrderStatus((byte) 8);
                    intent.setClass(activity, OrderFaildActivity.class);
                }
                // Either way the order is no longer waiting to be grabbed.
                App.orders.remove(activity.order);
                // The same order object, with its new status and contact, goes to the result
                // screen under "obj".
                intent.putExtra("obj", activity.order);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
