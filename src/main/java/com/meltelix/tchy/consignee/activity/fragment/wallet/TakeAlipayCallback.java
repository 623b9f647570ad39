/*
 * Relays service events for the alipay withdrawal fragment: a state change hides its loading
 * indicator, and each received packet is posted to its handler under code 6005, the withdrawal
 * reply code.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

 class TakeAlipayCallback implements ServiceCallback {
    final TakeAlipayFragment takeAlipayFragment;

    TakeAlipayCallback(TakeAlipayFragment fragment) {
        this.takeAlipayFragment = fragment;
    }


    @Override
    public void onStateChanged() {
        takeAlipayFragment.dismissLoading();
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        takeAlipayFragment.handler.postMessage(6005, packet);
    }
}
