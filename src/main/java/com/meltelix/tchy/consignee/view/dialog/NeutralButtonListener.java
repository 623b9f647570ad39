package com.meltelix.tchy.consignee.view.dialog;

import android.view.View;

class NeutralButtonListener implements android.view.View.OnClickListener {
    private final CustomDialog dialog;
    final CustomDialog.AlertBuilder holder;

    NeutralButtonListener(CustomDialog.AlertBuilder alertbuilder, CustomDialog customdialog) {
        holder = alertbuilder;
        dialog = customdialog;
    }

    @Override
    public void onClick(View view) {
        // -3 equals DialogInterface.BUTTON_NEUTRAL.
        holder.neutralListener.onClick(dialog, -3);
    }
}
