/*
 * Logout cancel handler that only dismisses DialogManager's current builder; no callback is told.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final DialogManager owner;

    DismissDialogListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialogBuilder.dismiss();
    }
}
