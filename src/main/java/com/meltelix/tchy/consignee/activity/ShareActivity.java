/*
 * Screen that offers to share one fixed promotional text by SMS or through one of three other
 * messaging apps. initViews wires the back button and four share rows to onClick, which dispatches
 * each row to its own share method. Each app-based share method first checks that its package is
 * installed; if it is not, the method shows a toast and stops, otherwise it starts a send intent
 * built by buildShareIntent. onResume registers the screen as the app's current activity.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.util.ToastUtil;

/**
 * 分享或邀请页面
 */
public class ShareActivity extends BaseActivity {
	
	/**
	 * The same text is sent by every channel, SMS included.
	 */
	private String shareText = "你那么多的单，你家人、朋友，知道吗？晒一下，你的订单吧。幸福指数直线上升，从不再担心订单开始。1号货的必须做的到。";
	
	/**
	 * Builds a plain-text ACTION_SEND intent limited to the given package, so only activities in
	 * that app can receive it; the subject extra is a fixed string.
	 */
	private Intent buildShareIntent(String text, String pkg) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setPackage(pkg);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.putExtra(Intent.EXTRA_SUBJECT, "标题");
		intent.setType("text/plain");
		return intent;
	}
	
	/**
	 * Reports whether a package is installed by asking PackageManager for its info; the
	 * NameNotFoundException thrown for an absent package turns into false.
	 */
	private boolean isAppInstalled(String packageName) {
		boolean isInstalled = false;
		try {
			getPackageManager().getPackageInfo(packageName, 0);
			isInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			if (e != null) e.printStackTrace();
		}
		return isInstalled;
	}
	
	/**
	 * Opens the messaging app with the share text in the sms_body extra and no recipient, since
	 * the smsto: URI carries no number.
	 */
	private void shareBySms() {
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", shareText);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivity(sendIntent);
	}
	private void shareByQq() {
		if (!isAppInstalled("com.tencent.mobileqq")) {
			ToastUtil.showToast(this, "请先安装qq应用");
			return;
		}
		startActivity(buildShareIntent(shareText, "com.tencent.mobileqq"));
	}
	private void shareByWechat() {
		if (!isAppInstalled("com.tencent.mm")) {
			ToastUtil.showToast(this, "请先安装微信应用");
			return;
		}
		startActivity(buildShareIntent(shareText, "com.tencent.mm"));
	}
	private void shareByWeibo() {
		if (!isAppInstalled("com.sina.weibo")) {
			ToastUtil.showToast(this, "请先安装新浪微博应用");
			return;
		}
		startActivity(buildShareIntent(shareText, "com.sina.weibo"));
	}
	
	@Override
	public void onClick(View v) {
		// Each row id maps to one channel; ids not listed here are ignored.
		switch(v.getId()) {
		case R.id.btn_back: {
			closeActivity(this);
			break;
		}
		case R.id.ll_contact: {
			shareBySms();
			break;
		}
		case R.id.ll_qq: {
			shareByQq();
			break;
		}
		case R.id.ll_wechat: {
			shareByWechat();
			break;
		}
		case R.id.ll_weibo: {
			shareByWeibo();
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		loadData();
		initViews();
	}

	@Override
	public void loadData() {
		
	}

	@Override
	public void initViews() {
		((TextView) findViewById(R.id.txt_title)).setText("告诉好友");
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.ll_contact).setOnClickListener(this);
		findViewById(R.id.ll_qq).setOnClickListener(this);
		findViewById(R.id.ll_wechat).setOnClickListener(this);
		findViewById(R.id.ll_weibo).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}

}
