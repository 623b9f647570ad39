/*
 * Dialog button handler that calls UserSession.exitUser(true) and then cancels the receiver's
 * loginDialog.
 */
package com.meltelix.tchy.consignee.service;

import android.content.DialogInterface;

import com.meltelix.tchy.consignee.bean.UserSession;

class LogoutClickListener implements DialogInterface.OnClickListener {

	final NotifyBroadcastReceiver receiver;

	LogoutClickListener(NotifyBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UserSession.exitUser(true);
		receiver.loginDialog.cancel();
	}

}
