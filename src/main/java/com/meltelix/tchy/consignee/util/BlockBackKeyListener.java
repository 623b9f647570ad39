/*
 * Key listener that swallows the back key so a dialog cannot be closed with it.
 */
package com.meltelix.tchy.consignee.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BlockBackKeyListener implements DialogInterface.OnKeyListener {
    final DialogManager owner;

    BlockBackKeyListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // The key-down and key-up events of one press both have repeat count zero, so both are
        // consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true;
        } else {
            return false;
        }
    }
}
