/*
 * Call button handler: it dials the number fixed at construction through the application instance,
 * then cancels whatever builder DialogManager holds when the click happens.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

import com.meltelix.tchy.consignee.App;

class CallPhoneListener implements View.OnClickListener {
    final DialogManager owner;
    private final String phoneNumber;

    CallPhoneListener(DialogManager owner, String phoneNumber) {
        this.owner = owner;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.dialPhone(App.instance, phoneNumber);
        owner.dialogBuilder.cancel();
    }
}
