/*
 * Plain screen titled "还未连接到网络" with no data or click handling; it only registers itself as the
 * app's current activity on each resume.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Bundle;
import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 网络设置界面
 */
public class NetWorkHelpActivity extends BaseActivity {

	private GeneralTopView titleBar; // 标题栏

	public NetWorkHelpActivity() {

	}

	@Override
	public void initViews() {
		titleBar = (GeneralTopView) this.findViewById(R.id.com_title_bar);
		titleBar.setTitle("还未连接到网络");
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_network_set);
		// initData is empty, so calling it before initViews has no effect on the result.
		initData();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}
}
