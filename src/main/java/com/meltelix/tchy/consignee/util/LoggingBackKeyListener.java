/*
 * Key listener that cancels the dialog on a back press and consumes the press, like the dismissing
 * back handler, but first writes a fixed marker line to the log.
 */
package com.meltelix.tchy.consignee.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LoggingBackKeyListener implements DialogInterface.OnKeyListener {
    final DialogManager owner;

    LoggingBackKeyListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            LogUtil.Logger.log("==============1111111111111111");
            if (dialog != null) {
                dialog.cancel();
            }
            return true;
        } else {
            return false;
        }
    }
}
