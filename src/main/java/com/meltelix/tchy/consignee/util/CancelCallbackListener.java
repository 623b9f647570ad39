/*
 * Click handler that reports onCancel with DialogManager's current builder and leaves closing the
 * dialog to the callback; the rest dialog uses it for its cancel button.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class CancelCallbackListener implements View.OnClickListener {
    final DialogManager owner;
    private final DialogManager.DialogCallback callback;

    CancelCallbackListener(DialogManager owner, DialogManager.DialogCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.onCancel(owner.dialogBuilder);
    }
}
