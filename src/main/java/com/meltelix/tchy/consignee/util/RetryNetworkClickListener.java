/*
 * Retry handler for the network settings dialog. When a network is present, it closes the dialog
 * and restarts the socket service if needed; otherwise it shows a toast and leaves the dialog open
 * for another try.
 */
package com.meltelix.tchy.consignee.util;

import android.content.Context;
import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.service.ServiceManager;

class RetryNetworkClickListener implements View.OnClickListener {
    final DialogManager owner;
    private final boolean loadFlag;
    private final boolean retryFlag;
    private final Context context;

    RetryNetworkClickListener(DialogManager owner, boolean loadFlag, boolean retryFlag, Context context) {
        this.owner = owner;
        this.loadFlag = loadFlag;
        this.retryFlag = retryFlag;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // -1 means no usable network
        if (NetworkUtils.getNetworkType(App.instance) != -1) {
            owner.dialogBuilder.dismiss();
            // Skipped when the socket already reports connected; the two flags pass through
            // unchanged.
            if (!SocketClient.getInstance().connected)
                ServiceManager.getInstance().startSocketService(App.instance, loadFlag, retryFlag);
        } else {
            CustomToast.getInstance(context).show("当前网络不给力,请重试");
        }
    }
}
