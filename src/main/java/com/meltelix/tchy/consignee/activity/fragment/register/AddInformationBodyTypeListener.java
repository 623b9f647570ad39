/*
 * Maps the checked body-type radio button to a flag on the add-information frame: the open button
 * stores 4 and the box button stores 8.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import android.widget.RadioGroup;

import com.meltelix.tchy.consignee.R;

/**
 * 类型.厢式/仓栅
 */
class AddInformationBodyTypeListener implements RadioGroup.OnCheckedChangeListener{

	final AddInformationFrame frame;

	AddInformationBodyTypeListener(AddInformationFrame frame){
		this.frame = frame;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id, including -1 when the group is cleared, leaves extraFlags at its
		// previous value.
		if(group.getCheckedRadioButtonId() == R.id.open_car){
			frame.extraFlags = 4;
		}else if(group.getCheckedRadioButtonId() == R.id.box_car){
			frame.extraFlags = 8;
		}
	}
}
