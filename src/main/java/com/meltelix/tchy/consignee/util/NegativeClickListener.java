package com.meltelix.tchy.consignee.util;

import android.view.View;

/**
 * Class Note:
 * 取消
 */
class NegativeClickListener implements View.OnClickListener {

    final DialogManager dialog;

    NegativeClickListener(DialogManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the click does nothing and the dialog stays open.
        if (dialog.callback != null) {
            dialog.callback.onCancel(dialog.dialogBuilder);
        }
    }

}
