/*
 * Collects feedback text and sends it to the server: onCreate inflates activity_advice, finds the
 * input and sets AdviceMessageHandler as the connection listener. The submit button runs
 * submitAdvice, which posts buildFeedbackRequest with an AdviceCallback, and the service button
 * opens a call dialog through DialogManager.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

public class AdviceActivity extends BaseActivity {

	/** 反馈的意见 */
	private EditText adviceEdit;

	private GeneralTopView topView;

	/**
	 *@Description 用户反馈意见
	 */
	private void submitAdvice() {
		String advice = adviceEdit.getText().toString()
				.trim();

		// The text is trimmed first, so input made only of spaces or newlines counts as empty and
		// nothing is sent.
		if (TextUtils.isEmpty(advice)) {
			showToast("请输入反馈建议!");
		}
		else {
			// 提交反馈
			requestData(RequestFactory.buildFeedbackRequest(advice),
					new AdviceCallback(this), true, "正在提交您反馈的意见...", true);
		}
	}

	/**
	 *@Description 初始化布局
	 */
	public void initViews() {
		topView = (GeneralTopView) findViewById(R.id.com_title_bar);
		topView.setTitle("意见反馈");
		adviceEdit = (EditText) findViewById(R.id.et_advice);
	}

	/**
	 *@Description 加载数据
	 */
	public void initData() {
	}

	/**
	 *@Description 设置消息处理器
	 */
	public void registerHandler() {
		setConnectionListener(new AdviceMessageHandler(this));
	}

	/**
	 *@Description 各种点击监听
	 *@param v
	 */
	@Override
	public void onClick(View v) {
		// Clicks with any id other than these two match no case and do nothing.
		switch (v.getId()) {
		case R.id.btn_submit:
			this.submitAdvice();
			break;

		case R.id.btn_service:
			DialogManager.getInstance().showCallDialog(this, "4001234567");
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);

		// 加载数据
		initData();

		// 初始化布局
		initViews();

		// 设置消息处理器
		registerHandler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(AdviceActivity.this);
	}
}
