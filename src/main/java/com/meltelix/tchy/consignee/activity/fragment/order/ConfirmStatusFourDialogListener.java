package com.meltelix.tchy.consignee.activity.fragment.order;

import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.view.dialog.DialogBuilder;

/**
 * Only the cancel button acts, asking the server for state 4; confirm does nothing.
 */
class ConfirmStatusFourDialogListener implements DialogManager.DialogCallback {
    final OrderDetailStateFragment fragment;

    ConfirmStatusFourDialogListener(OrderDetailStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(DialogBuilder dialog) {
    }

    @Override
    public void onCancel(DialogBuilder dialog) {
        // The state is requested from cancel, so the negative button is the accept action.
        fragment.fetchOrderState((byte)4);
    }
}
