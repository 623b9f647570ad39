/*
 * Forwards registration-submit service packets to the registration handler as code 1000 and hides
 * the loading indicator on any connection state change.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class UserRegisterSubmitCallback implements ServiceCallback {
    final UserRegisterActivity activity;

    UserRegisterSubmitCallback(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        activity.handler.dispatch(1000, packet);
    }

    @Override
    public void onStateChanged() {
        activity.dismissLoading();
    }
}
