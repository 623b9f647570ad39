/*
 * Receives the delayed retry message posted by RetryClickListener and handles only what equal to
 * 1: it hides loading, then calls onNetworkReady if NetworkUtils reports the network available,
 * otherwise it shows the error dialog again.
 */
package com.meltelix.tchy.consignee.network;

import android.os.Handler;
import android.os.Message;

class NetworkHandler extends Handler {

    final NetworkErrorHandler owner;

    NetworkHandler(NetworkErrorHandler owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                NetworkErrorHandler.hideLoading();
                if (NetworkUtils.isNetworkAvailable(owner.context)) {
                    owner.onNetworkReady();
                } else {
                    NetworkErrorHandler.showNetworkDialog();
                }
                break;
        }
    }
}
