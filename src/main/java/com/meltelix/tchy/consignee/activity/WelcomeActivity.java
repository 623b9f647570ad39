/*
 * Guide screen whose whole view is built in code. onCreate calls prepare and then loadData, which
 * runs initViews. There GuidePageBuilder produces the page views using this activity and its
 * handler, GuidePagerAdapter wraps them, and the adapter's content view becomes the activity's
 * content.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.view.guide.GuidePageBuilder;
import com.meltelix.tchy.consignee.view.guide.GuidePagerAdapter;

import java.util.ArrayList;

/**
 * 欢迎引导页，页面视图由代码生成。
 */
public class WelcomeActivity extends BaseActivity {

	private ArrayList<View> pageViews;

	private GuidePageBuilder guidePageBuilder;
	private GuidePagerAdapter guidePagerAdapter;

	/**
	 * Created with the field, before onCreate runs, so the builder receives a ready handler.
	 */
	private Handler handler = new WelcomeHandler(this);
	
	public void prepare() {
	}

	@Override
	public void onClick(View paramView) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepare();
		loadData();
	}
	
	//界面由代码生成的引导页视图构成，不使用布局文件
	@Override
	public void initViews(){
		pageViews = new ArrayList<View>();
		guidePageBuilder = new GuidePageBuilder(this, handler);
		pageViews = guidePageBuilder.buildPages();
		guidePagerAdapter = new GuidePagerAdapter(this, pageViews);
		View ctrlView = guidePagerAdapter.getContentView();
		setContentView(ctrlView);
	}
	
	@Override
	public void loadData(){
		initViews();
	}

	//不交给父类处理，按键无响应
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		return false;
	}

	
}
