/*
 * Negative button of the logout confirmation: only the dialog passed in is dismissed, and the
 * session and the settings screen are left as they are.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.content.DialogInterface;

/**
 * Cancelling the logout dialog only closes it.
 */
class LogoutCancelListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	LogoutCancelListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
