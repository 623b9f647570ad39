/*
 * Turns the checked body-type radio button into the fragment's boxCarFlags: 16, 4 or 8 for the
 * three known buttons.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import android.widget.RadioGroup;

import com.meltelix.tchy.consignee.R;

class UserCompleteCheckListener implements RadioGroup.OnCheckedChangeListener{

	final UserCompleteFragment fragment;

	UserCompleteCheckListener(UserCompleteFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Reset first, so a cleared group or an unknown id leaves 0 rather than the previous
		// choice.
		fragment.boxCarFlags = 0;
		if(group.getCheckedRadioButtonId() == R.id.open_smoothness){
			fragment.boxCarFlags = 16;
		}else if(group.getCheckedRadioButtonId() == R.id.open_car){
			fragment.boxCarFlags = 4;
		}else if(group.getCheckedRadioButtonId() == R.id.box_car){
			fragment.boxCarFlags = 8;
		}
	}
}
