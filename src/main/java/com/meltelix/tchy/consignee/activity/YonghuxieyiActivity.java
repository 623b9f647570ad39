/*
 * Shows the user-protocol layout under a title bar whose text initViews sets; a click on the back
 * button closes the screen through closeActivity, and onResume registers it as the app's current
 * activity.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Bundle;
import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

public class YonghuxieyiActivity extends BaseActivity {
	
	private GeneralTopView titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
        loadData();
        initViews();
	}

	@Override
	public void initViews() {
		// Must run after setContentView, which is why onCreate sets the layout first; before that,
		// findViewById returns null.
		titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
		titleBar.setTitle("用户协议");
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back: {
				closeActivity(this);
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}
}
