/*
 * Shows one task's progress. On every resume it reads the task passed in the launching intent
 * under "intent_obj" and writes its current and target values into a "current/target" label and a
 * percentage progress bar. When the task's detail image URL is non-empty, that image is loaded
 * into the image view through the app's shared image loader. onCreate binds the views and then
 * styles the bar in initData, so the bar is ready before onResume sets its value.
 */
package com.meltelix.tchy.consignee.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.socketBeans.MisisonBean;
import com.meltelix.tchy.consignee.util.DisplayOptions;
import com.meltelix.tchy.consignee.view.SaundProgressBar;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 我的任务详情
 */
public class MyTaskDetailActivity extends BaseActivity {

	private GeneralTopView titleBar; // 标题栏
	private TextView processText;
	private SaundProgressBar progressBar;
	private ImageView detailImage;
	private MisisonBean task;

	/**
	 * 初始图片进度条
	 */
	private void initProgressBar() {
		progressBar = (SaundProgressBar) findViewById(R.id.pb);
		// A maximum of 100 matches the whole-number percentage computed in onResume.
		progressBar.setMax(100);
		Drawable indicator = getResources().getDrawable(R.drawable.my_task_car);
		// The indicator's bounds are 5 pixels wider than its intrinsic width; the height stays
		// intrinsic.
		indicator.setBounds(new Rect(0, 0, indicator.getIntrinsicWidth() + 5, indicator.getIntrinsicHeight()));
		progressBar.setProgressIndicator(indicator);
		progressBar.setTextSize(16);
		progressBar.setTextColor(Color.WHITE);
	}

	@Override
	public void initViews() {
		titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
		titleBar.setTitle("任务详情");
		processText = (TextView) findViewById(R.id.detail_process);
		progressBar = (SaundProgressBar) findViewById(R.id.pb);
		detailImage = (ImageView) findViewById(R.id.detail_img);
	}

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		initProgressBar();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comtop_return:
			finishActivity(MyTaskDetailActivity.this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_task_detail);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onResume() {
		super.onResume();
		// Read on every resume, not only on create, so the label and bar follow the extras of the
		// current intent.
		task = (MisisonBean) getIntent().getExtras().getSerializable("intent_obj");
		processText.setText(task.getCurrentValue() + "/" + task.getTargetValue());
		// Multiplying before dividing keeps integer precision. With current 37 and target 120 this
		// gives 3700 / 120 = 30, where 37 / 120 * 100 would give 0.
		int percent = task.getCurrentValue() * 100 / task.getTargetValue();
		progressBar.setProgress(percent);
		progressBar.setVisibility(View.VISIBLE);
		String urlName = task.getDetailUrl();
		// Each screen registers itself with App on resume as the current activity.
		App.getInstance().setCurrentActivity(this);
		if (!TextUtils.isEmpty(urlName)) {
			// Display options are built with the flag true and the main_head_icon drawable.
			App.getImageLoader().displayImage(urlName, detailImage, DisplayOptions.createDisplayOptions(true, R.drawable.main_head_icon));
		}
	}
}
