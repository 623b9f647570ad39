/*
 * Close button for the change-pay-password dialog. It only dismisses the shared custom dialog
 * through DialogManager, and nothing typed is sent.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.view.View;

import com.meltelix.tchy.consignee.util.DialogManager;

 class WithdrawDismissListener implements View.OnClickListener {
    final WithdrawFragment withdrawFragment;

    WithdrawDismissListener(WithdrawFragment fragment) {
        this.withdrawFragment = fragment;
    }


    @Override
    public void onClick(View v) {
        DialogManager.getInstance().dismissCustomDialog();
    }
}
