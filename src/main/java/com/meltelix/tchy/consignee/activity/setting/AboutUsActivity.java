/*
 * Static about page: onCreate inflates activity_about_us and sets only the title bar text, onClick
 * ignores every click, and onResume records the page as the current activity in App.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * @Description 关于我们
 */
public class AboutUsActivity extends BaseActivity {
	private GeneralTopView topView;

	/**
	 *@Description 初始化布局
	 */
	public void initViews() {
		topView = (GeneralTopView) findViewById(R.id.com_title_bar);
		topView.setTitle("关于快运通");
	}

	/**
	 *@Description 加载数据
	 */
	public void initData() {
	}

	/**
	 *@Description 各种点击监听
	 *@param v
	 */
	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		initData();
		// initData is empty, so initViews is the only setup step; it must follow setContentView
		// because findViewById searches that layout.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(AboutUsActivity.this);
	}
	
}
