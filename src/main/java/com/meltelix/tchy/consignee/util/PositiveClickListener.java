package com.meltelix.tchy.consignee.util;

import android.view.View;

/**
 * Class Note
 * 确定
 */
class PositiveClickListener implements View.OnClickListener {

    final DialogManager dialog;

    PositiveClickListener(DialogManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the click does nothing; dismissal is left to the callback.
        if (dialog.callback != null) {
            dialog.callback.onConfirm(dialog.dialogBuilder);
        }
    }

}
