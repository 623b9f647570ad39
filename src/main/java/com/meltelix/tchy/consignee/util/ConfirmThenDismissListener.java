/*
 * Click handler that reports onConfirm, then dismisses the shared builder; the complaint dialog
 * wires it to its cancel button, so cancelling reports a confirm.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class ConfirmThenDismissListener implements View.OnClickListener {
    final DialogManager owner;
    private final DialogManager.DialogCallback callback;

    ConfirmThenDismissListener(DialogManager owner, DialogManager.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onConfirm(owner.dialogBuilder);
        owner.dialogBuilder.dismiss();
    }
}
