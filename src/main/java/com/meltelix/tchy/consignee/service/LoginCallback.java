/*
 * On a login reply with code 0, saves the user id and posts message 47 to the manager's handler;
 * null or nonzero-code replies cause no action.
 */
package com.meltelix.tchy.consignee.service;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.util.CommonUtils;

class LoginCallback implements ServiceCallback {


	final ServiceManager manager;
	
	LoginCallback(ServiceManager manager){
		this.manager = manager;
	}
	
	@Override
	public void onStateChanged() {

	}

	@Override
	public void onMessage(ReceivedPacket result) {

		if (result != null) {
            if(result.getCode() == 0){
            	CommonUtils.saveUserLogin(result.getUserId());
            	manager.handler.sendEmptyMessage(47);
            }
		}
	}
}
