/*
 * Logout confirm handler: it dismisses the shared builder first, then reports onCancel, so the
 * callback receives a builder that is already closed.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class DismissAndCancelListener implements View.OnClickListener {
    final DialogManager owner;
    private final DialogManager.DialogCallback callback;

    DismissAndCancelListener(DialogManager owner, DialogManager.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        owner.dialogBuilder.dismiss();
        callback.onCancel(owner.dialogBuilder);
    }
}
