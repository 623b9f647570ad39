/*
 * Shows the wallet balance and the withdrawal account stored in WalletSession. onCreate builds the
 * views, sends buildWalletInfoRequest with a MyMoneyCallback and then installs
 * MyMoneyMessageHandler. onResume redraws the balance and account from WalletSession each time.
 * onClick routes the back, withdraw, edit-account and history taps, and blocks withdrawal while no
 * account is set.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.RedEnvelopeListActivity;
import com.meltelix.tchy.consignee.activity.TakeMoneyActivity;
import com.meltelix.tchy.consignee.bean.socketBeans.WalletSession;
import com.meltelix.tchy.consignee.net.request.RequestFactory;

/**
 * @Description 我的钱包
 */
public class MyMoneyActivity extends BaseActivity {

	byte accountType;
	/** 钱包余额 */
	TextView balanceView;
	/** 银行名称 */
	private TextView bankNameText;
	/** 户主姓名 */
	private TextView userNameText;
	/** 银行账号 */
	private TextView bankAccountText;
	/** 提现账号 */
	private LinearLayout accountLayout;
	
	/** 户主姓名布局 */
	private LinearLayout accountNameLayout;

	/**
	 *@Description 加载数据
	 */
	public void loadData() {
		// 设置消息处理器
		setConnectionListener(new MyMoneyMessageHandler(this));
	}

	/**
	 *@Description 初始化布局
	 */
	public void initViews() {
		((TextView) findViewById(R.id.txt_title)).setText("我的钱包");
		findViewById(R.id.comtop_return).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_action)).setText("收支明细");
		((TextView) findViewById(R.id.txt_action)).setVisibility(View.VISIBLE);
		// The views found here are read later by updateAccountView; in this method only the back
		// button gets this activity as its listener.
		accountLayout = (LinearLayout) findViewById(R.id.account_l);
		accountNameLayout = (LinearLayout) findViewById(R.id.money_name_l);
		balanceView = (TextView) findViewById(R.id.txt_my_money);// 钱包余额
		bankNameText = (TextView) findViewById(R.id.txt_my_bank_name);// 银行名称
		userNameText = (TextView) findViewById(R.id.txt_my_username);// 户主姓名
		bankAccountText = (TextView) findViewById(R.id.txt_my_bank_account);// 银行账号
		
	}
	
	/**
	 *@Description 加载钱包数据
	 */
	public void loadWalletData(){
		// 钱包信息
		requestData(RequestFactory.buildWalletInfoRequest(), new MyMoneyCallback(
				this), true, "正在获取我的钱包数据...", true);
	}
	
	
	/**
	 *@Description 展示提现账户信息
	 */
	public void updateAccountView(){
		// 没有设置提现账号
		if(WalletSession.getAccountType()==-1){
			// An account type of -1 means no withdrawal account, so the whole account block is
			// hidden and its texts are left as they were.
			accountLayout.setVisibility(View.GONE);
		}
		else{
			accountLayout.setVisibility(View.VISIBLE);
			bankNameText.setText(WalletSession.getAccountTypeName());// 银行名称
			// 设置银行户主名称
			if(TextUtils.isEmpty(WalletSession.getAccountName())){
				// The name row is hidden when the name is null or empty, yet the name text below
				// is still set in either case.
				accountNameLayout.setVisibility(View.GONE);
			}
			else{
				accountNameLayout.setVisibility(View.VISIBLE);
			}
			userNameText.setText(WalletSession.getAccountName());// 户主姓名
			bankAccountText.setText(WalletSession.getAccount());// 银行账号
		}
	}
	

	/**
	 *@Description 各种点击监听
	 *@param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comtop_return:
			finishActivity(MyMoneyActivity.this);
			break;
		case R.id.btn_take_money:// 提现
			// This uses the same -1 rule as updateAccountView; both must change together. Without an
			// account, withdrawal shows a toast instead of opening TakeMoneyActivity.
			if(WalletSession.getAccountType()==-1){
				showToast("对不起,请您先设置转账账号");
			}
			else{
				this.startActivityWithTransition(MyMoneyActivity.this,TakeMoneyActivity.class);
			}
			break;
		case R.id.btn_modify_account://修改账户
			// On return from TransferAccountsActivity, onResume redraws the account block from
			// whatever WalletSession then holds.
			this.startActivityWithTransition(MyMoneyActivity.this,TransferAccountsActivity.class);
			break;
		case R.id.txt_action:
			this.startActivityWithTransition(MyMoneyActivity.this,RedEnvelopeListActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews must run before onResume, which calls updateAccountView on the views looked up
		// there.
		setContentView(R.layout.activity_my_money);
		// 初始化布局
		initViews();

		// 钱包信息
		loadWalletData();

		// 加载数据
		loadData();
	}


	@Override
	protected void onResume() {
		// The balance and account views show what WalletSession holds at each resume; the request
		// sent in onCreate may answer after this runs.
		super.onResume();
		// 钱包余额
		balanceView.setText("￥"+WalletSession.getBalance());
		// 显示提现账户信息
		updateAccountView();
		
		App.getInstance().setCurrentActivity(MyMoneyActivity.this);
	}

}
