/*
 * Startup screen that starts the Proxy SDK, prepares the bundled resources, resets the login state
 * in UserSession and then hands off to LoginActivity. With a network and a dynamic domain, it
 * stores the host and port and posts message 199 to SplashHandler after two seconds. Without a
 * dynamic domain, it asks the update server over HTTP, and SplashUpdateCallback takes the reply.
 * Offline, it shows a retry dialog. checkResourceVersion compares the two resource id fields and
 * then either downloads the missing range through ResourceUpdater, or parses models.xml and
 * city.xml and opens the login screen.
 */
package com.meltelix.tchy.consignee.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.albetor.sdk.proxy.Proxy;
import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.SystemSession;
import com.meltelix.tchy.consignee.bean.UpdateBean;
import com.meltelix.tchy.consignee.bean.UpdateSession;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.model.db.DbManager;
import com.meltelix.tchy.consignee.support.HttpRequester;
import com.meltelix.tchy.consignee.support.ResourceUpdater;
import com.meltelix.tchy.consignee.support.ServerConfig;
import com.meltelix.tchy.consignee.support.UpdateManager;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class SplashActivity extends BaseActivity {
	
	private final int delayMillis = 2000;
	public TextView updateTipsView;
	
	UpdateBean updateBean ;	
	UpdateManager downloader ;
	private ResourceUpdater resourceUpdater;
	/**
	 * Both default to 0 and are compared in checkResourceVersion; if both are still 0 when it
	 * runs, no download starts and the local files are parsed.
	 */
	int clientResourceId = 0;
	int serverResourceId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_splash);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	public void initViews() {
		updateTipsView = (TextView) findViewById(R.id.txt_update_resource_tips); //末尾提示语
		
		TextView txt = (TextView) findViewById(R.id.version); 
		txt.setText("当前版本号" + CommonUtils.getAppVersionName(this)); 	
	}
	
	/**
	 * Network work is only started here when connected; without a connection the bundled resources
	 * are still extracted and the dialog is shown, and the session reset below runs in every case.
	 */
	public void initData() {
		
		Proxy.supportWebview(SplashActivity.this);
		Proxy.start(SplashActivity.this);
		
		if (AppUtils.isNetworkConnected(this)) {
			if (ServerConfig.useDynamicDomain) { //启用动态域名
				CommonUtils.loadResourceId();
				// The flow goes on only when extraction reports success; on failure nothing is
				// scheduled and the splash stays where it is.
				if (CommonUtils.extractResourceZip()) {
					saveServerConfig();
					Message msg = Message.obtain();
					msg.what = 199;
					messageHandler.sendMessageDelayed(msg, delayMillis);
				}
			} else {
				CommonUtils.loadResourceId();
				if (CommonUtils.extractResourceZip()) {
					requestUpdateInfo(); //获取更新信息
				}
			}
		} else {
			// The bundled resources need no network; the retry in the dialog goes on from here.
			CommonUtils.loadResourceId();
			CommonUtils.extractResourceZip();
			showNetworkDialog();
		}

		// The delayed message 199 is due two seconds later, so these resets are already done by
		// then.
		DbManager.getInstance().clearTable(this, "user");

		UserSession.setIsNeedCheckNet(false);
		UserSession.setFirstStartApp(true);
		UserSession.setIsMyExit(false);
		UserSession.setUserLogin(false);
		UserSession.setReallyLogin(false);

		// Saved user data is wiped only while the first-use flag is true, and the flag is cleared
		// first, so this happens once.
		if (UserSession.getIsFirstUse()) { 
			UserSession.setIsFirstUse(false);
			UserSession.clearUserData();
		}
	}
	
	/**
	 * Created during field initialization, before onCreate runs, so initData can already post to
	 * it.
	 */
	@SuppressLint("HandlerLeak")
	public Handler messageHandler  = new SplashHandler(this);
	
	/**
	 * With version name V and resource id R, the URL is DOMAIN_URL followed by
	 * ?deviceType=0&clientType=2&clientVersion=V&resVersion=R.
	 */
	public void requestUpdateInfo() {
		StringBuilder builder = new StringBuilder(ServerConfig.DOMAIN_URL);
		int appType = 0;
		int clientType = 2;

		builder.append("?deviceType=");
		builder.append(appType);
		builder.append("&clientType=");
		builder.append(clientType);
		builder.append("&clientVersion=");
		builder.append(CommonUtils.getAppVersionName(this));
		builder.append("&resVersion=");
		// The resource id is looked up with appType 0, the same value that is sent as deviceType.
		builder.append(UpdateSession.getResourceId(appType));

		HttpRequester.getInstance().request(builder.toString(), 100, new SplashUpdateCallback(this));
	}
	
	public void showNetworkDialog() {
		DialogManager.getInstance().showNetworkErrorDialog(this, new SplashNetworkDialogCallback(this), "设置网络", "重新检测").show();
	}
	
	/**
	 * Same dialog as showNetworkDialog, but with SplashUpdateDialogCallback and the exit and
	 * recheck labels.
	 */
	public void showExitDialog() {
		DialogManager.getInstance().showNetworkErrorDialog(this,new SplashUpdateDialogCallback(this), "退出", "重新检查").show();
	}

	public void loadResourceFiles() {
		File modelsFile = new File("/data/data/com.meltelix.tchy.consignee/files/resourceFile/" + File.separator + "models.xml");//解压目录下的models
		File cityFile = new File("/data/data/com.meltelix.tchy.consignee/files/resourceFile/" + File.separator + "city.xml");//解压目录下的city

		// If models.xml is missing, city.xml is not parsed either; the catch only logs the error,
		// and the screen still moves on to LoginActivity.
		try {
			ResourceUpdater.parseTruckTemplates(new FileInputStream(modelsFile)); //解析models.xml文件
			ResourceUpdater.parseCityTemplates(new FileInputStream(cityFile)); //解析city.xml文件
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		updateTipsView.setText("检查资源完成");
		startActivityWithTransition(this, LoginActivity.class);
		// Finishing removes the splash from the back stack, so pressing Back on the login screen
		// does not return here.
		finish();
	}
	
	public void checkResourceVersion() {
		LogUtil.Logger.log("服务端资源ID：" + serverResourceId + ", 客户端资源ID：" + clientResourceId );
		// A download starts only when the server id is greater and the update type is 1; for
		// example, client 3 and server 5 pass 4 and 5 to ResourceUpdater, while equal ids or any
		// other update type parse the local files.
		if (serverResourceId > clientResourceId && UpdateSession.getUpdateType() == 1) { 
			updateTipsView.setText("正在下载资源文件,请稍后...");
			resourceUpdater = new ResourceUpdater(messageHandler, ServerConfig.resolvedHost, clientResourceId + 1, serverResourceId, this);
			resourceUpdater.downloadResource();
		} else {
			updateTipsView.setText("正在配置资源文件...");
			loadResourceFiles();
		}
	}
	
	/**
	 * Copies the static HOST and PORT into SystemSession; initData does this before posting
	 * message 199.
	 */
	public void saveServerConfig() {
		SystemSession.setServiceIP(ServerConfig.HOST);
		SystemSession.setServicePort(ServerConfig.PORT);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DialogManager.getInstance().dismissDialog();
		
		if (resourceUpdater != null) {
			resourceUpdater = null;
		}
		if(downloader != null) {
			downloader = null;
		}
		if(updateBean != null) {
			updateBean = null;
		}
		// A message still pending (the delayed 199) is dropped, so nothing runs on this screen once
		// it is destroyed; clearing messageHandler tells the callbacks that it is gone.
		messageHandler.removeCallbacksAndMessages(null);
		messageHandler = null;
		// System.gc is only a request, and the runtime may ignore it.
		System.gc();
	}
	
}
