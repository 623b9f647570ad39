/*
 * Handles the server's reply to setting the pay password from the input fragment. It reads a
 * result byte first. On zero it shows a success toast, marks the user session as having a pay
 * password and navigates by the fragment's title tag. Any other value shows the server's error
 * string.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

 class PayInputPassHandler implements MessageHandler {
    final PayInputPassFragment passFragment;

    PayInputPassHandler(PayInputPassFragment fragment) {
        this.passFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so every message sent to this handler must carry a
        // ReceivedPacket in obj.
        ReceivedPacket packet = (ReceivedPacket) msg.obj;
        switch (msg.what) {
            case 6008:
                byte result = packet.readByte();
                if (result == 0) {
                    passFragment.showToast("设置支付密码成功");
                    UserSession.setIsSetPayPass(true);
                    passFragment.pageTag = passFragment.getTitle();
                    // The title tag is read again just before the check; the alipay tag goes to
                    // target 2, the bank tag to 3, and any other tag, including an empty one, to
                    // 1.
                    if (passFragment.pageTag.equals("fragment_alipay_tag")) {
                        passFragment.parentListener.navigate(2, true, null);
                    } else if (passFragment.pageTag.equals("fragment_bankpay_tag")) {
                        passFragment.parentListener.navigate(3, true, null);
                    } else {
                        passFragment.parentListener.navigate(1, true, null);
                    }
                } else {
                    passFragment.showToast(packet.readString());
                }
                break;
            default:
                break;
        }
    }
}
