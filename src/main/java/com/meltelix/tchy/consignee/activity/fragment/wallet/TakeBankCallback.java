/*
 * Relays service events for the bank-card withdrawal fragment: a state change hides its loading
 * indicator, and each received packet is posted to its handler under code 6005, the withdrawal
 * reply code.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

 class TakeBankCallback implements ServiceCallback {
    final TakeBankFragment takeBankFragment;

    TakeBankCallback(TakeBankFragment fragment) {
        this.takeBankFragment = fragment;
    }

    @Override
    public void onStateChanged() {
        takeBankFragment.dismissLoading();
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        takeBankFragment.handler.postMessage(6005, packet);
    }
}
