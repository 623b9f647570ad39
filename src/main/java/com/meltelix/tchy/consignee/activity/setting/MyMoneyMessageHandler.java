/*
 * Decodes wallet reply 6001 into WalletSession, then refreshes the my-money screen's account view
 * and balance. Fields are read in order: an int balance, a type byte, and strings for type name,
 * account name and account.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.socketBeans.WalletSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

class MyMoneyMessageHandler implements MessageHandler {

	final MyMoneyActivity activity;
	
	MyMoneyMessageHandler(MyMoneyActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		ReceivedPacket packet=(ReceivedPacket) msg.obj;
		switch(msg.what){
		case 6001:
			WalletSession.setBalance(packet.readInt());
			// Only bytes -1 to 2 update accountType; any other byte keeps the activity's previous
			// value, which is still stored in the session.
			switch(packet.readByte()){
			case -1:activity.accountType=-1;break;
			case 0:activity.accountType=0;break;
			case 1:activity.accountType=1;break;
			case 2:activity.accountType=2;break;
			}
			WalletSession.setAccountType(activity.accountType);
			WalletSession.setAccountTypeName(packet.readString());
			WalletSession.setAccountName(packet.readString());
			WalletSession.setAccount(packet.readString());
			
			activity.updateAccountView();
			activity.balanceView.setText("￥"+WalletSession.getBalance());
			break;
		}
	}

}
