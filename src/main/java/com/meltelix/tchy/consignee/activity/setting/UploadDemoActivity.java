/*
 * Shows a static sample-image screen: onCreate sets the layout, runs the empty initData, then
 * titles the top bar, and clicks are ignored.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 图片示范
 */
public class UploadDemoActivity extends BaseActivity{
	private GeneralTopView titleBar;
	
	public void initTitleBar() {
		// The lookup only finds the bar after setContentView, which is why onCreate calls this
		// after setting the layout.
		titleBar =(GeneralTopView)findViewById(R.id.com_title_bar);
		titleBar.setTitle("图片示范");
		
	}
	
	public void initData() {
		
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_demo);
		initData();
		initTitleBar();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}
}
