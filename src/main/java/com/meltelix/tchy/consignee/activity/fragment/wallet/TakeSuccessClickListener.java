/*
 * On click, asks the success fragment's parent navigator for target 1, passing true and no extra
 * argument.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.view.View;

class TakeSuccessClickListener implements View.OnClickListener {
    final TakeSuccessFragment successFragment;

    TakeSuccessClickListener(TakeSuccessFragment fragment) {
        this.successFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        successFragment.parentListener.navigate(1, true, null);
    }
}
