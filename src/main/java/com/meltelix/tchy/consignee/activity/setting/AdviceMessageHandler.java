/*
 * Handles reply 2005 for the advice screen by reading a status byte and then a message string.
 * Both outcomes show that string, but only status 0 also closes the activity.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Message;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

class AdviceMessageHandler implements MessageHandler {

	final AdviceActivity activity;
	
	AdviceMessageHandler(AdviceActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		ReceivedPacket packet=(ReceivedPacket) msg.obj;
		switch(msg.what){
		case 2005:
			if(packet.readByte()==0){
				activity.showToast(packet.readString());
				activity.finishActivity(activity);
			}else {
				activity.showToast(packet.readString());
			}
			break;
		}
	}

}
