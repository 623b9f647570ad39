/*
 * Wallet page: onCreate sets up the title bar with a history action, sends buildWalletPageRequest
 * through refreshData with a MyMoneyNewCallback, and then installs MyMoneyNewMessageHandler.
 * onResume fills the balance from WalletSession, and the take-money button opens
 * WalletFragmentActivity.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.WalletFragmentActivity;
import com.meltelix.tchy.consignee.bean.WalletBean;
import com.meltelix.tchy.consignee.bean.socketBeans.WalletSession;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

import java.util.ArrayList;

/**
 * @Description 我的钱包
 */
public class MyMoneyNewActivity extends BaseActivity {

	/** 钱包余额 */
	TextView balanceView;
    /** 顶部 */
    private GeneralTopView topView;
   
    ArrayList<WalletBean> walletList=new ArrayList<WalletBean>();
    
	WalletBean currentWallet;
    
	/**
	 *@Description 加载数据
	 */
	public void loadData() {
		// 设置消息处理器
		setConnectionListener(new MyMoneyNewMessageHandler(this));
	}

	/**
	 *@Description 初始化布局
	 */
	public void initViews() {
		topView = (GeneralTopView) findViewById(R.id.com_title_bar);
		topView.setTitle("我的钱包");
		topView.setRightText("收支明细");
		// The history action is handled by RedEnvelopeClickListener, not by this activity's
		// onClick.
		topView.setRightOnclick(new RedEnvelopeClickListener(this));
		
		balanceView = (TextView) findViewById(R.id.txt_my_money);// 钱包余额
	}
	
	
	/**
	 *@Description 刷新数据
	 */
	public void refreshData(){
		// 载入钱包信息
		this.loadWalletData();
		
	}
	
	/**
	 *@Description 加载钱包数据
	 */
	public void loadWalletData(){
		// 钱包信息
		requestData(RequestFactory.buildWalletPageRequest(), new MyMoneyNewCallback(
				this), true, "正在获取钱包数据...", true);
	}
	
	
	/**
	 *@Description 各种点击监听
	 *@param v
	 */
	@Override
	public void onClick(View v) {
		// Only the take-money id is handled; other ids match no case and do nothing.
		switch (v.getId()) {
		case R.id.btn_take_money:// 提现
			this.startActivityWithTransition(MyMoneyNewActivity.this,WalletFragmentActivity.class);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initViews runs before both following calls, and refreshData sends the wallet request
		// before loadData sets MyMoneyNewMessageHandler as the connection listener.
		setContentView(R.layout.activity_my_money_new);
		// 初始化布局
		initViews();

		// 数据刷新
		this.refreshData();

		// 加载数据
		loadData();
	}


	@Override
	protected void onResume() {
		// The balance is read from WalletSession at each resume: the text is "￥" plus whatever
		// getBalance returns at that moment, and the page request may answer afterwards.
		super.onResume();
		// 钱包余额
		balanceView.setText("￥"+ WalletSession.getBalance());
		App.getInstance().setCurrentActivity(MyMoneyNewActivity.this);
	}

}
