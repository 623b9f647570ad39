package com.meltelix.tchy.consignee.activity;

import android.content.Intent;
import android.view.View;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.util.CommonUtils;

/**
 * Handles the photo source popup of the older information screen: the photo screen (its camera
 * shot comes back as result 101 with a "url" extra) under the tapped photo's capture code, or the
 * album under its pick code.
 */
class PopupClickListener implements View.OnClickListener {

    final CollectMyInformationActivity activity;

    PopupClickListener(CollectMyInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // The popup is closed first, whichever button was tapped.
        activity.popupWindow.dismiss();
        switch (v.getId()) {
            case R.id.pop_btn_capture:
                // Set on both paths before leaving; ReturnClickListener clears it on exit.
                UserSession.setIsSelectPhoto(true);
                // The result returns under captureRequestCode, which tells the activity which
                // photo slot it belongs to.
                activity.startActivityForResult(new Intent(activity, SelectPhotoActivity.class), activity.captureRequestCode);
                break;

            case R.id.pop_btn_local_picture:
                UserSession.setIsSelectPhoto(true);
                // The album result returns under pickRequestCode.
                CommonUtils.pickImage(activity, activity.pickRequestCode);
                break;
            default:
                break;
        }
    }
}
