/*
 * Click handler that dismisses DialogManager's current builder without telling any callback; the
 * call dialog uses it for its cancel button.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class CloseDialogListener implements View.OnClickListener {
    final DialogManager owner;

    CloseDialogListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dialogBuilder.dismiss();
    }
}
