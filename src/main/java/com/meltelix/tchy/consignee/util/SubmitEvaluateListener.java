/*
 * Submit handler for the evaluate dialog: it composes reason text from views stored on
 * DialogManager, sends the text with the rating to the callback, then cancels the custom dialog.
 */
package com.meltelix.tchy.consignee.util;

import android.view.View;

class SubmitEvaluateListener implements View.OnClickListener {
    final DialogManager owner;
    private final DialogManager.EvaluateCallback evaluateCallback;

    SubmitEvaluateListener(DialogManager owner, DialogManager.EvaluateCallback evaluateCallback) {
        this.owner = owner;
        this.evaluateCallback = evaluateCallback;
    }

    @Override
    public void onClick(View v) {
        owner.reasonBuilder = new StringBuilder();
        // At exactly 5.0, checked boxes are ignored. Example: rating 3 with notTimelyBox and
        // notUnloadBox checked and text " late " yields those two labels, each ending in "/", then
        // "late".
        if (owner.ratingBar.getRating() != 5.0f) {
            if (owner.otherServiceBox.isValueChecked())
                owner.reasonBuilder.append("增加了额外要求/");
            if (owner.notTimelyBox.isValueChecked())
                owner.reasonBuilder.append("未及时确认/");
            if (owner.notTargetBox.isValueChecked())
                owner.reasonBuilder.append("目的地与实际不符/");
            if (owner.notUnloadBox.isValueChecked())
                owner.reasonBuilder.append("未按时装卸货/");
        }
        owner.reasonBuilder.append(owner.contentEdit.getText().toString().trim());
        evaluateCallback.onEvaluate(owner.reasonBuilder.toString(), owner.ratingBar.getRating());
        owner.dismissCustomDialog();
    }
}
