/*
 * Lets the user submit a referrer's phone number. onCreate inflates the layout, initViews finds
 * the input, showRecommender reads the stored referrer from UserSession and hides the input and
 * submit button if one exists, and loadData installs AddIntroducerMessageHandler as the connection
 * listener. onClick validates the trimmed number and only then sends buildSetReferrerRequest with
 * an AddIntroducerCallback.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * @describe 添加推荐人 
 */
public class AddIntroducerActivity extends BaseActivity {

	/**
	 * Holds the last trimmed submission; it is overwritten on each submit tap, even when
	 * validation then rejects it.
	 */
	String introducer;
	// 输入推荐人的手机号码
	private EditText introducerPhoneEdit;

	/**
	 *@Description 加载数据
	 */
	public void loadData() {
		// 设置消息处理器
		setConnectionListener(new AddIntroducerMessageHandler(this));
	}

	/**
	 *@Description 初始化页面
	 */
	public void initViews() {
		GeneralTopView topView = (GeneralTopView) findViewById(R.id.com_title_bar);
		topView.setTitle("添加推荐人");
		// 推荐人电话
		introducerPhoneEdit = (EditText) findViewById(R.id.et_introducer_phone);
		// 透明度
		((ImageView) findViewById(R.id.delete_introducer_icon)).getBackground().setAlpha(40);
	}

	/** 显示推荐人信息 */
	public void showRecommender() {
		TextView textView = (TextView) findViewById(R.id.textView);
		// 该推荐人的电话
		String referrer = UserSession.getUserRecommend("-1");
		// getUserRecommend is called with "-1" as its fallback, so both that fallback and an empty
		// string count as no referrer and only the label is hidden; any other value is shown and
		// the input row and submit button are hidden.
		if ("-1".equals(referrer) || "".equals(referrer)) {
			textView.setVisibility(View.GONE);
		}
		else {
			textView.setText("推荐人：" + UserSession.getUserRecommend("-1"));
			findViewById(R.id.et_introducer_phone_lay).setVisibility(View.GONE);
			findViewById(R.id.btn_submit_introduce_phone).setVisibility(View.GONE);
		}

	}

	/**
	 *@Description 点击事件
	 *@param v
	 */
	@Override
	public void onClick(View v) {
		// Checks run in order: empty, phone format, then equality with the user's own name. The
		// request is sent only when all three pass; for example, entering the user's own name gets
		// the self-referral toast and no request.
		switch (v.getId()) {
		// 清空输入框
		case R.id.delete_introducer_icon:
			introducerPhoneEdit.setText("");
			break;
		// 提交手机号码
		case R.id.btn_submit_introduce_phone:
			// The field is read by id again rather than through introducerPhoneEdit, but both
			// point at et_introducer_phone. Trimming turns input of only spaces into "", which
			// hits the empty check.
			introducer = ((EditText) findViewById(R.id.et_introducer_phone)).getText()
					.toString().trim();
			
			// 手机号为空，提示
			if ("".equals(introducer)) {
				showToast("手机号不能为空");
				// 手机格式是否正确
			}
			else if (!CommonUtils.isPhoneNumber(introducer)) {
				showToast("请输入正确的手机号码");
				// 不能自己推荐自己
			}
			else if (UserSession.getUserName().equals(introducer)) {
				showToast("不能自己推荐自己,请核查!");
				
			} else {
				// 请求服务器，设置推荐人信息
				requestData(RequestFactory.buildSetReferrerRequest(introducer),
						new AddIntroducerCallback(this), true, "正在努力发送添加请求...",
						true);
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	/**
	 *@Description 页面加载
	 *@param b
	 */
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_add_introducer);

		// 初始化布局
		initViews();

		// 显示推荐人信息
		showRecommender();

		// 加载数据
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(AddIntroducerActivity.this);
	}
}
