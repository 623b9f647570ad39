/*
 * Resets the SpinnerView arrow to its downward image whenever the drop-down popup closes, undoing
 * the upward image set when it opened.
 */
package com.meltelix.tchy.consignee.view;

import android.widget.PopupWindow;

import com.meltelix.tchy.consignee.R;

class SpinnerDismissListener implements PopupWindow.OnDismissListener {
    final SpinnerView spinner;

    SpinnerDismissListener(SpinnerView spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onDismiss() {
        spinner.arrowView.setImageResource(R.drawable.md_arrow_downs);
    }
}
