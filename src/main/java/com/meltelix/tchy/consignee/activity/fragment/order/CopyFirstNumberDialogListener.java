/*
 * Confirm only closes the dialog, while cancel dials the fragment's originContactPhone and then
 * closes it, so the negative button is the call action.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.view.dialog.DialogBuilder;

class CopyFirstNumberDialogListener implements DialogManager.DialogCallback {
    final OrderDetailStateFragment fragment;

    CopyFirstNumberDialogListener(OrderDetailStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(DialogBuilder dialog) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogBuilder dialog) {
        // App.instance is passed as the context, so dialing does not depend on the fragment still
        // being attached.
        CommonUtils.dialPhone(App.instance, fragment.originContactPhone);
        dialog.dismiss();
    }
}
