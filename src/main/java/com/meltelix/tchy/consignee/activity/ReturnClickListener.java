package com.meltelix.tchy.consignee.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.util.AnimationHelper;

/**
 * Back button of the older information screen: the caller gets RESULT_OK only when a head bitmap
 * exists; otherwise no result is set.
 */
class ReturnClickListener implements View.OnClickListener {

    final CollectMyInformationActivity activity;

    ReturnClickListener(CollectMyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.headBitmap != null) {
            // The intent carries no extras; the caller learns only RESULT_OK.
            Intent intent = new Intent();
            activity.setResult(Activity.RESULT_OK, intent);
        }
        // Cleared on every exit, whether or not a head bitmap exists.
        UserSession.setIsSelectPhoto(false);
        activity.finish();
        AnimationHelper.overrideEnterTransition(activity);
    }
}
