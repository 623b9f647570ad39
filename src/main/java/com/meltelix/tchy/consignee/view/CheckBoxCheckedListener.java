package com.meltelix.tchy.consignee.view;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Keeps the MyCheckBox's inner checkBox shown only while checked and forwards the new state to
 * changeListener when one is set.
 */
class CheckBoxCheckedListener
        implements CompoundButton.OnCheckedChangeListener {
    final MyCheckBox owner;

    CheckBoxCheckedListener(MyCheckBox checkBox) {
        this.owner = checkBox;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            owner.checkBox
                    .setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the layout space, so the row does not shift when toggled.
            owner.checkBox
                    .setVisibility(View.INVISIBLE);

        }
        if (owner.changeListener != null) {
            owner.changeListener.onCheckChanged(isChecked);

        }

    }
}
