/*
 * Held by MainActivity.LocationReceiver. Each received packet is dispatched to the main activity's
 * handler as message 2018, which uploads the completed local routes; state changes are ignored.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;

class MainOrderCallback implements ServiceCallback
{
    final MainActivity.LocationReceiver receiver;

    MainOrderCallback(MainActivity.LocationReceiver locationReceiver)
    {
        this.receiver = locationReceiver;
    }

    @Override
    public void onStateChanged()
    {
    }

    @Override
    public void onMessage(ReceivedPacket packet)
    {
        receiver.mainActivity.handler.dispatch(2018,
                packet);
    }
}
