/*
 * Callbacks a connection owner gets when the socket connects, a packet arrives, or a connection
 * error occurs.
 */
package com.meltelix.tchy.consignee.net;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;

public interface ConnectionListener {
	public void onConnected();
	
	public void onMessage(ReceivedPacket packet);
	
	public void onError(Exception ex,int type,int id,String msg);

	
}
