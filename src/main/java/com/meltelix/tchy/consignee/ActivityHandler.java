/*
 * Handles every message sent to a BaseActivity's handler. It dismisses the loading indicator,
 * passes the message to the activity's connectionListener, clears the keep-alive busy flag and
 * cancels any queued 404 message. It then shows a toast for the codes 10000, 10001 and 404. For
 * code 10000 it also hides App.contentLayout with an out animation, but only when
 * MainActivity.instance is set and the layout is visible.
 */
package com.meltelix.tchy.consignee;

import android.os.Message;
import android.view.View;

import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.exception.MessageTypeException;
import com.meltelix.tchy.consignee.service.KeepAliveManager;
import com.meltelix.tchy.consignee.util.AnimationHelper;

class ActivityHandler extends MessageHandler {
    final BaseActivity activity;

    ActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A message with what 61 leaves the loading indicator up; every other code dismisses it.
        if (msg.what != 61) {
            activity.dismissLoading();
        }
        // A failure inside the listener, including a null listener, is caught here. The busy reset
        // and the timeout removal below therefore still run.
        try {
            activity.connectionListener.handleMessage(msg);
        } catch (Exception e) {
            try {
                throw new MessageTypeException(1, "请求数据出现异常");
            } catch (MessageTypeException e1) {
                e1.toString();
            }
        }
        KeepAliveManager.getInstance(App.instance).busy = false;//解除锁定
        activity.handler.removeMessages(404);
        switch (msg.what) {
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
            case 10001:
                activity.showToast("连接服务器失败");
                break;
        }
    }
}
