package com.meltelix.tchy.consignee.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.RedEnvelopeListActivity;
import com.meltelix.tchy.consignee.activity.fragment.WalletFragmentActivity;
import com.meltelix.tchy.consignee.bean.socketBeans.WalletSession;
import com.meltelix.tchy.consignee.net.request.RequestFactory;

/**
 * @Description 我的钱包
 */
public class MoneyActivity extends BaseActivity {

	byte accountType;
	/** 钱包余额 */
	TextView balanceView;
	/** 提现按钮 */
	private Button takeMoneyButton;

	/**
	 *@Description 加载数据
	 */
	public void loadData() {
		// 设置消息处理器
		setConnectionListener(new MoneyMessageHandler(this));
	}

	/**
	 *@Description 初始化布局
	 */
	public void initViews() {
		((TextView) findViewById(R.id.txt_title)).setText("我的钱包");
		// The back arrow is routed through this activity's onClick, case comtop_return.
		findViewById(R.id.comtop_return).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_action)).setText("收支明细");
		((TextView) findViewById(R.id.txt_action)).setVisibility(View.VISIBLE);
		balanceView = (TextView) findViewById(R.id.txt_my_money);
		takeMoneyButton = (Button) findViewById(R.id.btn_take_money);
		
		// Withdrawal here opens WalletFragmentActivity with no account check, unlike
		// MyMoneyActivity.
		takeMoneyButton.setOnClickListener(this);
	}
	
	/**
	 *@Description 加载钱包数据
	 */
	public void loadWalletData(){
		// 钱包信息
		requestData(RequestFactory.buildWalletInfoRequest(), new MoneyCallback(
				this), true, "正在获取我的钱包数据...", true);
	}

	/**
	 *@Description 各种点击监听
	 *@param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comtop_return:
			finishActivity(MoneyActivity.this);
			break;
		case R.id.btn_take_money:
			this.startActivityWithTransition(MoneyActivity.this,
					WalletFragmentActivity.class);
			break;
		case R.id.txt_action:
			this.startActivityWithTransition(MoneyActivity.this,RedEnvelopeListActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The wallet request goes out before loadData installs MoneyMessageHandler; its reply is
		// given to MoneyCallback.
		setContentView(R.layout.activity_money);
		// 初始化布局
		initViews();

		// 钱包信息
		loadWalletData();

		// 加载数据
		loadData();
	}

	@Override
	protected void onResume() {
		// The balance is whatever WalletSession holds at resume time. The request started in
		// onCreate may not have answered yet. balanceView is already set because onCreate runs
		// initViews before any resume.
		super.onResume();
		// 钱包余额
		balanceView.setText("￥"+WalletSession.getBalance());
		App.getInstance().setCurrentActivity(MoneyActivity.this);
	}

}
