/*
 * Click handler that reports onConfirm and then dismisses; showConfirmDialog puts it on the cancel
 * button. The callback runs before dismissal, so the builder is still open when the callback runs.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class CustomConfirmListener implements View.OnClickListener {
    final DialogManager owner;
    private final DialogManager.DialogCallback callback;

    CustomConfirmListener(DialogManager owner, DialogManager.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onConfirm(owner.dialogBuilder);
        owner.dialogBuilder.dismiss();
    }
}
