/*
 * Click handler that leaves the bank-card withdrawal form. It navigates to target 1 with a label
 * string and empties the card number, holder name, card type and amount views. It resets the
 * amount hint to the wallet balance and clears the bank name stored in WalletSession.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.view.View;

import com.meltelix.tchy.consignee.bean.socketBeans.WalletSession;

class TakeBankClickListener implements View.OnClickListener {
    final TakeBankFragment takeBankFragment;

    TakeBankClickListener(TakeBankFragment fragment) {
        this.takeBankFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        takeBankFragment.parentListener.navigate(1, true, "银联");
        takeBankFragment.cardNumberInput.setText("");
        takeBankFragment.holderNameInput.setText("");
        takeBankFragment.cardTypeText.setText("");
        takeBankFragment.amountInput.setText("");
        takeBankFragment.amountInput.setHint("当前零钱余额" + WalletSession.getBalance() + "元");
        WalletSession.setSetBankName("");
    }
}
