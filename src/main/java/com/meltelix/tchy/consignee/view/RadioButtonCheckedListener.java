/*
 * Shows the checked state of a MyRadioButton by recolouring its label.
 */
package com.meltelix.tchy.consignee.view;

import android.widget.CompoundButton;

import com.meltelix.tchy.consignee.R;

class RadioButtonCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MyRadioButton radioButton;

    RadioButtonCheckedListener(MyRadioButton radioButton) {
        this.radioButton = radioButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                                 boolean isChecked) {
        // Checked labels are coloured red and unchecked ones gray. Both colours are read from
        // resources on every change.
        if (isChecked) {
            radioButton.label
                    .setTextColor(radioButton.getResources()
                            .getColor(R.color.red));
        } else {
            radioButton.label
                    .setTextColor(radioButton.getResources()
                            .getColor(R.color.gray));

        }

    }
}
