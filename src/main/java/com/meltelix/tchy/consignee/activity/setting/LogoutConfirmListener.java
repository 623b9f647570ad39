package com.meltelix.tchy.consignee.activity.setting;

import android.content.DialogInterface;

import com.meltelix.tchy.consignee.bean.UserSession;

/**
 * Confirming the logout dialog closes it and logs the user out, back to the login screen.
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;

	LogoutConfirmListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissed before logging out, so the dialog is closed whatever exitUser then does.
		dialog.dismiss();
		UserSession.exitUser(true);
	}

}
