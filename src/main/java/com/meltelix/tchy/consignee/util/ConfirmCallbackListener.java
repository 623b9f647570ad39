/*
 * Click handler that reports onConfirm with DialogManager's current builder and does not close it;
 * the rest dialog's confirm button uses it.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class ConfirmCallbackListener implements View.OnClickListener {
    final DialogManager owner;
    private final DialogManager.DialogCallback callback;

    ConfirmCallbackListener(DialogManager owner, DialogManager.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onConfirm(owner.dialogBuilder);
    }
}
