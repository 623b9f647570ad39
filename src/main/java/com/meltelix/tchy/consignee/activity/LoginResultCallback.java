/*
 * Forwards service events to the login activity's handler. A connection state change becomes
 * message 404 and each received packet becomes message 1001, so all reply handling runs through
 * the handler.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class LoginResultCallback implements ServiceCallback
{
    final LoginActivity activity;

    LoginResultCallback(LoginActivity loginActivity)
    {
        this.activity = loginActivity;
    }

    @Override
    public void onStateChanged()
    {
        activity.handler.dispatch(404);
    }

    @Override
    public void onMessage(ReceivedPacket packet)
    {
        activity.handler.dispatch(1001,
                packet);
    }
}
