/*
 * Reacts to a finished socket connection: cancels the reconnect alarm, posts message 64 to the
 * manager's handler when keepAlive is set, then calls the connect listener if one is registered.
 */
package com.meltelix.tchy.consignee.service;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.net.SocketClient;

class ConnectedCallback implements SocketClient.ConnectCallback {
	
	final ServiceManager manager;

	ConnectedCallback(ServiceManager manager){
		this.manager = manager;
	}

	@Override
	public void onReady() {
		KeepAliveManager.getInstance(App.instance).stopConnect();
		if(manager.keepAlive)
		    manager.handler.sendEmptyMessage(64);
	    if(manager.callback != null)
	    	manager.callback.onConnected();
	}
}
