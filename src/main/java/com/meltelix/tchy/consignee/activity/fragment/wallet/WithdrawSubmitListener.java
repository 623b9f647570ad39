/*
 * Validates the change-pay-password dialog. It trims the three fields and checks them in order:
 * old, new and repeat must be non-empty, then new must equal repeat. It shows the hint for the
 * first check that fails. Only when every check passes does it close the dialog and send the
 * change request.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.text.TextUtils;
import android.view.View;

import com.meltelix.tchy.consignee.util.DialogManager;

 class WithdrawSubmitListener implements View.OnClickListener {
    final WithdrawFragment withdrawFragment;

    WithdrawSubmitListener(WithdrawFragment fragment) {
        this.withdrawFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String oldPassword = withdrawFragment.oldPassEdit.getText().toString().trim();
        String newPassword = withdrawFragment.newPassEdit.getText().toString().trim();
        String repeatPassword = withdrawFragment.repeatPassEdit.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trim above; for example, input of
        // two spaces becomes an empty string and triggers the first hint.
        if (TextUtils.isEmpty(oldPassword)) {
            withdrawFragment.showToast("请输入原密码");
        } else if (TextUtils.isEmpty(newPassword)) {
            withdrawFragment.showToast("请输入新密码");
        } else if (TextUtils.isEmpty(repeatPassword)) {
            withdrawFragment.showToast("请输入重复密码");
        } else if (!TextUtils.equals(newPassword, repeatPassword)) {
            withdrawFragment.showToast("重复密码和新密码不一致");
        } else {
            // The dialog closes before the request is sent, so if the server rejects the change
            // the dialog stays closed and must be opened again.
            DialogManager.getInstance().dismissCustomDialog();
            withdrawFragment.changePayPass(oldPassword, newPassword);
        }
    }
}
