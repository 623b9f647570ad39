/*
 * Starts auto-login once the service connection is up. The saved IS_AUTO_LOGIN flag, false when
 * absent, is copied into the login activity, and a delayed message is posted only when the flag is
 * on and both a user name and a password are stored in the session.
 */
package com.meltelix.tchy.consignee.activity;

import android.text.TextUtils;

import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.service.ServiceManager;
import com.meltelix.tchy.consignee.util.PreferenceStore;

class AutoLoginInitCallback implements ServiceManager.ConnectListener
{
    final LoginActivity activity;

    AutoLoginInitCallback(LoginActivity loginActivity)
    {
        this.activity = loginActivity;
    }

    @Override
    public void onConnected()
    {
        activity.autoLogin = PreferenceStore.getInstance().getBoolean(
                "IS_AUTO_LOGIN", false);

        if (activity.autoLogin)
        {
            if (!TextUtils.isEmpty(UserSession.getUserName())
                    && !TextUtils.isEmpty(UserSession.getPassword()))
            {
                // Message 4 is the code LoginMessageHandler turns into doLogin; it is sent after a
                // 1000 ms delay rather than at once.
                activity.handler.sendEmptyMessageDelayed(4, 1000);
            }
        }
    }
}
