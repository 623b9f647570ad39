/*
 * Confirm-button handler: passes the owner's dialog to owner.callback.onConfirm. It does nothing
 * without a callback and never dismisses the dialog itself.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

/**
 * Class Note
 * 确定
 */
class PositiveClickListener implements View.OnClickListener {

    final DialogManager owner;

    PositiveClickListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onConfirm(owner.dialogBuilder);
        }
    }

}
