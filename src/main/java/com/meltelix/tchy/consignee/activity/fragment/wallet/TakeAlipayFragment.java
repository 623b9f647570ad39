/*
 * Withdraws the wallet balance to an Alipay account. The button validates the account and amount,
 * then either has the parent navigate to set a pay password first or opens a password dialog that
 * shows the amount. When the dialog's grid is full, a withdraw request is built from the account
 * and amount stored by onClick plus the entered password, using type byte 0 and the fixed channel
 * name. On each resume, saved wallet templates with account type 0 feed the account spinner, and
 * the amount hint shows the current balance.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.FragmentNavigator;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.bean.WalletBean;
import com.meltelix.tchy.consignee.bean.socketBeans.WalletSession;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.util.PreferenceStore;
import com.meltelix.tchy.consignee.view.SpinnerView;
import com.meltelix.tchy.consignee.view.password.GridPasswordView;
import com.meltelix.tchy.consignee.view.password.GridPasswordView.PSOnPasswordChangedListener;

import java.util.ArrayList;

public class TakeAlipayFragment extends BaseFragment implements OnClickListener, PSOnPasswordChangedListener{
	FragmentNavigator parentListener;
	private Button takeButton;
	
	EditText accountInput,amountInput;
	private ArrayList<WalletBean> walletTemplates;
	private ArrayList<WalletBean> accountWallets;
	private SpinnerView accountSpinner;
	private TextView dropdownText;
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_alipay, null);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initViews(View view) {
		TextView headTitle = (TextView) view.findViewById(R.id.comtop_title);
		headTitle.setText("提现到支付宝");
		view.findViewById(R.id.comtop_return).setOnClickListener(new TakeAlipayClickListener(this));
		
		// onResume reads the templates again before it uses them.
		walletTemplates = (ArrayList<WalletBean>) PreferenceStore.getInstance().getObject("wallet_tempalte");
		accountSpinner = (SpinnerView) view.findViewById(R.id.sv);
		accountInput = accountSpinner.getContentEdit();
		dropdownText = (TextView) view.findViewById(R.id.dropdown_location);
		accountSpinner.setAnchorView(dropdownText);
		
		amountInput = (EditText) view.findViewById(R.id.alipay_cash_et);
		takeButton = (Button) view.findViewById(R.id.btn_take_money);
		takeButton.setOnClickListener(this);
	}
	
	public void setParentListener(FragmentNavigator listener){
		this.parentListener = listener;
	}

	@Override
	protected void initData() {
		requestPayPassStatus();
	}

	@Override
	public void onChanged(String psw) {
		LogUtil.Logger.log("onChanged");
	}

	@Override
	public void onMaxLength(String psw) {
		LogUtil.Logger.log("onMaxLength");
		// Acts only when a pay password exists. amount was set and checked by onClick to parse as
		// a long, so parseLong here reads that same validated string.
		if(UserSession.getIsSetPayPass()){
			LogUtil.Logger.log("开始提现");
			DialogManager.getInstance().dismissCustomDialog();
			// Byte 0 matches the accountType that onResume uses to pick this page's templates; the
			// holder name goes out as an empty string.
			requestData(RequestFactory.buildWithdrawRequest((byte)0, "支付宝", "", account, Long.parseLong(amount), psw),
					new TakeAlipayCallback(this), true, "正在提交提现申请...", false);
		}
	}

	public void requestPayPassStatus(){
		setConnectionListener(new TakeAlipayHandler(this));
	}
	
	//---------------------------------------PayPassword dialog-------------------------------------
	private View dialogView;
	private TextView closeButton;
	private TextView dialogTitle;
	private LinearLayout takeMoneyLayout;
	private TextView takeMoneyText;
	GridPasswordView passwordView; 
	final int focusMessageWhat = 12;
	
	private void showPayPassDialog(){
		LogUtil.Logger.log("showTakeCarchDialog:");
		dialogView = CommonUtils.inflateLayout(this.getActivity(),R.layout.dialog_paypass);
		closeButton=(TextView) dialogView.findViewById(R.id.close);
		dialogTitle = (TextView) dialogView.findViewById(R.id.take_title);
		takeMoneyLayout = (LinearLayout) dialogView.findViewById(R.id.take_money_l);
		passwordView=(GridPasswordView) dialogView.findViewById(R.id.passwordView);
		takeMoneyText = (TextView) dialogView.findViewById(R.id.take_money);
		passwordView.setOnPasswordChangedListener(this);
		passwordView.clearPassword();
		closeButton.setOnClickListener(new TakeAlipayDismissListener(this));
		// Shows the amount string exactly as typed, so an input of 50 appears as ￥50.
		takeMoneyText.setText("￥"+amount);
		dialogTitle.setText("请 输 入 提 现 密 码");
		DialogManager.getInstance().showCustomDialog(getActivity(), dialogView, false);
		// Posts focusMessageWhat to the inherited handler 500 ms after the dialog is shown.
		handler.sendEmptyMessageDelayed(focusMessageWhat, 500);
	}
	//--------------------------------------------------------------------------------------------------
	String amount = "";
	String account = "";
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_take_money:
				account = accountInput.getText().toString().trim();
				if(TextUtils.isEmpty(account)){
					showToast("请输入支付宝账号");
					return;
				}
				amount = amountInput.getText().toString().trim();
				if(TextUtils.isEmpty(amount)){
					showToast("请输入提现金额");
					return;
				}else{
					// An amount that is no whole number of the long range is refused; an amount equal
					// to the balance passes.
					try {
						// Trace with a balance of 100: 100 passes, 101 is refused, and 12.5 or 1e3
						// throw NumberFormatException and get the invalid-amount toast.
						if(Long.parseLong(amount) > WalletSession.getBalance()) {
							showToast("输入金额已超过您的余额数,请重新输入");
							return;
						}
					} catch (NumberFormatException e) {
						showToast("请输入正确的提现金额");
						return;
					}
				}
				// Without a pay password, the parent is asked to navigate with index 5 and this
				// page's tag instead of the dialog being shown.
				if(!UserSession.getIsSetPayPass()){
					parentListener.navigate(5, false, "fragment_alipay_tag");
				}else{
					showPayPassDialog();
				}
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		amountInput.setHint("当前零钱余额"+WalletSession.getBalance()+"元");
        walletTemplates = (ArrayList<WalletBean>) PreferenceStore.getInstance().getObject("wallet_tempalte");
        // Trace: templates A, B and C with types 0, 1 and 0 give accountWallets A and C. The
        // spinner gets both, and the input is set to C's card number, replacing any text typed
        // before the resume. If there is no type-0 entry, the spinner and input are left as they
        // were.
        if(walletTemplates != null && walletTemplates.size() > 0){
            accountWallets = new ArrayList<WalletBean>();
            for(WalletBean bean : walletTemplates){
            	 if(bean.getAccountType() == 0){
            		 accountWallets.add(bean);
            	 }
            }
			if(accountWallets.size() > 0){
				accountSpinner.setDatas(accountWallets);
				accountInput.setText(accountWallets.get(accountWallets.size()-1).getCardNumber());
			}
        }
	}
}
