/*
 * Handles registration-screen replies: code 1000 for the submitted registration and 1003 for the
 * verification-code request. Each reply starts with a status byte followed by a message string,
 * read in that order.
 */
package com.meltelix.tchy.consignee.activity;

import android.app.Activity;
import android.os.Message;

import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.util.LogUtils;

class UserRegisterMessageCallback implements MessageHandler {
    final UserRegisterActivity activity;

    UserRegisterMessageCallback(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ReceivedPacket packet = (ReceivedPacket) msg.obj;


        switch (msg.what) {
            case 1000:
                byte realErrorCode = packet.readByte();
                if (realErrorCode == 0) {
                    activity.showToast(packet.readString());
                    // The user id follows the message. It is saved to UserSession, together with
                    // the entered phone number as the user name, before the screen closes.
                    activity.userId = packet.readLong();
                    LogUtils.Logger.log("============userId:==========" + activity.userId);
                    UserSession.setUserId(activity.userId);
                    UserSession.setUserName(activity.phoneNumber);
                    // RESULT_OK tells the caller that registration succeeded.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finishActivity(activity);
                } else {
                    activity.showToast(packet.readString());
                }
                break;
            case 1003:
                // Both outcomes only toast the message, but the status byte must still be read to
                // reach the string.
                byte verifyCodeErrorCode = packet.readByte();
                if (verifyCodeErrorCode == 0) {
                    activity.showToast(packet.readString());
                } else {
                    activity.showToast(packet.readString());
                }
                break;
        }
    }
}
