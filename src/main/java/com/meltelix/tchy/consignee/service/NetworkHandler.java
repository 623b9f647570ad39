/*
 * Shows or hides App.contentLayout on the main screen: message 98 shows it with
 * MainActivity.networkUnavailableMsg and an in-animation, and message 99 hides it with an
 * out-animation. Both branches act only when MainActivity.instance and App.contentLayout exist and
 * the layout's current visibility differs from the target.
 */
package com.meltelix.tchy.consignee.service;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.util.AnimationHelper;

class NetworkHandler extends Handler {

	final NetWorkBroadcastReceiver receiver;

	NetworkHandler(NetWorkBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 98:
			// Both null checks cover a destroyed activity or an unset layout; the visibility test
			// makes repeated 98 messages do nothing.
			if (MainActivity.instance != null
					&& App.contentLayout != null) {
				if (App.contentLayout.getVisibility() != View.VISIBLE) {
					App.contentLayout
							.setVisibility(View.VISIBLE);
					App.subtitleText
							.setText(MainActivity.networkUnavailableMsg);
					AnimationHelper.getInstance().startInAnimation(
							MainActivity.instance,
							App.contentLayout);
				}
			}
			break;
		case 99:

			if (MainActivity.instance != null
					&& App.contentLayout != null) {
				if (App.contentLayout.getVisibility() == View.VISIBLE) {
					// Visibility is set to GONE before the out-animation starts, the reverse of
					// the order in case 98.
					App.contentLayout.setVisibility(View.GONE);
					AnimationHelper
							.startOutAnimation(
									MainActivity.instance,
									App.contentLayout);
				}
			}
			break;
		}
	}
}
