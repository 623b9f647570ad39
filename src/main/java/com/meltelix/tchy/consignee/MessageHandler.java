package com.meltelix.tchy.consignee;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that adds two shorthand send helpers.
 */
public class MessageHandler extends Handler {

    //分发任务
    public void postEmptyWhat(int what) {
        this.sendEmptyMessage(what);
    }

    public void sendMessageWithObject(int what, Object obj) {
        // Takes a Message from the pool rather than allocating a new one.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        this.sendMessage(msg);
    }

}
