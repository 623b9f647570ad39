/*
 * Click handler that reports onConfirm without closing the dialog; the contact dialog puts it on
 * its cancel button, so the callback must close the dialog.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class ContactConfirmListener implements View.OnClickListener {
    final DialogManager owner;
    private final DialogManager.DialogCallback callback;

    ContactConfirmListener(DialogManager owner, DialogManager.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onConfirm(owner.dialogBuilder);
    }
}
