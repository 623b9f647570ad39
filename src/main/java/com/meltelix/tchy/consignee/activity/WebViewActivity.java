/*
 * Shows one web page, whose URL comes from the intent extra intent_id, in a ProgressWebView under
 * a title bar. onCreate loads the page first and applies the zoom and layout settings and
 * WebViewUrlClient afterwards, so those are set after loadUrl has been called. Software layering
 * is set on API 11 and above, and loading goes through WebviewInstrumentation when the view is a
 * WebView. onDestroy empties the window and then destroys the view.
 */
package com.meltelix.tchy.consignee.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.view.ProgressWebView;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 只用加载网页使用
 */
@Instrumented
public class WebViewActivity extends BaseActivity {
	private ProgressWebView webView;
	private GeneralTopView titleBar; //自定义顶部头部

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉android的头部
		setContentView(R.layout.activity_web);
		loadPageUrl(); //加载URL地址
		initWebSettings(); //设置webview
	}

	@Override
	public void onClick(View view) {	
	}

	/**
	 * 加载网页
	 */
	@SuppressLint("NewApi")
	public void loadPageUrl() {
		titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
		titleBar.setTitle("详细");
		// A missing extra gives null, which is passed to the load call unchanged.
		String url = getIntent().getStringExtra("intent_id");
		webView = (ProgressWebView) findViewById(R.id.webView);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); //关闭硬件加速
		}
		if (!(webView instanceof WebView)) {
			webView.loadUrl(url);
		} else {
			WebviewInstrumentation.loadUrl((WebView)webView, url);
		}
	}
	
	/**
	 * 初始化WebView的一些参数设置
	 */
	public void initWebSettings() {
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.getSettings().setBuiltInZoomControls(true); // 显示放大缩小按钮
		webView.getSettings().setUseWideViewPort(true); // 将图片调整到适合webview的大小
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
		// Together with the wide viewport, this starts the page zoomed out to fit the screen
		// width.
		webView.getSettings().setLoadWithOverviewMode(true); 
		webView.setWebViewClient(new WebViewUrlClient(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}

	/**
	 * 清除webview，减少内存使用
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 再退页面的时候先移除所有的webview控件，在清空
		((ViewGroup) getWindow().getDecorView()).removeAllViews();
		webView.removeAllViews();
		webView.destroy();
	}
}
