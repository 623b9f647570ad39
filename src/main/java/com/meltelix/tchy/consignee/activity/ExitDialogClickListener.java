/*
 * Dismisses the dialog, then finishes the given activity with RESULT_OK and an empty intent, so
 * the caller's onActivityResult sees a success code.
 */
package com.meltelix.tchy.consignee.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final Activity activity;

    ExitDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
