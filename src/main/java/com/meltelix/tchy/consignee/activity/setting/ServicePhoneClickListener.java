/*
 * On tap, shows the shared call dialog over ChezhuzhinanActivity for a fixed service number.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.view.View;

import com.meltelix.tchy.consignee.util.DialogManager;

class ServicePhoneClickListener implements View.OnClickListener {

	final ChezhuzhinanActivity activity;

	ServicePhoneClickListener(ChezhuzhinanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogManager.getInstance().showCallDialog(activity, "4001234567");
	}

}
