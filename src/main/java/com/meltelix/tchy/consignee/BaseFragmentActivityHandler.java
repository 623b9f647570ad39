/*
 * Processes the messages posted to a BaseFragmentActivity's handler. It hides the loading dialog
 * unless the code is 61, then forwards the message to the callback set through setCallback. It
 * next clears the keep-alive busy flag and drops the pending 404 that sendRequest queued 20
 * seconds ahead. Finally it shows a toast for the codes 10001, 10000 and 404, and for 10000 it
 * also animates a visible App.contentLayout out when MainActivity.instance exists.
 */
package com.meltelix.tchy.consignee;

import android.os.Message;
import android.view.View;

import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.exception.MessageTypeException;
import com.meltelix.tchy.consignee.service.KeepAliveManager;
import com.meltelix.tchy.consignee.util.AnimationHelper;

class BaseFragmentActivityHandler extends MessageHandler {

    final BaseFragmentActivity activity;

    BaseFragmentActivityHandler(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 61) {
            activity.hideLoading();
        }
        // If no callback was set, the resulting NullPointerException is caught here like any other
        // listener failure, and handling continues below.
        try {
            activity.callback.handleMessage(msg);
        } catch (Exception e) {
            try {
                throw new MessageTypeException(1, "请求数据出现异常");
            } catch (MessageTypeException e1) {
                e1.toString();
            }
        }
        KeepAliveManager.getInstance(App.instance).busy = false;//解除锁定
        // Any message, including a reply, cancels the queued timeout, so the 404 toast only
        // appears when nothing arrives for 20 seconds.
        activity.handler.removeMessages(404);
        switch (msg.what) {
            case 10001:
                activity.showToast("连接服务器失败");
                break;
            case 10000:
                if (MainActivity.instance != null) {
                    if (App.contentLayout != null) {
                        if (App.contentLayout.getVisibility() == View.VISIBLE) {
                            App.contentLayout.setVisibility(View.GONE);
                            AnimationHelper.startOutAnimation(MainActivity.instance, App.contentLayout);
                        }
                    }
                }
                activity.showToast("连接服务器成功");
                break;
            case 404:
                activity.showToast("对不起,请求服务器超时");
                break;
        }
    }
}
