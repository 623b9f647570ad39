/*
 * Relays events of the change-password request: a state change hides the fragment's loading
 * indicator, and each received packet is posted to its handler under code 6009, which
 * WithdrawHandler reads as the change result.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

 class WithdrawCallback implements ServiceCallback {
    final WithdrawFragment withdrawFragment;

    WithdrawCallback(WithdrawFragment fragment) {
        this.withdrawFragment = fragment;
    }

    @Override
    public void onStateChanged() {
        withdrawFragment.dismissLoading();
    }

    @Override
    public void onMessage(ReceivedPacket packet) {
        withdrawFragment.handler.postMessage(6009, packet);
    }
}
