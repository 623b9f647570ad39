/*
 * Dialog button handler on the registration screen that closes the registration activity through
 * finishActivity.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.DialogInterface;

class RegisterExitListener implements DialogInterface.OnClickListener {
    final UserRegisterActivity activity;

    RegisterExitListener(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishActivity(activity);
    }
}
