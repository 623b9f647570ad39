/*
 * Reacts to the vehicle-type radio group by setting the frame's carType code, showing or hiding
 * the layouts that depend on it, and resetting extraFlags; the light-truck choice also preselects
 * the open body type.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import android.view.View;
import android.widget.RadioGroup;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.support.CarType;
import com.meltelix.tchy.consignee.util.LogUtil;

/**
 * 车辆类型
 */
class AddInformationCarTypeListener implements RadioGroup.OnCheckedChangeListener{

	final AddInformationFrame frame;

	AddInformationCarTypeListener(AddInformationFrame frame){
		this.frame = frame;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getCheckedRadioButtonId()) {
			case R.id.car_type_small:
				//小面包车
				frame.clearCheckBoxes();
				frame.carType = CarType.CAR_TYPE_VAN.getCode();
				frame.carHaveLayout.setVisibility(View.VISIBLE);
				frame.boxCarHaveLayout.setVisibility(View.GONE);
				frame.extraFlags = 0;
				break;
			case R.id.car_type_light:
				//轻型货车
				frame.clearCheckBoxes();
				frame.carType = CarType.CAR_TYPE_SMALL.getCode();
				frame.carHaveLayout.setVisibility(View.VISIBLE);
				frame.boxCarHaveLayout.setVisibility(View.VISIBLE);
				frame.extraFlags = 4;
				// extraFlags is set to 4 just above to match this open button, because
				// RadioGroup.check fires no change callback when the button is already checked.
				frame.boxRadioGroup.check(frame.openCarRadio.getId());
				break;
			default:
		}

		// Logged for every checked id, including ids that fall to default and change nothing.
		LogUtil.Logger.debug("======carType:========="+frame.carType);
	}
}
