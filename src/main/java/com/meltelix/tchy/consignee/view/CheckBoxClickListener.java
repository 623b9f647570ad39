/*
 * Flips the owning MyCheckBox's inner checkBox on each click, so whatever checked-change listener
 * that box carries runs with the new state.
 */
package com.meltelix.tchy.consignee.view;

import android.view.View;

class CheckBoxClickListener
        implements View.OnClickListener {
    final MyCheckBox owner;

    CheckBoxClickListener(MyCheckBox checkBox) {
        this.owner = checkBox;

    }

    @Override
    public void onClick(View v) {
        if (owner.checkBox.isChecked()) {
            owner.checkBox.setChecked(false);
        } else {
            owner.checkBox.setChecked(true);

        }

    }
}
