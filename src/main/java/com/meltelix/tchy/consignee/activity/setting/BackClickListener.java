package com.meltelix.tchy.consignee.activity.setting;

import android.view.View;

/**
 * Title bar return button of the settings screen: closes it.
 */
class BackClickListener implements View.OnClickListener {

	final SettingsActivity activity;

	BackClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closed through finishActivity, the same path RegisterExitListener uses.
		activity.finishActivity(activity);
	}

}
