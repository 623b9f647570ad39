package com.meltelix.tchy.consignee.view;

import android.view.View;

/**
 * Lets taps on the ValueCheckBox row toggle the inner CheckBox. Any listener set via
 * setOnCheckedChangeListener fires.
 */
class CheckBoxToggleListener implements View.OnClickListener {
    final ValueCheckBox owner;

    CheckBoxToggleListener(ValueCheckBox checkBox) {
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
