/*
 * Handles the settings button by starting the system settings screen from the owner's context and
 * then dismissing the static error dialog; unlike retry, it schedules no network check, so nothing
 * here leads to onNetworkReady.
 */
package com.meltelix.tchy.consignee.network;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class SettingsClickListener implements DialogInterface.OnClickListener {

    final NetworkErrorHandler owner;

    SettingsClickListener(NetworkErrorHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        owner.context.startActivity(intent);
        NetworkErrorHandler.dialog.dismiss();
    }
}
