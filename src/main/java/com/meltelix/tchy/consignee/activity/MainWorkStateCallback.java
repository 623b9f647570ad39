/*
 * Forwards each received work-state reply to the main activity's handler as message 2006, where a
 * zero result commits activity.workState and switches the UI; state changes are ignored.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

/**
 * Main Message Delivery Called when receive message
 */
class MainWorkStateCallback implements ServiceCallback
{
    final MainActivity activity;

    MainWorkStateCallback( MainActivity mainActivity )
    {
        this.activity = mainActivity;
    }

    @Override
    public void onStateChanged()
    {
    }

    @Override
    public void onMessage(ReceivedPacket packet)
    {
        activity.handler.dispatch(2006, packet);
    }
}
