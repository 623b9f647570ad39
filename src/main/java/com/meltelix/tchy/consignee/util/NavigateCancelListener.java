/*
 * Navigate dialog cancel handler: it reports onCancel, then dismisses the shared builder, so the
 * dialog is still open when the callback runs.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class NavigateCancelListener implements View.OnClickListener {
    final DialogManager owner;
    private final DialogManager.DialogCallback callback;

    NavigateCancelListener(DialogManager owner, DialogManager.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onCancel(owner.dialogBuilder);
        owner.dialogBuilder.dismiss();
    }
}
