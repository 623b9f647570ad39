/*
 * Contract for objects that accept a ServiceCallback and receive reply packets tagged with an
 * integer id.
 */
package com.meltelix.tchy.consignee.service;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;

public interface ResultListener {
    public void setMessageHandler(ServiceCallback callback);

    void onResponse(int id ,ReceivedPacket entity);
}
