/*
 * Handles the login screen's messages. Message 4 starts a login, and message 1001 carries the
 * server's login reply. A successful reply saves the user id, sets the session flags and stored
 * credentials, and moves to the main screen. It then writes the credentials to the local user
 * table. A failed reply shows the server's error text as a toast.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.ContentValues;
import android.os.Message;
import android.text.TextUtils;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.model.db.DbManager;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.service.ServiceManager;
import com.meltelix.tchy.consignee.util.ActivityStack;
import com.meltelix.tchy.consignee.util.CommonUtils;

class LoginMessageHandler implements MessageHandler
{
    final LoginActivity activity;

    LoginMessageHandler(LoginActivity loginActivity)
    {
        this.activity = loginActivity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Posted with a one-second delay by AutoLoginInitCallback when auto-login is on and
            // credentials are stored.
            case 4:
                activity.doLogin();
                break;
            case 1001:
            {
                ReceivedPacket packet = (ReceivedPacket) msg.obj;
                // The reply starts with a result byte. A 0 is followed by the user id as a long,
                // and any other value by an error string, so the reads must stay in this order.
                byte result = packet.readByte();
                if (result == 0)
                {
                    /*登录成功*/
                    long userId = packet.readLong();
                    CommonUtils.saveUserLogin(userId);
                    // From here on, service callbacks go to the application object instead of this
                    // screen's callback.
                    ServiceManager.getInstance().setCallback(App.instance);
                    
                    UserSession.setFirstLocal(true);
                    UserSession.setIsMyExit(false);
                    UserSession.setFirstStartApp(false);
                    UserSession.setReallyLogin(true);
                    // An empty or null name or password is stored in the session as "".
                    UserSession.setUserName(TextUtils.isEmpty(activity.userName) ? "" : activity.userName);
                    UserSession.setPassword(TextUtils.isEmpty(activity.password) ? "" : activity.password);
                    UserSession.setIsNeedCheckNet(true);
                    
                    activity.startActivityWithTransition(activity, MainActivity.class);
                    activity.finish();
                    ActivityStack.getInstance().removeActivity(activity);
                    
                    // The credentials row is written after the screen has been finished and
                    // removed from the stack. It uses the fields as typed, with the id converted
                    // to text.
                    ContentValues params3 = new ContentValues();
                    params3.put("user_id", userId + "");
                    params3.put("user_name", activity.userName);
                    params3.put("user_pass", activity.password);
                    DbManager.getInstance().insertRow(activity, "user", params3);
                }
                else
                {
                    /*登录失败*/
                    String errorInfo = packet.readString();
                    activity.showToast(errorInfo);
                }
                break;
            }
            default:
                break;
        }
    }
}
