/*
 * Click handler that reports onCancel without closing the dialog; the contact dialog puts it on
 * its confirm button, so the callback must close the dialog.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class ContactCancelListener implements View.OnClickListener {
    final DialogManager owner;
    private final DialogManager.DialogCallback callback;

    ContactCancelListener(DialogManager owner, DialogManager.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onCancel(owner.dialogBuilder);
    }
}
