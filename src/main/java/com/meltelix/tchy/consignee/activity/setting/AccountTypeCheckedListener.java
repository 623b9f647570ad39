/*
 * Toggles between the Alipay and bank account entry sections of the transfer-account screen
 * whenever the account-type radio selection changes, so one container is shown and the other
 * hidden.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.view.View;
import android.widget.RadioGroup;

import com.meltelix.tchy.consignee.R;

class AccountTypeCheckedListener implements
		RadioGroup.OnCheckedChangeListener {

	final TransferAccountsActivity activity;
	AccountTypeCheckedListener(TransferAccountsActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getCheckedRadioButtonId() == R.id.alipay_rb_personal) {
			activity.findViewById(R.id.ctn_ailipay_setting).setVisibility(
					View.VISIBLE);
			activity.findViewById(R.id.ctn_bank_setting)
					.setVisibility(View.GONE);
		} else if (group.getCheckedRadioButtonId() == R.id.bankpay_rb_company) {
			activity.findViewById(R.id.ctn_bank_setting).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.ctn_ailipay_setting).setVisibility(View.GONE);
		}
	}
}
