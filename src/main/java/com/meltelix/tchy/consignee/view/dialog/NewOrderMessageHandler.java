/*
 * Routes reply packets for a NewOrderDialog by message code, where result 0 counts as success and
 * any other result shows the packet's message as a failure.
 */
package com.meltelix.tchy.consignee.view.dialog;

import android.os.Message;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.util.LogUtil;

/**
 * 新订单的消息接收处理
 */
class NewOrderMessageHandler implements com.meltelix.tchy.consignee.service.MessageHandler {
    final NewOrderDialog dialog;

    NewOrderMessageHandler(NewOrderDialog neworderdialog) {
        dialog = neworderdialog;
    }

    @Override
    public void handleMessage(Message message) {
        ReceivedPacket receivedpacket = (ReceivedPacket) message.obj;
        switch (message.what) {
        // 3002 is the grab reply, posted by GrabCallback.
        case 3002:
            if (receivedpacket.getResult() == 0) {
                dialog.completeOrder(receivedpacket.getMessage(),receivedpacket.getMessage());
            } else {
                dialog.showFailure(receivedpacket.getMessage());
            }
            break;
        // 3023 is the sign-up reply: on success the dialog shows its refresh state and, if a
        // listener is set, tells it the order was grabbed.
        case 3023:
            LogUtil.Logger.log("到达报名这里");
            if (receivedpacket.getResult() == 0) {
                dialog.showRefresh();
                if (dialog.listener != null) {
                    dialog.listener.onGrabbed(dialog.order);
                }
            } else {
                dialog.showFailure(receivedpacket.getMessage());
            }
            break;
        }
    }
}
