/*
 * Adapts a plain view click into the builder's positive DialogInterface listener, passing the
 * built CustomDialog and BUTTON_POSITIVE so the listener can tell which button fired.
 */
package com.meltelix.tchy.consignee.view.dialog;

import android.content.DialogInterface;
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
        holder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
