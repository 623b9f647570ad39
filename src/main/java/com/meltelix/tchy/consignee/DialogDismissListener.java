package com.meltelix.tchy.consignee;

import android.content.DialogInterface;

/**
 * Ensures the loading indicator closes whenever the dialog itself is dismissed.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final BaseDialog dialog;

    DialogDismissListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.dialog.dismissLoading();
    }
}
