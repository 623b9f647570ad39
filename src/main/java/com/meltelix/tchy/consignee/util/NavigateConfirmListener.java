/*
 * Navigate dialog confirm handler: it reports onConfirm, then dismisses the shared builder, so
 * here confirm maps directly to onConfirm.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class NavigateConfirmListener implements View.OnClickListener {
    final DialogManager owner;
    private final DialogManager.DialogCallback callback;

    NavigateConfirmListener(DialogManager owner, DialogManager.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onConfirm(owner.dialogBuilder);
        owner.dialogBuilder.dismiss();
    }
}
