/*
 * Relays service events for the pay-password input fragment: a state change hides its loading
 * indicator, and each received packet is posted to the fragment's handler under code 6008.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

 class PayInputPassCallback implements ServiceCallback {
    final PayInputPassFragment passFragment;

    PayInputPassCallback(PayInputPassFragment fragment) {
        this.passFragment = fragment;
    }

    @Override
    public void onStateChanged() {
        passFragment.dismissLoading();
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        passFragment.handler.postMessage(6008,packet);
    }
}
