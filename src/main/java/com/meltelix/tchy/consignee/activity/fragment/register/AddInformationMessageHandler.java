/*
 * Handles the frame's reply messages: for code 2001 a status of 0 finishes the hosting activity
 * and resets the UserSession before-user mark to 0, while any other status shows the packet's
 * message as a toast.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

class AddInformationMessageHandler implements MessageHandler{

	final AddInformationFrame frame;

	AddInformationMessageHandler(AddInformationFrame frame){
		this.frame = frame;
	}

	@Override
	public void handleMessage(Message msg) {
		ReceivedPacket packet = (ReceivedPacket)msg.obj;
		switch(msg.what){
		case 2001: {
			if(packet.getStatus() == 0){
				frame.getActivity().finish();
				UserSession.setBeforeUser(0);//user登陆标记
			}else{
				frame.showToast(packet.getMessage());
			}
			break;
		}

		default:
		}
	}

}
