/*
 * Adapts a plain view click into the builder's negative DialogInterface listener, passing the
 * built CustomDialog and BUTTON_NEGATIVE so the listener can tell which button fired.
 */
package com.meltelix.tchy.consignee.view.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements android.view.View.OnClickListener {
    private final CustomDialog dialog;
    final CustomDialog.AlertBuilder holder;

    NegativeButtonListener(CustomDialog.AlertBuilder alertbuilder, CustomDialog customdialog) {
        holder = alertbuilder;
        dialog = customdialog;
    }

    @Override
    public void onClick(View view) {
        holder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
