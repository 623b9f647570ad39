/*
 * Buttons of the splash update-check error dialog. Confirm retries like the network dialog, but
 * shows a checking message before it re-requests update info. Cancel closes the dialog and then
 * ends the whole process with System.exit(0), not just the activity.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.support.ServerConfig;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.view.dialog.DialogBuilder;

class SplashUpdateDialogCallback implements DialogManager.DialogCallback {
    final SplashActivity activity;

    SplashUpdateDialogCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(DialogBuilder dialog) {
        // 检查网络,再次尝试检查版本更新
        if (AppUtils.isNetworkConnected(activity)) {
            if (ServerConfig.useDynamicDomain) {
                activity.saveServerConfig();
                activity.checkResourceVersion();
                dialog.dismiss();
            } else {
                // The tip is set before the request so the checking text is visible while the
                // reply is pending.
                activity.updateTipsView.setText("正在检查版本信息...");
                activity.requestUpdateInfo();
            }
        } else {
            activity.showToast("当前网络不给力,请重试");
        }
    }

    @Override
    public void onCancel(DialogBuilder builder) {
        builder.dismiss();
        System.exit(0);
    }
}
