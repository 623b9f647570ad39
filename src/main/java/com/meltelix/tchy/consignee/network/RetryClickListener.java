/*
 * Handles the retry button: it dismisses the static error dialog, shows loading, and posts message
 * 1 to the owner's handler for delivery after 2000 ms, where NetworkHandler checks the network
 * again.
 */
package com.meltelix.tchy.consignee.network;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final NetworkErrorHandler owner;

    RetryClickListener(NetworkErrorHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkErrorHandler.dialog.dismiss();
        NetworkErrorHandler.showLoading();
        // re-check the network after a short delay
        owner.handler.sendEmptyMessageDelayed(1,2000);
    }
}
