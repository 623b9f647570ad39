/*
 * Click handler that leaves the alipay withdrawal form. It navigates to target 1 with a label
 * string, clears the account and amount inputs, and resets the amount hint to show the current
 * WalletSession balance.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.view.View;

import com.meltelix.tchy.consignee.bean.socketBeans.WalletSession;

class TakeAlipayClickListener implements View.OnClickListener {
    final TakeAlipayFragment takeAlipayFragment;

    TakeAlipayClickListener(TakeAlipayFragment fragment) {
        this.takeAlipayFragment = fragment;
    }


    @Override
    public void onClick(View v) {
        takeAlipayFragment.parentListener.navigate(1, true, "支付宝");
        takeAlipayFragment.accountInput.setText("");
        takeAlipayFragment.amountInput.setText("");
        takeAlipayFragment.amountInput.setHint("当前零钱余额" + WalletSession.getBalance() + "元");
    }
}
