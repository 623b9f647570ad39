/*
 * Holds one ServiceCallback that subclasses hand a packet to when they do not decode that message
 * id themselves.
 */
package com.meltelix.tchy.consignee.net.request.type;

import com.meltelix.tchy.consignee.service.ServiceCallback;

public class BaseMessageHandler {

    private ServiceCallback messageHandler;

    public ServiceCallback getMessageHandler() {
        return messageHandler;
    }

    public void setMessageHandler(ServiceCallback messageHandler) {
        this.messageHandler = messageHandler;
    }
}
