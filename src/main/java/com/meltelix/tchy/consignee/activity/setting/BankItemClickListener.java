/*
 * Writes the bank name tapped in the popup list into the transfer screen's bank-name view, then
 * closes the shared popup.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.meltelix.tchy.consignee.view.PopupManager;

class BankItemClickListener implements AdapterView.OnItemClickListener{

	final TransferAccountsActivity activity;
	
	BankItemClickListener(TransferAccountsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Skips the text update when the view was not found, but the popup is dismissed either
		// way.
		if(activity.bankNameView!=null){
			activity.bankNameView.setText(String.valueOf(parent.getItemAtPosition(position)));
		}
		PopupManager.getInstance().dismiss();
	}

}
