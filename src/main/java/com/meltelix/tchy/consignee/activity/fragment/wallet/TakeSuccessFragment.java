/*
 * Shows the details of a finished withdrawal from a payload string, which setTitle and getTitle
 * are overridden to store and return. initData turns the payload into a map through
 * AppUtils.stringToMap and fills in the card kind, bank, last four digits and amount. An empty
 * payload leaves the labels untouched. The success button has the parent navigate with index 1, a
 * true flag and the Alipay channel string.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.FragmentNavigator;
import com.meltelix.tchy.consignee.util.AppUtils;

import java.util.HashMap;

public class TakeSuccessFragment extends BaseFragment implements OnClickListener{
	FragmentNavigator parentListener;
	private TextView bankCardText,bankText,tailNumberText,amountText;
	private Button successButton;
	/**
	 * Must be set through setTitle before initData runs for any detail to appear.
	 */
	private String payload = "";
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_take_success, null);
	}

	@Override
	protected void initViews(View view) {
		TextView headTitle = (TextView) view.findViewById(R.id.comtop_title);
		headTitle.setText("提现详情");
		view.findViewById(R.id.comtop_return).setOnClickListener(new TakeSuccessClickListener(this));
		bankCardText = (TextView) view.findViewById(R.id.bank_card);
		bankText = (TextView) view.findViewById(R.id.bank);
		tailNumberText = (TextView) view.findViewById(R.id.tail_number);
		amountText = (TextView) view.findViewById(R.id.how_much);
		successButton = (Button) view.findViewById(R.id.button_success);
		successButton.setOnClickListener(this);
	}
	
	public void setParentListener(FragmentNavigator listener){
		this.parentListener = listener;
	}
	
	@Override
	public void setTitle(String payload) {
		this.payload = payload;
	}

	@Override
	protected void initData() {
		String payload = getTitle();
		if(!TextUtils.isEmpty(payload)){
			HashMap<String, String> map = (HashMap<String, String>) AppUtils.stringToMap(payload);
			// A bank_type equal to the fixed string is shown as the savings-card label; any other
			// value is shown unchanged.
			if(map.get("bank_type").equals("银联")){
				bankCardText.setText("储蓄卡");
			}else{
				bankCardText.setText(map.get("bank_type"));
			}
			bankText.setText(map.get("bank_name"));
			String number = map.get("bank_number");
			String tailNumber = "";
			// Example: bank_number 6222021234 has length 10, so substring(6, 10) gives 1234; a
			// number of four or fewer characters is shown whole.
			if(number.length() > 4)
				tailNumber = number.substring(number.length() - 4, number.length());
			else
				tailNumber = number;
			tailNumberText.setText("尾号"+tailNumber);
			// bank_money is shown with a yuan sign in front and no formatting.
			amountText.setText("￥"+map.get("bank_money"));
		}
	}

	@Override
	public String getTitle() {
		return payload;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_success:
			parentListener.navigate(1, true, "支付宝");
			break;
		}
	}
}
