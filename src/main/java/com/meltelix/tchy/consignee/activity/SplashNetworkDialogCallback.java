/*
 * Buttons of the splash network-error dialog. Confirm retries only when a network is connected.
 * With a dynamic domain it saves the server config, moves on to the resource check and closes the
 * dialog; otherwise it re-requests update info and leaves the dialog open. Cancel opens system
 * settings without closing the dialog.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.Intent;
import android.provider.Settings;

import com.meltelix.tchy.consignee.support.ServerConfig;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.view.dialog.DialogBuilder;

class SplashNetworkDialogCallback implements DialogManager.DialogCallback {
    final SplashActivity activity;

    SplashNetworkDialogCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(DialogBuilder dialog) {
        // 再次尝试检查版本更新
        if (AppUtils.isNetworkConnected(activity)) {
            if (ServerConfig.useDynamicDomain) {
                activity.saveServerConfig();
                activity.checkResourceVersion();
                dialog.dismiss();
            } else {
                activity.requestUpdateInfo();
            }
        } else {
            activity.showToast("当前网络不给力,请重试");
        }
    }

    @Override
    public void onCancel(DialogBuilder dialog) {
        // 去设置网络
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }
}
