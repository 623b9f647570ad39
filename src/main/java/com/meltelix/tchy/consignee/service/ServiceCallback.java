/*
 * Callbacks for a service state change and for each received packet.
 */
package com.meltelix.tchy.consignee.service;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;

public interface ServiceCallback {
	void onStateChanged();
	void onMessage(ReceivedPacket p);
}
