package com.meltelix.tchy.consignee;

import android.os.Handler;

/**
 * UI-thread handler type with the two shorthand send helpers; MessageHandler implements them.
 */
public abstract class UiHandler extends Handler {

    /**
     * Sends a what code with no payload; the helper below adds an object.
     */
    public abstract void postEmptyWhat(int what);

    public abstract void sendMessageWithObject(int what, Object obj);

}
