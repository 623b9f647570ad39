package com.meltelix.tchy.consignee.activity;

import android.os.Handler;
import android.os.Message;

import com.meltelix.tchy.consignee.view.guide.GuidePageBuilder;

/**
 * Receives the guide pages' message, posted when the last page's button is tapped: the guide
 * ends and the login screen follows.
 */
class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Base handling runs first; only the guide-finished code acts here.
        super.handleMessage(msg);
        switch (msg.what) {
            case GuidePageBuilder.MSG_GUIDE_FINISHED:
                activity.startActivityWithTransition(activity, LoginActivity.class);
                // Finished after starting login, so back does not return to the guide.
                activity.finish();
                break;
        }
    }
}
