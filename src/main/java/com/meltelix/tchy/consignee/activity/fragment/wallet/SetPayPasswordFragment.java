/*
 * Manages the withdrawal-password page, where tapping the set row opens a password dialog. When no
 * pay password exists yet, the full grid is taken twice, first to record the entry and then to
 * confirm it, before a set-password request goes out. The isFirstInput and firstPassword fields
 * carry the first entry across the dialog being dismissed and rebuilt. When UserSession reports
 * that a password is already set, the dialog shows the amount layout and a full entry is only
 * logged. The remind row dials a fixed number through CommonUtils.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.FragmentNavigator;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.view.password.GridPasswordView;
import com.meltelix.tchy.consignee.view.password.GridPasswordView.PSOnPasswordChangedListener;

public class SetPayPasswordFragment extends BaseFragment implements OnClickListener, PSOnPasswordChangedListener{
	private RelativeLayout setPassLayout;
	private LinearLayout remindLayout;
	FragmentNavigator parentListener;
	GridPasswordView passwordView;
	String pageTag = "";
	boolean isFirstInput = true;
	/**
	 * Holds the first full entry until the confirming entry arrives; the two are compared with
	 * equals, so they must match character for character.
	 */
	private String firstPassword = "";
	//---------------------------------------PayPassword dialog-------------------------------------
	private View dialogView;
	private TextView closeButton;
	private TextView dialogTitle;
	private LinearLayout takeMoneyLayout;
	final int focusMessageWhat = 12;
	/**
	 * Rebuilds the dialog from its layout on every call, so passwordView always points at the grid
	 * of the dialog now on screen, which onMaxLength relies on when it clears it.
	 */
	private void showPayPassDialog(){
		LogUtil.Logger.log("showTakeCarchDialog:");
		dialogView = CommonUtils.inflateLayout(this.getActivity(),R.layout.dialog_paypass);
		closeButton=(TextView) dialogView.findViewById(R.id.close);
		dialogTitle = (TextView) dialogView.findViewById(R.id.take_title);
		takeMoneyLayout = (LinearLayout) dialogView.findViewById(R.id.take_money_l);
		passwordView=(GridPasswordView) dialogView.findViewById(R.id.passwordView);
		passwordView.setOnPasswordChangedListener(this);
		passwordView.clearPassword();
		closeButton.setOnClickListener(new SetPayPasswordDismissListener(this));
		// With no password set, isFirstInput picks the set prompt or the confirm prompt and the
		// amount layout is hidden; with one set, the amount layout shows under the withdrawal
		// prompt.
		if(!UserSession.getIsSetPayPass()){
			takeMoneyLayout.setVisibility(View.GONE);
			if(isFirstInput){
				dialogTitle.setText("请 您 先 设 置 提 现 密 码");
			}else{
				dialogTitle.setText("请 确 认 您 的 提 现 密 码");
			}
		}else{
			takeMoneyLayout.setVisibility(View.VISIBLE);
			dialogTitle.setText("请 输 入 提 现 密 码");
		}
		DialogManager.getInstance().showCustomDialog(getActivity(), dialogView, false);
		// Posts focusMessageWhat to the inherited handler 500 ms after the dialog is shown.
		handler.sendEmptyMessageDelayed(focusMessageWhat, 500);
	}
	//---------------------------------------------------------------------------------------------------
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_set_paypassword, null);
	}

	@Override
	protected void initViews(View view) {
		TextView headTitle = (TextView) view.findViewById(R.id.comtop_title);
		headTitle.setText("提现管理");
		view.findViewById(R.id.comtop_return).setOnClickListener(new SetPayPasswordPayClickListener(this));
		setPassLayout=(RelativeLayout) view.findViewById(R.id.paypass_set_l);
		setPassLayout.setOnClickListener(this);
		remindLayout=(LinearLayout) view.findViewById(R.id.paypass_remind_l);
		remindLayout.setOnClickListener(this);
		// Restarts the two-step entry whenever the views are rebuilt.
		isFirstInput = true;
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
		// Trace with no password set: a first full entry A is kept, the grid is cleared and the
		// dialog is rebuilt with the confirm title. A second entry equal to A dismisses the dialog
		// and sends the request. Any other entry shows a mismatch toast, leaves the dialog open
		// and keeps A for the next try.
		if(!UserSession.getIsSetPayPass()){
			if(isFirstInput){
				// first entry: keep it and reopen the dialog for confirmation
				firstPassword = psw;
				passwordView.setPassword("");
				// Must flip before showPayPassDialog, which reads it to choose the confirm title.
				isFirstInput = false;
				// The open dialog is dismissed first because showPayPassDialog always shows a
				// freshly built one.
				DialogManager.getInstance().dismissCustomDialog();
				showPayPassDialog();
			}else{
				if(!psw.equals(firstPassword)){
					showToast("对不起,重复密码错误");
				}else{
					DialogManager.getInstance().dismissCustomDialog();
					requestData(RequestFactory.buildSetPayPasswordRequest(psw),
							new SetPayPasswordCallback(this), true, "正在设置您的支付密码...", true);
				}
			}
		}else{
			LogUtil.Logger.log("开始提现");
		}
	}

	public void requestPayPassStatus(){
		setConnectionListener(new SetPayPasswordHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.paypass_set_l:
			showPayPassDialog();
			break;
		case R.id.paypass_remind_l:
			CommonUtils.dialPhone(getActivity(), "4000000000");
			break;
		}
	}
}
