package com.meltelix.tchy.consignee.view;

import android.view.View;

/**
 * Lets taps on the ValueCheckBox row toggle the inner CheckBox. Any listener set via
 * setOnCheckedChangeListener fires.
 */
class CheckBoxToggleListener implements View.OnClickListener {
    final ValueCheckBox checkBox;

    CheckBoxToggleListener(ValueCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        if (checkBox.checkBox.isChecked()) {
            checkBox.checkBox.setChecked(false);
        } else {
            checkBox.checkBox.setChecked(true);

        }

    }
}
