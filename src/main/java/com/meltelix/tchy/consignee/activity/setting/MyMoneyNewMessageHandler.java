/*
 * Decodes wallet reply 6006 into account records for the new money screen. The packet holds a long
 * balance, a group count, and per group a type byte, an account count and three strings per
 * account. Each account becomes a WalletBean appended to the activity's walletList, the whole list
 * is saved in preferences, and the balance is displayed.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.WalletBean;
import com.meltelix.tchy.consignee.bean.socketBeans.WalletSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.util.PreferenceStore;

class MyMoneyNewMessageHandler implements MessageHandler {

	final MyMoneyNewActivity activity;

	MyMoneyNewMessageHandler(MyMoneyNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ReceivedPacket packet = (ReceivedPacket) msg.obj;
		switch (msg.what) {
		case 6006:
			WalletSession.setBalance(packet.readLong());
			int size = packet.readInt();
			LogUtil.Logger.log("======size======:" + size);
			for (int i = 0; i < size; i++) {
				byte accountType = packet.readByte();
				int accountCount = packet.readInt();
				// For example, size 2 with account counts 1 and 3 adds four beans, the first of
				// one type and the other three of the second.
				for (int k = 0; k < accountCount; k++) {
					// currentWallet is replaced for each account, so after the loops it holds the
					// last one decoded; walletList is not cleared here.
					activity.currentWallet = new WalletBean();
					activity.currentWallet.setAccountType(accountType);
					activity.currentWallet.setBankName(packet.readString());
					activity.currentWallet.setName(packet.readString());
					activity.currentWallet.setCardNumber(packet.readString());
					activity.walletList.add(activity.currentWallet);
					LogUtil.Logger
							.log("======getAccountType======:" + activity.currentWallet.getAccountType());
				}
			}
			PreferenceStore.getInstance().putObject("wallet_tempalte",
					activity.walletList);
			activity.balanceView.setText("￥" + WalletSession.getBalance());
			break;
		}
	}
}
