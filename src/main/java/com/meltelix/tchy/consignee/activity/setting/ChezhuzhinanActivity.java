/*
 * Shows a fixed help page whose only interactive part is an underlined phone text. initViews sets
 * the title, underlines that text and hands its clicks to ServicePhoneClickListener, so this
 * activity's own onClick stays empty.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * @Description 用户帮助页面 
 */
public class ChezhuzhinanActivity extends BaseActivity {
	
	GeneralTopView topView;
	
	/** 客服电话按钮 */
	private TextView phoneCallText;

	/**
	 *@Description 初始化布局
	 */
	public void initViews() {
		topView = (GeneralTopView) findViewById(R.id.com_title_bar);
		topView.setTitle("用户守则");
		phoneCallText = (TextView) findViewById(R.id.phone_call);
		// 下划线
		phoneCallText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// 设置监听
		phoneCallText.setOnClickListener(new ServicePhoneClickListener(this));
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
		// initViews runs after this line so that findViewById can find phone_call in
		// activity_user_help.
		setContentView(R.layout.activity_user_help);

		// 加载数据
		initData();

		// 初始化布局
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume marks this page as App's current activity, including returns from screens
		// opened over it.
		App.getInstance().setCurrentActivity(ChezhuzhinanActivity.this);
	}
}
