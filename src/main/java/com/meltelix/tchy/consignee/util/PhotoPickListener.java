/*
 * Dialog button listener that stores a context and a request code, passes both to
 * CommonUtils.pickImage on click and then dismisses the dialog; AppUtils.showPhotoPickDialog uses
 * it for the confirm button.
 */
package com.meltelix.tchy.consignee.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 选择照片监听器
 *
 */
class PhotoPickListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final int requestCode;
    PhotoPickListener(Context context, int requestCode) {
        this.context = context;
        this.requestCode = requestCode;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommonUtils.pickImage(context, requestCode);
        dialog.dismiss();
    }
}
