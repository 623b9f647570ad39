/*
 * Processes messages for the withdrawal screen. The focus code makes the old-password field
 * focusable and focuses it. Code 6008 is read as a set-pay-password reply and code 6009 as the
 * change-pay-password reply. Each reply starts with a result byte where zero means success; any
 * other value shows the server's error string.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

 class WithdrawHandler implements MessageHandler {
    final WithdrawFragment withdrawFragment;

    WithdrawHandler(WithdrawFragment fragment) {
        this.withdrawFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == withdrawFragment.focusMessageWhat) {
            // Both focusable flags are set before requestFocus, because Android ignores a focus
            // request on a view that cannot take focus.
            withdrawFragment.oldPassEdit.setFocusable(true);
            withdrawFragment.oldPassEdit.setFocusableInTouchMode(true);
            withdrawFragment.oldPassEdit.requestFocus();
        } else {
            // Any message other than the focus code must carry a ReceivedPacket, since the cast
            // runs before the switch.
            ReceivedPacket packet = (ReceivedPacket) msg.obj;
            switch (msg.what) {
                case 6008:
                    byte result = packet.readByte();
                    if (result == 0) {
                        withdrawFragment.showToast("设置支付密码成功,可以正常提现");
                        UserSession.setIsSetPayPass(true);
                    } else {
                        withdrawFragment.showToast(packet.readString());
                    }
                    break;
                case 6009:
                    byte resultCode = packet.readByte();
                    if (resultCode == 0) {
                        withdrawFragment.showToast("修改支付密码成功");
                    } else {
                        withdrawFragment.showToast(packet.readString());
                    }
                    break;
                default:

                    break;
            }
        }
    }
}
