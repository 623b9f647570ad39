package com.meltelix.tchy.consignee.view.dialog;

import android.view.View;

class PositiveButtonListener implements android.view.View.OnClickListener {
    private final CustomDialog dialog;
    final CustomDialog.AlertBuilder holder;

    PositiveButtonListener(CustomDialog.AlertBuilder alertbuilder, CustomDialog customdialog) {
        holder = alertbuilder;
        dialog = customdialog;
    }

    @Override
    public void onClick(View view) {
        // -1 equals DialogInterface.BUTTON_POSITIVE, so the listener can switch on the standard
        // constant.
        holder.positiveListener.onClick(dialog, -1);
    }
}
