/*
 * Withdrawal screen. The submit button reads the amount, requires a whole number of at least 10,
 * and sends an extract request built by RequestFactory; TakeMoneyServiceCallback takes the reply.
 * TakeMoneyMessageCallback is registered as the connection listener. initViews must run before
 * initTips, because initTips fills the tips view that initViews looks up.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 提现activity
 */

public class TakeMoneyActivity extends BaseActivity {
	private GeneralTopView titleBar;
	private EditText amountInput;
	private TextView tipsView;
	long balance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_money);
		initViews();
		initTips();
		initListener();
	}
	
	public void initListener() {
		setConnectionListener(new TakeMoneyMessageCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit_takemony:
			requestTakeMoney();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}
	
	public void requestTakeMoney() {
		// Trimming lets input such as " 20 " parse as 20.
		String amount = amountInput.getText().toString().trim();
		if (TextUtils.isEmpty(amount)) {
			showToast("请输入提款金额");
		} else {
			// An amount that is no whole number of the long range, such as "10.5", gets a toast.
			long value;
			try {
				value = Long.parseLong(amount);
			} catch (NumberFormatException e) {
				showToast("请输入正确的提现金额");
				return;
			}
			// For example, 9 gets the minimum toast and 10 is sent; zero and negative values also
			// stop here.
			if (value < 10) {
				showToast("提现金额不能小于10元");
			} else {
				// The second parse reads the same trimmed text as the first, so it gives the same
				// value and cannot throw here.
				requestData(RequestFactory.buildExtractRequest(Long.parseLong(amount)), new TakeMoneyServiceCallback(this), true, "正在发送提现请求...", true);
			}
		}
	}
	
	public void initViews() {
		titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
		titleBar.setTitle("申请提现");
		amountInput = (EditText) findViewById(R.id.et_money);
		tipsView = (TextView) findViewById(R.id.take_money_top_tips);
	}
	
	public void initTips() {
		tipsView.setText(Html.fromHtml("*一次提现金额最少不低于<font color=\"red\">10元</font>，每日最多只能提现一次，提现将会在3天内转账到设置的账户。"));
	}
	
}
