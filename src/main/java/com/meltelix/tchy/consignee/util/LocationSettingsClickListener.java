/*
 * Click handler that opens the system location settings, falls back to the general settings
 * screen, and then dismisses the owner's dialog.
 */
package com.meltelix.tchy.consignee.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {

    private final Context context;
    final DialogManager owner;

    LocationSettingsClickListener(DialogManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS); // 部分机型可能没有所以做异常处理
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity, such as
        // an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) { // 部分低端机型无法启动这个Intent
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(intent);
            } catch (Exception ignore) {
                // 如果仍然失败，不再处理
            }
        }
        // Runs whether or not either settings screen could be opened, because both failures are
        // caught above.
        owner.dialogBuilder.dismiss();
    }
}
