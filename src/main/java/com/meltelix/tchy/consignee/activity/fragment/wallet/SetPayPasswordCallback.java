/*
 * Relays service events for the set-pay-password fragment: a state change hides its loading
 * indicator, and each received packet is posted to the fragment's handler under code 6008 for
 * SetPayPasswordHandler to read.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

 class SetPayPasswordCallback implements ServiceCallback {
    final SetPayPasswordFragment passwordFragment;

    SetPayPasswordCallback(SetPayPasswordFragment fragment) {
        this.passwordFragment = fragment;
    }

    @Override
    public void onStateChanged() {
        passwordFragment.dismissLoading();
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        passwordFragment.handler.postMessage(6008, packet);
    }
}
