/*
 * Close button for the bank withdrawal dialog. It only dismisses the shared custom dialog through
 * DialogManager and leaves the fragment's fields as they are.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.view.View;

import com.meltelix.tchy.consignee.util.DialogManager;

 class TakeBankDismissListener implements View.OnClickListener {
    final TakeBankFragment takeBankFragment;

    TakeBankDismissListener(TakeBankFragment fragment) {
        this.takeBankFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogManager.getInstance().dismissCustomDialog();
    }
}
