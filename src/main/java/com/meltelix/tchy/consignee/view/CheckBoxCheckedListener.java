package com.meltelix.tchy.consignee.view;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Keeps the MyCheckBox's inner checkBox shown only while checked and forwards the new state to
 * changeListener when one is set.
 */
class CheckBoxCheckedListener
        implements CompoundButton.OnCheckedChangeListener {
    final MyCheckBox checkBox;

    CheckBoxCheckedListener(MyCheckBox checkBox) {
        this.checkBox = checkBox;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            checkBox.checkBox
                    .setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the layout space, so the row does not shift when toggled.
            checkBox.checkBox
                    .setVisibility(View.INVISIBLE);

        }
        if (checkBox.changeListener != null) {
            checkBox.changeListener.onCheckChanged(isChecked);

        }

    }
}
