package com.meltelix.tchy.consignee.activity;

import android.os.Bundle;
import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 用户协议界面
 */
public class ProtocolActivity extends BaseActivity {

	private GeneralTopView titleBar; // 标题栏

	public ProtocolActivity() {

	}

	@Override
	public void initViews() {
		titleBar = (GeneralTopView) this.findViewById(R.id.com_title_bar);
		titleBar.setTitle("用户协议");
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button in the title bar, or the one under the text of the shared layout, closes
		// this screen through the base activity.
		case R.id.comtop_return:
		case R.id.btn_back:
			finishActivity(ProtocolActivity.this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		// initData is empty, so calling it before initViews has no effect.
		initData();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The app keeps track of the resumed activity as its current one.
		App.getInstance().setCurrentActivity(this);
	}
}
