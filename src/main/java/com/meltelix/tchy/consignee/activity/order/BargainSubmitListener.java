package com.meltelix.tchy.consignee.activity.order;

import android.text.TextUtils;
import android.view.View;

import com.meltelix.tchy.consignee.util.DialogManager;

/**
 * Sends the amount typed in the bargain dialog and closes the dialog; an empty amount only shows
 * a toast.
 */
class BargainSubmitListener implements View.OnClickListener {
    final OrderNewActivity activity;

    BargainSubmitListener(OrderNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so an input of spaces alone counts as empty.
        String amount = activity.bargainPriceInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            activity.showToast("请输入您的议价金额");
            return;
        }
        // The dialog closes only once an amount is present, and before that amount is sent.
        DialogManager.getInstance().dismissCustomDialog();
        activity.submitBargain(Integer.parseInt(amount));
    }
}
