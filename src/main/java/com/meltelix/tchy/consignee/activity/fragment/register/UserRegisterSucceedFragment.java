/*
 * Shows the registration-succeeded screen: it inflates its layout, sets the title bar and wires
 * the submit and cancel buttons to this fragment as click listener. Submit asks the
 * FragmentNavigator supplied through setResultListener for target 1, and cancel finishes the
 * hosting activity. Loading the data clears the image loader's disc cache.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.FragmentNavigator;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

public class UserRegisterSucceedFragment extends BaseFragment implements
		View.OnClickListener {

	public UserRegisterSucceedFragment() {
		super();
	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_register_succeed, container, false);
	}

	/**
	 * 顶部菜单栏
	 */
	private GeneralTopView titleBar;

	@Override
	protected void initViews(View view) {
		titleBar = (GeneralTopView) view.findViewById(R.id.com_title_bar);
		titleBar.setTitle("注册成功");
		titleBar.refresh();
		submitButton = (Button) view.findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		cancelButton = (Button) view.findViewById(R.id.cansle);
		cancelButton.setOnClickListener(this);
	}

	private FragmentNavigator resultListener;

	/**
	 * Must be called before the submit button is clicked, since onClick uses the listener without
	 * a null check.
	 */
	public void setResultListener(FragmentNavigator resultListener) {
		this.resultListener = resultListener;
	}

	@Override
	protected void initData() {
		// Clears the whole disc cache of the app's image loader, not just entries loaded by this
		// screen.
		App.getImageLoader().getDiscCache().clear();
	}

	private Button submitButton;
	private Button cancelButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// 提交
			LogUtil.Logger.debug("===========submit=====");
			// Navigation is handed to the listener with target 1, false and null rather than done
			// by this fragment.
			resultListener.navigate(1, false, null);
			break;
		case R.id.cansle:
			// 取消
			LogUtil.Logger.debug("===========cansle=====");
			// Cancel leaves the flow by finishing the activity instead of navigating.
			finishActivity(getActivity());
			break;
		}
	}

}
