/*
 * Processes messages for the set-pay-password fragment along two paths. The fragment's focus code
 * moves input focus into the password view, and code 6008 carries the server's reply to setting
 * the password. On success the reply handling records the pay password in the user session and
 * navigates by the title tag. On failure it shows the server's text and stays on the page.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

 class SetPayPasswordHandler implements MessageHandler {
    final SetPayPasswordFragment passwordFragment;

    SetPayPasswordHandler(SetPayPasswordFragment fragment) {
        this.passwordFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // This check comes before the packet cast, so the focus message does not need to carry a
        // ReceivedPacket.
        if (msg.what == passwordFragment.focusMessageWhat) {
            passwordFragment.passwordView.focusInput();
        } else {
            ReceivedPacket packet = (ReceivedPacket) msg.obj;
            switch (msg.what) {
                case 6008:
                    // The packet is read in order: the result byte first, then the error string
                    // only when the result is non-zero.
                    byte result = packet.readByte();
                    if (result == 0) {
                        passwordFragment.showToast("设置支付密码成功,可以正常提现");
                        UserSession.setIsSetPayPass(true);
                        passwordFragment.pageTag = passwordFragment.getTitle();
                        // Target 1 is the fallback for every tag other than the alipay and bank
                        // tags, including an empty tag.
                        if (passwordFragment.pageTag.equals("fragment_alipay_tag")) {
                            passwordFragment.parentListener.navigate(2, true, null);
                        } else if (passwordFragment.pageTag.equals("fragment_bankpay_tag")) {
                            passwordFragment.parentListener.navigate(3, true, null);
                        } else {
                            passwordFragment.parentListener.navigate(1, true, null);
                        }
                    } else {
                        passwordFragment.showToast(packet.readString());
                    }

                    break;
                default:

                    break;
            }
        }
    }
}
