/*
 * Shows the evaluate dialog's reason area for any rating other than exactly 5.0 and hides it at
 * 5.0.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;
import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    final DialogManager owner;

    RatingChangeListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Example: 4.5 shows the checkboxes and 5.0 hides them, matching the submit handler, which
        // skips checkbox reasons at 5.0.
        if (rating == 5.0f) {
            owner.msgLayout.setVisibility(View.GONE);
        } else {
            owner.msgLayout.setVisibility(View.VISIBLE);
        }
    }
}
