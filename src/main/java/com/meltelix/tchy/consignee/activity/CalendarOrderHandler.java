/*
 * Updates the calendar order screen from reply packets: message 9000 shows the income and the
 * order count, and keeps the count in the activity's orderCount; other message codes are ignored.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Message;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

class CalendarOrderHandler implements MessageHandler {
	final CanlendarOrderActivity activity;
	
	CalendarOrderHandler(CanlendarOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		ReceivedPacket receivedPacket = (ReceivedPacket)message.obj;
		switch (message.what) { 
			case 9000:
				// The reads must stay in this order, income first and then count.
				int income = receivedPacket.readInt();
				this.activity.orderCount = receivedPacket.readInt();
				activity.incomeView.setText(income + "元");
				activity.numberView.setText(activity.orderCount + "单");
			break;
            default:
            break;
		}
	}
}
