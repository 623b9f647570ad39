/*
 * Opens the system settings screen from the network dialog and leaves the dialog up.
 */
package com.meltelix.tchy.consignee.util;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.meltelix.tchy.consignee.App;

class OpenSettingsClickListener implements View.OnClickListener {
    final DialogManager owner;

    OpenSettingsClickListener(DialogManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // The start goes through the application context, and Android requires
        // FLAG_ACTIVITY_NEW_TASK when no activity starts it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.instance.startActivity(intent);
    }
}
