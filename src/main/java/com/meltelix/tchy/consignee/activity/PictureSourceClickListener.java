/*
 * Handles the two buttons of the photo source popup after closing it. Capture starts the camera
 * with a new output file on external storage and the activity's camera request code. Local picture
 * opens the image picker with the album request code. Both set the photo selection flag before
 * leaving the screen.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.util.CommonUtils;

import java.io.File;

class PictureSourceClickListener implements View.OnClickListener {

    final CollectInformationActivity activity;

    PictureSourceClickListener(CollectInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.photoPopup.dismiss();
        switch (v.getId()) {
            case R.id.pop_btn_capture: {

                // Raising captureCount first gives each capture a new file name, for example 3.png
                // after 2.png, so an older shot is not overwritten.
                activity.captureCount++;
                // With EXTRA_OUTPUT, the camera app writes the full image to this file rather than
                // returning it in the result, so the path must be fixed before the intent is sent.
                activity.cameraFilePath = Environment.getExternalStorageDirectory()
                        + "/"
                        + activity.captureCount + ".png";
                activity.cameraFile = new File(activity.cameraFilePath);

                UserSession.setIsSelectPhoto(true);
                // 直接启动
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.cameraFile));
                activity.startActivityForResult(intent, activity.cameraRequestCode);
            }
                break;

            case R.id.pop_btn_local_picture:
                UserSession.setIsSelectPhoto(true);
                CommonUtils.pickImage(activity, activity.albumRequestCode);
                break;
            default:
                break;
        }

    }
}
