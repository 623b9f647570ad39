/*
 * Runs UI-side work for NotifyBroadcastReceiver, keyed by msg.what. It reads and changes the
 * receiver's state (remainingOrders, orderList, timer, timerTask, pendingOrder, savedIntent), so
 * that state must be set before the matching message arrives. Message 1 comes from NotifyTimerTask
 * once per tick and releases queued orders one at a time. Message 3002 comes from ResultForwarder
 * carrying a reply packet, and cases 4001 and 3013 expect a String and an Order in msg.obj.
 */
package com.meltelix.tchy.consignee.service;

import android.os.Message;
import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.MessageHandler;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.activity.order.OrderMessageActivity;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.model.db.DbManager;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.util.ToastUtil;

class NotifyHandler extends MessageHandler {

	final NotifyBroadcastReceiver receiver;
	

	NotifyHandler(NotifyBroadcastReceiver notifyBroadcastReceiver) {
		this.receiver = notifyBroadcastReceiver;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4001:
			// Clears the busy flag that ServiceManager.submitTask sets, then shows the title
			// layout with msg.obj, which must be a String.
			KeepAliveManager.getInstance(App.instance).busy = false;

			if (MainActivity.instance != null
					&& App.titleLayout != null) {
				App.titleLayout.setVisibility(View.VISIBLE);
				AnimationHelper.getInstance().startInAnimation(
						MainActivity.instance, App.titleLayout);
				App.titleText.setText((String) msg.obj);
			}
			break;
		case 2003:
			if(MainActivity.instance != null){
				MainActivity.instance.checkWorkStatus();
			}
			break;
		case 100:
			LogUtil.Logger.log("执行在其他地方登录的操作");
			receiver.showRelogDialog();
			break;
		case 1:
			// The count drops before indexing, so with three queued orders the ticks read indexes
			// 2, 1 and 0; the list is released from its end. The tick that reaches 0 cancels the
			// timer and task but still delivers index 0.
			receiver.remainingOrders--;
			if (receiver.remainingOrders <= 0) {
				receiver.timer.cancel();
				receiver.timerTask.cancel();
			}

			Order order = receiver.orderList
					.get(receiver.remainingOrders);
			App.orders.add(order);
			// An appointment time equal to the literal 立即用车 starts media type 1; any other value
			// starts type 2.
			if (order.getAppointmentTime().equals("立即用车")) {
				AppUtils.startMediaService(1);
			} else {
				AppUtils.startMediaService(2);
			}
			if(NotifyBroadcastReceiver.listener != null){
				NotifyBroadcastReceiver.listener.onOrderNotify(order, "新订单",true);
			}

			break;
		case 3002:
			ReceivedPacket feedBackResult = (ReceivedPacket) msg.obj;
			// The success path relies on receiver.pendingOrder and receiver.savedIntent already
			// being set; any other code only shows the packet's message as a toast.
			if (feedBackResult.getCode() == 0) {
				CommonUtils.vibrateDevice(App.instance);
				
				CommonUtils.showNotification(R.drawable.ic_launcher,
						"抢单成功", "抢单成功", "点击查看订单信息", receiver.savedIntent, receiver.pendingOrder.getOrderId());
				
				receiver.startActivityWithSerializable(receiver.pendingOrder,OrderMessageActivity.class);
			} else {
				ToastUtil.showToast(App.instance, feedBackResult.getMessage());
			}
			break;
		case 3013:
			Order updated = (Order)msg.obj;
			 if(NotifyBroadcastReceiver.listener != null){
				NotifyBroadcastReceiver.listener.onOrderNotify(updated, "新订单",true);
			 }
			 // Listeners are told first; status 2 then deletes the order's row from
			 // order_root_table, matching order_root_id against the id as a string.
			 if(updated.getOrderStatus() == 2){
				 DbManager.getInstance().deleteRows(App.instance, "order_root_table", "order_root_id=?", updated.getOrderId()+"");
			 }
			break;
		case 2014:
			if(MainActivity.instance != null){
				MainActivity.instance.loadUserData();
			}
		}
	}

	

}
