/*
 * Handles messages for the alipay withdrawal fragment. The focus code moves focus into the
 * password view. Code 6005 is the reply to a withdrawal request, and code 6008 is the reply to
 * setting the pay password. A successful withdrawal stores the new balance from the packet, clears
 * the form and navigates to target 6, passing the withdrawal details as one serialised string.
 * Failures on either code show the server's error string.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.bean.socketBeans.WalletSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

 class TakeAlipayHandler implements MessageHandler {
    final TakeAlipayFragment takeAlipayFragment;

    TakeAlipayHandler(TakeAlipayFragment fragment) {
        this.takeAlipayFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Checked before the packet cast, so the focus message does not need to carry a
        // ReceivedPacket.
        if (msg.what == takeAlipayFragment.focusMessageWhat) {
            takeAlipayFragment.passwordView.focusInput();
        } else {
            ReceivedPacket packet = (ReceivedPacket) msg.obj;
            switch (msg.what) {
                case 6005:
                    byte result = packet.readByte();
                    if (result == 0) {
                        // The balance follows the result byte in the packet. It is stored before
                        // the hint is rebuilt, so the hint shows the balance after the withdrawal.
                        WalletSession.setBalance(packet.readLong());
                        takeAlipayFragment.showToast("提现申请提交成功,请耐心等待处理...");
                        takeAlipayFragment.accountInput.setText("");
                        takeAlipayFragment.amountInput.setText("");
                        takeAlipayFragment.amountInput.setHint("当前零钱余额" + WalletSession.getBalance() + "元");
                        // The summary is built from the fragment's account and amount fields, not
                        // from the input views just cleared. bank_name is set to an empty string
                        // on this path, and the map is turned into one string for target 6.
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("bank_type", "支付宝");
                        param.put("bank_name", "");
                        param.put("bank_number", takeAlipayFragment.account);
                        param.put("bank_money", takeAlipayFragment.amount);
                        takeAlipayFragment.parentListener.navigate(6, true, AppUtils.mapToString(param));
                    } else {
                        takeAlipayFragment.showToast(packet.readString());
                    }
                    break;
                case 6008:
                    byte payResult = packet.readByte();
                    if (payResult == 0) {
                        takeAlipayFragment.showToast("设置支付密码成功,可以正常提现");
                        UserSession.setIsSetPayPass(true);
                    } else {
                        takeAlipayFragment.showToast(packet.readString());
                    }
                    break;
                default:

                    break;
            }
        }
    }
}
