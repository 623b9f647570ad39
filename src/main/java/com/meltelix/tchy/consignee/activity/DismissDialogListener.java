/*
 * Dialog button handler on the registration screen that only dismisses its own dialog and leaves
 * the activity open.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final UserRegisterActivity activity;

    DismissDialogListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
