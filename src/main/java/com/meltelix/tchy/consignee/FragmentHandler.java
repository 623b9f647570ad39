/*
 * Delivers messages for a BaseFragment. It dismisses loading for every code except 61, forwards to
 * the fragment's connectionListener, releases the keep-alive busy flag and drops a queued 404. It
 * then toasts on 10000, 10001 or 404. Here code 10000 hides and animates App.contentLayout
 * whenever that layout is visible, with no MainActivity.instance condition, and the base class's
 * handleMessage runs last instead of first.
 */
package com.meltelix.tchy.consignee;

import android.os.Message;
import android.view.View;

import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.exception.MessageTypeException;
import com.meltelix.tchy.consignee.service.KeepAliveManager;
import com.meltelix.tchy.consignee.util.AnimationHelper;

class FragmentHandler extends MessageHandler {

    final BaseFragment fragment;

    FragmentHandler(BaseFragment baseFragment) {
        this.fragment = baseFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 61) {
            fragment.dismissLoading();
        }
        try {
            // Exceptions from the listener, including a null listener, are caught so the remaining
            // steps still run.
            fragment.connectionListener.handleMessage(msg);
        } catch (Exception e) {
            try {
                throw new MessageTypeException(1, "请求数据出现异常");
            } catch (MessageTypeException e1) {
                e1.toString();
            }
        }
        KeepAliveManager.getInstance(App.instance).busy = false;//解除锁定
        fragment.handler.removeMessages(404);
        switch (msg.what) {
            case 10000:
                if (App.contentLayout != null) {
                    if (App.contentLayout.getVisibility() == View.VISIBLE) {
                        App.contentLayout.setVisibility(View.GONE);
                        AnimationHelper.startOutAnimation(MainActivity.instance, App.contentLayout);
                    }
                }
                fragment.showToast("连接服务器成功");
                break;
            case 10001:
                fragment.showToast("连接服务器失败");
                break;
            case 404:
                fragment.showToast("对不起,请求服务器超时");
                break;
        }
        // Called only after all the fragment-specific handling above has finished.
        super.handleMessage(msg);
    }
}
