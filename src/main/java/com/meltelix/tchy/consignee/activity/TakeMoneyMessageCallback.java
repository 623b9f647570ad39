/*
 * Handles withdrawal replies (code 6004) for the take-money screen. On status 0 it reads the new
 * balance, saves it to the activity and WalletSession, shows the server message and closes the
 * screen. On any other status it only shows the message.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.socketBeans.WalletSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

class TakeMoneyMessageCallback implements MessageHandler {
    final TakeMoneyActivity activity;

    TakeMoneyMessageCallback(TakeMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ReceivedPacket packet = (ReceivedPacket) msg.obj;
        switch (msg.what) {
            case 6004:
                byte realState = packet.readByte();
                if (realState == 0) {
                    // 成功
                    activity.balance = packet.readLong();
                    WalletSession.setBalance(activity.balance);
                    activity.showToast(packet.readString());
                    activity.finishActivity(activity);
                } else {
                    // 提现失败
                    activity.showToast(packet.readString());
                }
                break;
        }
    }
}
