/*
 * Close button for the alipay withdrawal dialog. It only dismisses the shared custom dialog
 * through DialogManager and changes no fragment state.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.view.View;

import com.meltelix.tchy.consignee.util.DialogManager;

 class TakeAlipayDismissListener implements View.OnClickListener {
    final TakeAlipayFragment takeAlipayFragment;

    TakeAlipayDismissListener(TakeAlipayFragment fragment) {
        this.takeAlipayFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogManager.getInstance().dismissCustomDialog();
    }
}
