/*
 * Handles messages for the bank-card withdrawal fragment. Two local codes come first: the focus
 * code focuses the password view, and the card-type request code writes the chosen type into
 * cardTypeText. Everything else is a server packet. Code 6005 is the withdrawal reply: on success
 * it stores the new balance, clears the form and navigates to target 6 with a serialised summary.
 * Code 6008 is the set-pay-password reply, which marks the session on success. Failures on either
 * code show the server's string.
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

 class TakeBankHandler implements MessageHandler {
    final TakeBankFragment takeBankFragment;

    TakeBankHandler(TakeBankFragment fragment) {
        this.takeBankFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The local codes are checked before the cast. For the card-type message, obj is only
        // turned into text with toString, so it does not need to be a packet.
        if (msg.what == takeBankFragment.focusMessageWhat) {
            takeBankFragment.passwordView.focusInput();
        } else if (msg.what == takeBankFragment.cardTypeRequestCode) {
            takeBankFragment.cardTypeText.setText(msg.obj.toString());
        } else {
            ReceivedPacket packet = (ReceivedPacket) msg.obj;
            switch (msg.what) {
                case 6005:
                    byte result = packet.readByte();
                    if (result == 0) {
                        // The balance must be read right after the result byte. Storing it before
                        // the hint is rebuilt lets the hint show the new balance.
                        WalletSession.setBalance(packet.readLong());
                        takeBankFragment.showToast("提现申请提交成功,请耐心等待处理...");
                        takeBankFragment.cardNumberInput.setText("");
                        takeBankFragment.holderNameInput.setText("");
                        takeBankFragment.cardTypeText.setText("");
                        takeBankFragment.amountInput.setText("");
                        takeBankFragment.amountInput.setHint("当前零钱余额" + WalletSession.getBalance() + "元");
                        // The summary uses the fragment's cardType, cardNumber and amount fields
                        // rather than the views cleared above. It is passed to target 6 as one
                        // string built by AppUtils.mapToString.
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("bank_type", "银联");
                        param.put("bank_name", takeBankFragment.cardType);
                        param.put("bank_number", takeBankFragment.cardNumber);
                        param.put("bank_money", takeBankFragment.amount);
                        takeBankFragment.parentListener.navigate(6, true, AppUtils.mapToString(param));
                    } else {
                        takeBankFragment.showToast(packet.readString());
                    }
                    break;
                case 6008:
                    byte payResult = packet.readByte();
                    if (payResult == 0) {
                        takeBankFragment.showToast("设置支付密码成功,可以正常提现");
                        UserSession.setIsSetPayPass(true);
                    } else {
                        takeBankFragment.showToast(packet.readString());
                    }
                    break;
                default:

                    break;
            }
        }
    }
}
