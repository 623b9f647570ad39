package com.meltelix.tchy.consignee.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Confirm button of the "submitted" dialog: returns RESULT_OK with an empty intent, then closes
 * the screen.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

    final CollectMyInformationActivity activity;

    ConfirmClickListener(CollectMyInformationActivity activity) {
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
