/*
 * Routes replies for a NewVipOrderDialog. Only code 3023, the sign-up reply posted by
 * SignCallback, is handled, and any other code is ignored.
 */
package com.meltelix.tchy.consignee.view.dialog;

import android.os.Message;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.util.LogUtil;

/**
 * 新订单的消息接收处理
 */
class NewVipOrderMessageHandler implements com.meltelix.tchy.consignee.service.MessageHandler {
    final NewVipOrderDialog dialog;

    NewVipOrderMessageHandler(NewVipOrderDialog newVipOrderDialog) {
        dialog = newVipOrderDialog;
    }

    @Override
    public void handleMessage(Message message) {
        ReceivedPacket receivedpacket = (ReceivedPacket) message.obj;
        switch (message.what) {
            case 3023:
                LogUtil.Logger.log("到达报名这里");
                // Result 0 means the sign-up succeeded; otherwise the packet's message becomes the
                // prefix of the ten-second failure countdown.
                if (receivedpacket.getResult() == 0) {
                    dialog.showSignSuccess();
                } else {
                    dialog.showSignFail(receivedpacket.getMessage());
                }
                break;
        }
    }
}
