/*
 * Back button of the information screen. It reports RESULT_OK only when a head bitmap has been
 * set, clears the photo selection flag, finishes, and applies the enter transition.
 */
package com.meltelix.tchy.consignee.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.util.AnimationHelper;

class CollectBackClickListener implements View.OnClickListener {

    final CollectInformationActivity activity;

    CollectBackClickListener(CollectInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.headBitmap != null) {
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
        }
        // Cleared on every exit, whichever branch ran, so the flag set by
        // PictureSourceClickListener does not outlive the screen.
        UserSession.setIsSelectPhoto(false);
        activity.finish();
        AnimationHelper.overrideEnterTransition(activity);
    }
}
