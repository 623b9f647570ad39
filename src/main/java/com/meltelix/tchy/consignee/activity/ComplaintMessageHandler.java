/*
 * Handles messages posted to the complaint screen's handler and acts only on code 3028, the
 * submission result. A zero result code hands the complaint text to any registered listener,
 * closes the complaint screen and opens the success screen carrying that text; a nonzero code
 * shows the server's message as a toast.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.Intent;
import android.os.Message;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.util.AnimationHelper;

/**
 * @category 信息处理
 */
class ComplaintMessageHandler implements MessageHandler {
	
	final ComplaintActivity activity;
	
	ComplaintMessageHandler(ComplaintActivity complaint) {
		this.activity = complaint;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The cast runs before the switch, so any message sent here must carry a ReceivedPacket or
		// null in obj, or a ClassCastException is thrown.
		ReceivedPacket packet = (ReceivedPacket) msg.obj;
		switch (msg.what) {
		case 3028: // 提交投诉的结果
			if (packet.getCode() == 0) {
				Intent intent = new Intent(activity, ComplaintSucceedActivity.class);
				intent.putExtra("order_complaints", activity.reasonText);
				if (ComplaintActivity.resultListener != null) {// 将投诉内容传给监听者
					ComplaintActivity.resultListener.onResult(activity.reasonText);
				}
				activity.finishActivity(activity);
				activity.startActivity(intent);
				AnimationHelper.overrideExitTransition(activity);
			} else {
				activity.showToast(packet.getMessage());
			}
			break;
		default:
			break;
		}
	}
}
