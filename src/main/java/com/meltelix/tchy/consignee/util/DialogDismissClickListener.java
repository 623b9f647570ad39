package com.meltelix.tchy.consignee.util;

import android.view.View;

/**
 * Class Note:
 * 取消
 */
class DialogDismissClickListener implements View.OnClickListener {

    final DialogManager owner;

    DialogDismissClickListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Dismisses without notifying owner.callback, unlike the negative button.
        owner.dialogBuilder.dismiss();
    }

}
