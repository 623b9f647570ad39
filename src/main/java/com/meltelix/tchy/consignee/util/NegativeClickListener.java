/*
 * Cancel-button handler: passes the owner's dialog to owner.callback.onCancel. It does nothing
 * without a callback and never dismisses the dialog itself.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

/**
 * Class Note:
 * 取消
 */
class NegativeClickListener implements View.OnClickListener {

    final DialogManager owner;

    NegativeClickListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.callback != null) {
            owner.callback.onCancel(owner.dialogBuilder);
        }
    }

}
