/*
 * Handles the completion reply, code 2001: on status 0 it dismisses loading, clears the stored
 * head image URL, opens CollectInformationActivity, finishes the current activity and resets the
 * before-user mark to 0; otherwise it shows the server message.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import android.os.Message;

import com.meltelix.tchy.consignee.activity.CollectInformationActivity;
import com.meltelix.tchy.consignee.bean.PictureSession;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

class UserCompleteMessageHandler implements MessageHandler{

	final UserCompleteFragment fragment;

	UserCompleteMessageHandler(UserCompleteFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ReceivedPacket packet = (ReceivedPacket)msg.obj;
		switch(msg.what){
		case 2001: {
			//注册
			if(packet.getStatus() == 0){
				fragment.dismissLoading();
				PictureSession.setHeadImageUrl("");
				// Started while the current activity is still running, and that activity is
				// finished on the next line, so the new screen replaces it.
				fragment.startActivityWithTransition(fragment.getActivity(), CollectInformationActivity.class);
				fragment.getActivity().finish();
				UserSession.setBeforeUser(0);//user登陆标记
			}else{
				fragment.showToast(packet.getMessage());
			}
			break;
		  }
		}
	}
}
