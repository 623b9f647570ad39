/*
 * Close-icon handler that cancels whichever custom dialog DialogManager stored last, which is the
 * evaluate dialog while that is the newest.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class CloseEvaluateListener implements View.OnClickListener {
    final DialogManager owner;

    CloseEvaluateListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismissCustomDialog();
    }
}
