/*
 * Adds posting helpers to UiHandler. postEmptyWhat queues a message holding just a what code, and
 * sendMessageWithObject queues one holding a code and a payload. Every other method here only
 * delegates to one of these two.
 */
package com.meltelix.tchy.consignee;

import android.os.Message;

public class MessageHandler extends UiHandler {

    //分发任务
    public void postEmptyWhat(int what) {
        this.sendEmptyMessage(what);
    }

    public void sendMessageWithObject(int what, Object obj) {
        // Message.obtain takes a Message from the platform's shared pool instead of allocating a
        // new one.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        this.sendMessage(msg);
    }

    // Other names the callers use for the two helpers above.
    public void dispatch(int what) {
        postEmptyWhat(what);
    }

    public void postMessage(int what) {
        postEmptyWhat(what);
    }

    public void sendEmpty(int what) {
        postEmptyWhat(what);
    }

    public void dispatch(int what, Object obj) {
        sendMessageWithObject(what, obj);
    }

    public void postMessage(int what, Object obj) {
        sendMessageWithObject(what, obj);
    }

    public void sendPacket(int what, Object obj) {
        sendMessageWithObject(what, obj);
    }

    public void send(int what, Object obj) {
        sendMessageWithObject(what, obj);
    }

    public void sendObjectMessage(int what, Object obj) {
        sendMessageWithObject(what, obj);
    }

    public void onResponse(int what, Object obj) {
        sendMessageWithObject(what, obj);
    }

    /**
     * Its (int, Object) signature keeps it apart from Handler.sendMessage(Message), which
     * sendMessageWithObject calls above.
     */
    public void sendMessage(int what, Object obj) {
        sendMessageWithObject(what, obj);
    }

    public void dispatchMessage(int what, Object obj) {
        sendMessageWithObject(what, obj);
    }

}
