/*
 * Shows the account-binding screen: lays out its view, titles the top bar and registers itself
 * with the app on each resume. initData and onClick are empty.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Bundle;
import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

public class BindAccountActivity extends BaseActivity{
	
	private GeneralTopView titleBar;
	
	public void initTitleBar(){

		titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
		titleBar.setTitle("绑定帐户");
		
	}

	public void initData(){

	}

	@Override
	public void onClick(View v) {

	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_account);
		initData();
		initTitleBar();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so the app is told again each time this screen
		// returns to the foreground.
		App.getInstance().addActivity(this);
		
		
	}
}
