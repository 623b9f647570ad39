/*
 * A broadcast receiver whose onReceive does nothing with any intent it receives.
 */
package com.meltelix.tchy.consignee.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class KeepAliveServer extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
    }
}
