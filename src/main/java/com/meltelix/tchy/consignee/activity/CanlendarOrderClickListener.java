/*
 * Click handler that closes the calendar order activity through its finishActivity helper, passing
 * the activity itself.
 */
package com.meltelix.tchy.consignee.activity;

import android.view.View;

class CanlendarOrderClickListener implements View.OnClickListener {
    final CanlendarOrderActivity activity;

    CanlendarOrderClickListener(CanlendarOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishActivity(activity);
    }
}
