/*
 * Click handler that reports onCancel and then dismisses; showConfirmDialog puts it on the confirm
 * button, so the callback hears a cancel when the user confirms.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class CustomCancelListener implements View.OnClickListener {
    final DialogManager owner;
    private final DialogManager.DialogCallback callback;

    CustomCancelListener(DialogManager owner, DialogManager.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onCancel(owner.dialogBuilder);
        owner.dialogBuilder.dismiss();
    }
}
