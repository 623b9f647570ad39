/*
 * Close button for the pay-password dialog: it dismisses the shared custom dialog through
 * DialogManager and resets the fragment's isFirstInput flag to true, so the next opening starts
 * from that initial state.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.view.View;

import com.meltelix.tchy.consignee.util.DialogManager;

 class SetPayPasswordDismissListener implements View.OnClickListener {
    final SetPayPasswordFragment passwordFragment;

    SetPayPasswordDismissListener(SetPayPasswordFragment fragment) {
        this.passwordFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogManager.getInstance().dismissCustomDialog();
        passwordFragment.isFirstInput = true;
    }
}
