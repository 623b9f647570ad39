/*
 * Receives the server time string that each heartbeat packet (id 88) carries.
 */
package com.meltelix.tchy.consignee.protocol;

public interface HeartbeatListener {
	
	 void onHeartbeat(String serviceTime);
}
