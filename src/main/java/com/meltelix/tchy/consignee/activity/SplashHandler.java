/*
 * Main-thread handler that turns splash-screen message codes into steps. Code 199 starts the
 * resource version check and 200 loads the resource files. Code 405, sent when the update request
 * fails, shows the exit dialog; other codes are ignored.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Handler;
import android.os.Message;

import com.meltelix.tchy.consignee.util.LogUtils;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 199:
                LogUtils.Logger.log("JUMP_ACTIVITY_BEFORE待会更新");
                activity.checkResourceVersion();
                break;
            case 200:
                activity.loadResourceFiles();
                break;
            case 405: // 请求更新信息失败
                activity.showExitDialog();
                break;
        }
    }
}
