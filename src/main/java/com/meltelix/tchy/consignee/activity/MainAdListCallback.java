/*
 * Passes every received ad-list packet to the main activity's handler as message 2020, where
 * MainMessageHandler rebuilds the carousel; state changes are ignored.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class MainAdListCallback implements ServiceCallback
{
    final MainActivity activity;

    MainAdListCallback(MainActivity mainActivity)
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
        activity.handler.dispatch(2020, packet);
    }
}
