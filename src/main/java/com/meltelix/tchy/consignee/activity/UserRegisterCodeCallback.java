/*
 * Forwards verification-code service packets to the registration handler as code 1003 and hides
 * the loading indicator on any connection state change.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class UserRegisterCodeCallback implements ServiceCallback {
    final UserRegisterActivity activity;

    UserRegisterCodeCallback(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        activity.handler.dispatch(1003, packet);
    }

    @Override
    public void onStateChanged() {
        activity.dismissLoading();
    }
}
