/*
 * Handles reply 6002 for the transfer-account request. Status byte 0 shows success, copies the
 * activity's submitted type code, type name, holder name and account into WalletSession, and
 * closes the screen; any other status shows the server's message string.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.socketBeans.WalletSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

class TransferAccountsMessageHandler implements MessageHandler {

	final TransferAccountsActivity activity;
	
	TransferAccountsMessageHandler(TransferAccountsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		ReceivedPacket packet=(ReceivedPacket) msg.obj;
		switch(msg.what){
		case 6002:
			if(packet.readByte()==0){
				activity.showToast("设置转账账号成功");
				//更新钱包会话中的账户信息
				WalletSession.setAccountType(activity.accountTypeCode);
				WalletSession.setAccountTypeName(activity.accountTypeName);
				WalletSession.setAccountName(activity.accountName);
				WalletSession.setAccount(activity.account);
				
				activity.finishActivity(activity);
			}else{
				activity.showToast(packet.readString());
			}
			break;
		}
	}

}
