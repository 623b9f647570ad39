/*
 * Carries out ServiceManager's follow-up steps on the handler's looper. Message 64 arrives after a
 * connect while keepAlive is set, 47 after a login reply with code 0, and 5 after a work-state
 * reply. 64 starts the login alarm, 47 stops it and starts HeartService, and 5 stops the working
 * alarm and requests unread orders.
 */
package com.meltelix.tchy.consignee.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.bean.UserSession;

class ServiceHandler extends Handler {


	final ServiceManager manager;

	ServiceHandler(ServiceManager manager){
		this.manager = manager;
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 5:
			KeepAliveManager.getInstance(App.instance)
					.stopWorking();
			KeepAliveManager.getInstance(App.instance)
					.stopWorking();
			if (manager.reconnectListener != null)
				manager.reconnectListener.onReconnect();
            manager.requestUnreadOrders();
			break;
		case 47:
			KeepAliveManager.getInstance(App.instance).stopLogin();
			UserSession.setIsOtherLogin(false);
			// Work state 0 schedules the working alarm; any other value skips that and calls the
			// reconnect listener directly.
			int state = UserSession.getWorkState();
			if (state == 0) {
				KeepAliveManager.getInstance(App.instance).startWorking();
			} else {
				if (manager.reconnectListener != null)
					manager.reconnectListener.onReconnect();
			}
			manager.startHeartService(App.instance);
			break;
		case 64:
			if (manager.keepAlive) {
				Intent intent = new Intent();
				intent.putExtra(
						"notify_msg_type",
						(short) 1);
				// The intent has no action or component, so it reaches App.getNotifyReceiver() as
				// the ordered broadcast's result receiver, which is always called last.
				App.instance.sendOrderedBroadcast(intent, null,
						App.getNotifyReceiver(), null, 0, null,
						null);
				KeepAliveManager.getInstance(App.instance)
						.startLogin();
			}
			break;
		}
	}
}
