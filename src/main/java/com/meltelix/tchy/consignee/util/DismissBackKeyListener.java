/*
 * Key listener for cancelable custom dialogs: a back press cancels the dialog and is consumed,
 * while other keys fall through to normal handling.
 */
package com.meltelix.tchy.consignee.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissBackKeyListener implements DialogInterface.OnKeyListener {
    final DialogManager owner;

    DismissBackKeyListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // The event stays consumed even when no dialog is passed in.
            if (dialog != null) {
                dialog.cancel();
            }
            return true;
        } else {
            return false;
        }
    }
}
