/*
 * Shows a grid password entry page. As soon as the grid is full, it sends a request to set the pay
 * password with that entry, and a PayInputPassCallback handles the result. Views are bound in
 * initViews. initData then registers a PayInputPassHandler as the connection listener and picks
 * the prompt from UserSession's pay-password flag. The confirm button only logs, so a full grid is
 * the one path that submits.
 */
package com.meltelix.tchy.consignee.activity.fragment.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.FragmentNavigator;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.view.password.GridPasswordView;
import com.meltelix.tchy.consignee.view.password.GridPasswordView.PSOnPasswordChangedListener;

public class PayInputPassFragment extends BaseFragment implements OnClickListener,
		PSOnPasswordChangedListener {
	private GridPasswordView passwordView;
	private Button sureButton;
	private TextView payPassTitle;
	FragmentNavigator parentListener;
	String pageTag = "";
	private boolean isFirstInput = true;
	private String pendingPass ="";

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_input_pass, null);
	}

	@Override
	protected void initViews(View view) {
		TextView headTitle = (TextView) view.findViewById(R.id.comtop_title);
		headTitle.setText("支付密码");
		view.findViewById(R.id.comtop_return).setOnClickListener(new PayInputPassTagClickListener(this));
		passwordView=(GridPasswordView) view.findViewById(R.id.passwordView);
		// Registering this fragment routes onChanged and onMaxLength here, and clearing gives
		// every newly built view an empty grid.
		passwordView.setOnPasswordChangedListener(this);
		passwordView.clearPassword();
		isFirstInput = true;
		sureButton=(Button) view.findViewById(R.id.pass_sure);
		sureButton.setOnClickListener(this);
		payPassTitle = (TextView) view.findViewById(R.id.pay_pass_title);
	}
	
	public void setParentListener(FragmentNavigator listener){
		this.parentListener = listener;
	}

	@Override
	protected void initData() {
		// The prompt reflects the flag as it stands at this call, so a later change to UserSession
		// does not update the title.
		checkPayPassStatus();
		if(!UserSession.getIsSetPayPass()){
			payPassTitle.setText("请 您 先 设 置 提 现 密 码");
		}else{
			payPassTitle.setText("请 输 入 支 付 密 码,已 验 证 身 份");
		}
	}

	@Override
	public void onChanged(String psw) {
	}

	@Override
	public void onMaxLength(String psw) {
		// Submits the entry the moment the grid reaches its maximum length, with no second
		// confirming entry; the result goes to a PayInputPassCallback bound to this fragment.
		requestData(RequestFactory.buildSetPayPasswordRequest(psw),
				new PayInputPassCallback(this), true, "正在设置您的支付密码...", false);
	}
	
	public void checkPayPassStatus(){
		setConnectionListener(new PayInputPassHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.pass_sure:
				LogUtil.Logger.log("=====+passwordView+++");
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks the grid to take input focus each time the page resumes; passwordView must already
		// have been bound by initViews.
		passwordView.requestFocusInput();
	}
}
