/*
 * Handles the add-introducer reply 2009. A leading status byte of 0 stores the activity's
 * introducer in the user session, closes the screen and confirms with a toast; any other status
 * shows the message string that follows the byte.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

class AddIntroducerMessageHandler implements MessageHandler {

	final AddIntroducerActivity activity;

	AddIntroducerMessageHandler(AddIntroducerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ReceivedPacket packet=(ReceivedPacket) msg.obj;
		switch(msg.what){
		case 2009:
			if(packet.readByte()==0){
				UserSession.setUserRecommend(activity.introducer);
				activity.finishActivity(activity);
				activity.showToast("添加推荐人成功");
			}else{
				activity.showToast(packet.readString());
			}
			break;
		}
	}

}
