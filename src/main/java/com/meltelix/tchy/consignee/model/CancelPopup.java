/*
 * Shows a bottom popup through PopupHelper, whose constructor already displays it, then wires the
 * timer_cansle_bt button inside the content view so a tap dismisses that same window.
 */
package com.meltelix.tchy.consignee.model;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.meltelix.tchy.consignee.R;

public class CancelPopup extends PopupHelper implements View.OnClickListener{

	private Button cancelButton;
	
	public CancelPopup(Context context, View parent, View dropDownView) {
		super(context, parent, dropDownView);
		
		cancelButton = (Button) parent.findViewById(R.id.timer_cansle_bt);
		cancelButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.timer_cansle_bt:
			popupWindow.dismiss();
			break;

		default:
			break;
		}
	}

}
