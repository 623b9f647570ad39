/*
 * Cancel button of the bargain dialog: it only dismisses the dialog, so no amount is read.
 */
package com.meltelix.tchy.consignee.activity.order;

import android.view.View;

import com.meltelix.tchy.consignee.util.DialogManager;

/**
 * Closes the bargain dialog without sending anything.
 */
class BargainCancelListener implements View.OnClickListener {
    final OrderNewActivity activity;

    BargainCancelListener(OrderNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is held by the DialogManager singleton, so it is closed there.
        DialogManager.getInstance().dismissCustomDialog();
    }
}
