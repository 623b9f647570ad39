package com.meltelix.tchy.consignee.util;

import android.view.View;

/**
 * Class Note:
 * 取消
 */
class DialogDismissClickListener implements View.OnClickListener {

    final DialogManager dialog;

    DialogDismissClickListener(DialogManager dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses without notifying dialog.callback, unlike the negative button.
        dialog.dialogBuilder.dismiss();
    }

}
