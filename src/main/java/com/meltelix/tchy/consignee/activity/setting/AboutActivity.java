/*
 * Shows the about menu: onCreate inflates activity_about, finds four row layouts and makes this
 * activity their click listener, and onClick maps the clicked row's id to the next screen through
 * startActivityWithTransition. Each onResume records this page as the current activity in the App
 * singleton.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * @Description 关于页面
 */
public class AboutActivity extends BaseActivity {
	
	private GeneralTopView topView;
	private RelativeLayout trainLayout;
	/** 推荐计划 */
	private RelativeLayout recommendLayout;
	/** 用户守则 */
	private RelativeLayout knowLayout;
	/** 关于我们 */
	private RelativeLayout aboutLayout;
	
	/**
	 *@Description 初始化布局
	 */
	public void initViews() {
		topView = (GeneralTopView) findViewById(R.id.com_title_bar);
		topView.setTitle("关于快运通");
		trainLayout = (RelativeLayout) findViewById(R.id.about_train_l);
		recommendLayout = (RelativeLayout) findViewById(R.id.about_recommand_l);
		knowLayout = (RelativeLayout) findViewById(R.id.about_know_l);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_about_l);
		
		// The activity itself is the listener for all four rows, so every row click lands in
		// onClick and the rows are told apart only by view id.
		recommendLayout.setOnClickListener(this);
		trainLayout.setOnClickListener(this);
		knowLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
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
		// Three row ids open AddIntroducerActivity, ChezhuzhinanActivity and AboutUsActivity; any
		// other id reaches default and does nothing.
		switch (v.getId()) {
		case R.id.about_recommand_l:
			startActivityWithTransition(AboutActivity.this, AddIntroducerActivity.class);
			break;
		case R.id.about_know_l:
			startActivityWithTransition(AboutActivity.this, ChezhuzhinanActivity.class);
			break;
		case R.id.about_about_l:
			startActivityWithTransition(AboutActivity.this, AboutUsActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initData();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This is recorded again on every resume, for example after coming back from one of the
		// screens opened in onClick.
		App.getInstance().setCurrentActivity(AboutActivity.this);
	}

}
