/*
 * Handles messages for a BaseDialog in the same order as the activity handlers. It dismisses the
 * dialog's loading indicator except for code 61, forwards the message to the dialog's
 * connectionListener, clears the keep-alive busy flag and removes any waiting 404 from the
 * dialog's handler. It then shows the connection toast for 10000, 10001 or 404; on 10000 it also
 * animates a visible App.contentLayout out if MainActivity.instance is set.
 */
package com.meltelix.tchy.consignee;

import android.os.Message;
import android.view.View;

import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.exception.MessageTypeException;
import com.meltelix.tchy.consignee.service.KeepAliveManager;
import com.meltelix.tchy.consignee.util.AnimationHelper;

class DialogHandler extends MessageHandler {
    final BaseDialog dialog;

    DialogHandler(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 61) {
            dialog.dismissLoading();
        }
        // A throwing or null connectionListener is absorbed here, so the busy flag is still
        // released afterwards.
        try {
            dialog.connectionListener.handleMessage(msg);
        } catch (Exception e) {
            try {
                throw new MessageTypeException(1, "请求数据出现异常");
            } catch (MessageTypeException e1) {
                e1.toString();
            }
        }
        KeepAliveManager.getInstance(App.instance).busy = false;//解除锁定
        // Removing the 404 means a message handled before the delayed one fires stops the timeout
        // toast.
        dialog.handler.removeMessages(404);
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
                dialog.showToast("连接服务器成功");
                break;
            case 10001:
                dialog.showToast("连接服务器失败");
                break;
            case 404:
                dialog.showToast("对不起,请求服务器超时");
                break;
        }
    }
}
