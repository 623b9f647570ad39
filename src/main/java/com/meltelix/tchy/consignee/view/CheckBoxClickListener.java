package com.meltelix.tchy.consignee.view;

import android.view.View;

/**
 * Toggles the MyCheckBox's inner checkBox. setChecked fires any registered change listener.
 */
class CheckBoxClickListener
        implements View.OnClickListener {
    final MyCheckBox checkBox;

    CheckBoxClickListener(MyCheckBox checkBox) {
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
