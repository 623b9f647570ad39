/*
 * Lets the user set a withdrawal account as either Alipay or a bank card. onCreate builds the
 * views, wires a radio listener that swaps the two entry sections, and registers
 * TransferAccountsMessageHandler for replies. Submitting copies the chosen section's fields into
 * the package-visible fields, checks that the account is non-empty, and sends the request with
 * TransferAccountsCallback. On success the handler copies those same fields into WalletSession, so
 * they must keep their submitted values until the reply arrives.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.view.PopupManager;

/**
 * 转账账户管理
 */
public class TransferAccountsActivity extends BaseActivity {

	private ImageView backButton;
	private Button submitButton;
	private RadioGroup accountTypeGroup;
	private EditText alipayNameEdit, alipayAccountEdit, bankUserNameEdit,
			bankAccountEdit;
	private ListView bankListView;
	String accountTypeName = "";// 提现类型名称，支付宝或银行名称
	String accountName = "";// 用户真实姓名
	String account = "";// 用户提现账号，支付宝账号或银行账号
	/**
	 * 0 for Alipay, 1 for bank card, matching the index from getAccountTypeIndex.
	 */
	byte accountTypeCode = 0;
	/**
	 * Shows the selected bank name; BankItemClickListener sets it and submitAccount reads it as
	 * the type name for bank submissions.
	 */
	TextView bankNameView;

	public void initViews() {
		((TextView) findViewById(R.id.txt_title)).setText("账户设置");
		bankNameView=(TextView) findViewById(R.id.btn_map_name);
		backButton = (ImageView) findViewById(R.id.comtop_return);
		backButton.setOnClickListener(this);
		backButton.setVisibility(View.VISIBLE);
		alipayAccountEdit = (EditText) findViewById(R.id.ed_ailipay_id);
		alipayNameEdit = (EditText) findViewById(R.id.ed_ailipay_name);
		bankUserNameEdit = (EditText) findViewById(R.id.et_bank_username);
		bankAccountEdit = (EditText) findViewById(R.id.et_bank_id);
		submitButton = (Button) findViewById(R.id.btn_submit_modify);
		submitButton.setOnClickListener(this);
		accountTypeGroup = (RadioGroup) findViewById(R.id.register_member_rg_2);
		accountTypeGroup.setOnCheckedChangeListener(new AccountTypeCheckedListener(
				this));
	}

	public void initData() {
	}

	/**
	 * 获取当前设置的支付类型
	 * 
	 * @return 0为支付宝，1为银行卡
	 */
	private int getAccountTypeIndex() {
		// Any checked id other than the Alipay button, including none, counts as bank card, so
		// submitAccount's second branch runs whenever the first does not.
		return accountTypeGroup.getCheckedRadioButtonId() == R.id.alipay_rb_personal ? 0
				: 1;
	}

	/**
	 * 注册处理应答消息的回调对象
	 */
	public void registerCallbacks() {
		setConnectionListener(new TransferAccountsMessageHandler(this));
	}

	/**
	 * 提交账户信息
	 */
	public void submitAccount() {
		//通过判断当前登录用户选择的支付类型，来进行设置
		if (getAccountTypeIndex() == 0) {//支付宝
			accountTypeCode = 0;
			// The holder name is not checked and may be empty; only the account number is
			// required.
			accountName = alipayNameEdit.getText().toString();
			account = alipayAccountEdit.getText().toString();
			accountTypeName = "支付宝";
			if (TextUtils.isEmpty(account)) {
				showToast("请输入您的支付宝账号");
				return;
			}
		} else if (getAccountTypeIndex()==1) {//银行卡
			accountTypeCode = 1;
			account = bankAccountEdit.getText().toString();
			// The bank name is whatever text bankNameView currently shows.
			accountTypeName=bankNameView.getText().toString();
			accountName = bankUserNameEdit.getText().toString();
			if (TextUtils.isEmpty(account)) {
				showToast("请输入您的银行账号");
				return;
			}
		}		
		// Only reached when the account is non-empty; the reply comes back through
		// TransferAccountsCallback as message 6002.
		requestData(RequestFactory.buildTransferAccountRequest(accountTypeCode,
				accountTypeName, accountName, account), new TransferAccountsCallback(this), true, "正在设置您的提现账号...", true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comtop_return:
			finishActivity(this);
			break;
		case R.id.ctn_map:
			// Opens the bank list popup anchored below the bank-name view.
			PopupManager.getInstance().showAnchored(this, getBankListView(), bankNameView);
			break;
		case R.id.btn_submit_modify:
			submitAccount();
			break;
		default:
			break;
		}
	}

	private View getBankListView(){
		// Built once on first use and reused for every later popup.
		if(bankListView==null){
			bankListView=(ListView) LayoutInflater.from(this).inflate(R.layout.listview, null);
			bankListView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.bank_name_item)));
			bankListView.setOnItemClickListener(new BankItemClickListener(this));
		}
		return bankListView;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_account);
		initViews();
		initData();
		registerCallbacks();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this as the app's current activity each time it returns to the foreground.
		App.getInstance().setCurrentActivity(this);
	}
}
