/*
 * Withdraws the wallet balance to a bank card. The button checks the card number, holder name,
 * card type and amount in that order and stores them in fields. It then saves the card type in
 * WalletSession and either navigates to set a pay password or opens the password dialog. A full
 * password grid sends a withdraw request of type byte 1 with those stored values. On resume, the
 * last saved template of account type 1 fills the card fields, and a card type kept in
 * WalletSession then takes precedence.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.meltelix.tchy.consignee.util.WheelDialog;
import com.meltelix.tchy.consignee.view.SpinnerView;
import com.meltelix.tchy.consignee.view.password.GridPasswordView;
import com.meltelix.tchy.consignee.view.password.GridPasswordView.PSOnPasswordChangedListener;

import java.util.ArrayList;

public class TakeBankFragment extends BaseFragment implements OnClickListener, PSOnPasswordChangedListener{
	FragmentNavigator parentListener;
	private Button takeButton;
    private LinearLayout bankParentLayout;
	
	TextView cardTypeText;
	EditText amountInput, cardNumberInput, holderNameInput;
	
	private ArrayList<WalletBean> walletTemplates;
	private ArrayList<WalletBean> bankWallets;
	private SpinnerView bankSpinner;
	private TextView dropdownText;

	private RelativeLayout bankTypeLayout;
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_bank, null);
	}

	@Override
	protected void initViews(View view) {
		bankParentLayout = (LinearLayout)view.findViewById(R.id.bank_parent);
		TextView headTitle = (TextView) view.findViewById(R.id.comtop_title);
		headTitle.setText("提现到银行卡");
		view.findViewById(R.id.comtop_return).setOnClickListener(new TakeBankClickListener(this));

		// onResume reads the templates again before it uses them.
		walletTemplates = (ArrayList<WalletBean>) PreferenceStore.getInstance().getObject("wallet_tempalte");
		bankSpinner = (SpinnerView) view.findViewById(R.id.sv);
		cardNumberInput = bankSpinner.getContentEdit();
		dropdownText = (TextView) view.findViewById(R.id.dropdown_location);
		bankSpinner.setAnchorView(dropdownText);

		takeButton = (Button) view.findViewById(R.id.bank_take_money);
		takeButton.setOnClickListener(this);
		bankTypeLayout = (RelativeLayout) view.findViewById(R.id.bank_type_l);
		bankTypeLayout.setOnClickListener(this);
		cardTypeText = (TextView) view.findViewById(R.id.bank_cartype_tv);
		amountInput = (EditText) view.findViewById(R.id.bank_take_et);

		holderNameInput = (EditText) view.findViewById(R.id.bank_username_et);
		// The spinner is handed the holder-name box as well as its own card-number edit.
		bankSpinner.setHolderNameEdit(holderNameInput);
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
		// Reads cardType, holderName, cardNumber and amount as last stored by onClick, where
		// amount was already checked to parse as a long.
		if(UserSession.getIsSetPayPass()){
			LogUtil.Logger.log("开始提现");
			DialogManager.getInstance().dismissCustomDialog();
			// Byte 1 matches the accountType that onResume uses to pick bank templates.
			requestData(RequestFactory.buildWithdrawRequest((byte)1, cardType, holderName, cardNumber, Long.parseLong(amount), psw),
					new TakeBankCallback(this), true, "正在提交提现申请...", false);
		}
	}

	public void requestPayPassStatus(){
		setConnectionListener(new TakeBankHandler(this));
	}
	
	//---------------------------------------PayPassword dialog-------------------------------------
	private View dialogView;
	private TextView closeButton;
	private TextView dialogTitle;
	private TextView takeMoneyText;
	GridPasswordView passwordView; 
	final int focusMessageWhat = 12;
	
	private void showPayPassDialog(){
		LogUtil.Logger.log("showTakeCarchDialog:");
		dialogView = CommonUtils.inflateLayout(this.getActivity(),R.layout.dialog_paypass);
		closeButton=(TextView) dialogView.findViewById(R.id.close);
		dialogTitle = (TextView) dialogView.findViewById(R.id.take_title);
		takeMoneyText = (TextView) dialogView.findViewById(R.id.take_money);
		passwordView=(GridPasswordView) dialogView.findViewById(R.id.passwordView);
		passwordView.setOnPasswordChangedListener(this);
		passwordView.clearPassword();
		closeButton.setOnClickListener(new TakeBankDismissListener(this));
		takeMoneyText.setText("￥"+amount);
		dialogTitle.setText("请 输 入 提  现 密 码");
		DialogManager.getInstance().showCustomDialog(getActivity(), dialogView, false);
		// Unlike the Alipay page's 500 ms delay, focusMessageWhat is sent at once, right after the
		// dialog is shown.
		handler.sendEmptyMessage(focusMessageWhat);
	}
	//--------------------------------------------------------------------------------------------------
	
	String cardNumber;
	private String holderName;
	final int cardTypeRequestCode = 33;
	String cardType;
	String amount;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bank_type_l:
			  // cardTypeText is passed to the wheel dialog along with the handler and request code
			  // 33; the withdraw check reads the type back from that same text view.
			  new WheelDialog(this.getActivity(),
					  bankParentLayout, cardTypeText,handler,cardTypeRequestCode);
			break;
			case R.id.bank_take_money:
				cardNumber = cardNumberInput.getText().toString().trim();
				if(TextUtils.isEmpty(cardNumber)){
					showToast("请输入银行卡号");
					return;
				}
				holderName = holderNameInput.getText().toString().trim();
				if(TextUtils.isEmpty(holderName)){
					showToast("请输入持卡人姓名");
					return;
				}
				// The card type is read from the text view, which onResume may already have filled
				// from a template or from WalletSession.
				cardType = cardTypeText.getText().toString().trim();
				if(TextUtils.isEmpty(cardType)){
					showToast("请选择银行卡类型");
					return;
				}
				amount = amountInput.getText().toString().trim();
				if(TextUtils.isEmpty(amount)){
					showToast("请输入提现金额");
					return;
				}else{
					// An amount that is no whole number of the long range is refused; equal to the
					// balance is allowed.
					try {
						// Trace with a balance of 100: 100 passes, 101 is refused, and 12.5 throws
						// NumberFormatException and gets the invalid-amount toast.
						if(Long.parseLong(amount) > WalletSession.getBalance()) {
							showToast("输入金额已超过您的余额数,请重新输入");
							return;
						}
					} catch (NumberFormatException e) {
						showToast("请输入正确的提现金额");
						return;
					}
				}
				// Saved before navigating away, so that onResume writes this type back over the
				// template's bank name when the page returns.
				WalletSession.setSetBankName(cardType);
				if(!UserSession.getIsSetPayPass()){
					parentListener.navigate(5, false, "fragment_bankpay_tag");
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
		LogUtil.Logger.log("=====takebank==oncreate======");
        walletTemplates = (ArrayList<WalletBean>) PreferenceStore.getInstance().getObject("wallet_tempalte");
        if(walletTemplates != null && walletTemplates.size() > 0){
            bankWallets = new ArrayList<WalletBean>();
            for(WalletBean bean : walletTemplates){
            	 if(bean.getAccountType() == 1){
            		 bankWallets.add(bean);
            	 }
            }
			// Trace: with bank templates X then Y, the spinner gets both, and the card number,
			// bank name and holder name are all taken from Y, the last one.
			if(bankWallets.size() > 0){
				bankSpinner.setDatas(bankWallets);
				int size = bankWallets.size();
				cardNumberInput.setText(bankWallets.get(size - 1).getCardNumber());
				cardTypeText.setText(bankWallets.get(size - 1).getBankName());
				holderNameInput.setText(bankWallets.get(size - 1).getName());
			}
        }
        // Runs after the template fill, so a card type stored in WalletSession overrides the
        // template's bank name; an empty stored name leaves the template value in place.
        if(!TextUtils.isEmpty(WalletSession.getSetBankName()))
        	cardTypeText.setText(WalletSession.getSetBankName());
	}
}
