/*
 * Shows the installed version name and, when the check button is tapped, decides from
 * UpdateSession whether to offer an update. onCreate sets the title and the current version text.
 * onClick first requires a network, then needs a non-empty version name in UpdateSession, and then
 * either opens the UpdateManager dialog or shows an already-latest toast.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.MessageHandler;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.UpdateSession;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.support.UpdateManager;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

public class CheckUpdateActivity extends BaseActivity {

	/**
	 *@Description 初始化布局
	 */
	public void initViews() {
		GeneralTopView topView = (GeneralTopView) findViewById(R.id.com_title_bar);
		topView.setTitle("检查更新");
	}

	/**
	 * @Description 显示当前版本
	 */
	public void showCurrentVersion() {
		String currentVersion = CommonUtils
				.getAppVersionName(CheckUpdateActivity.this);
		((TextView) findViewById(R.id.txt_current_version))
				.setText(currentVersion);
	}

	/**
	 *@Description 各种点击监听
	 *@param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_check_update:
			// Without a network the method returns at once, so no UpdateSession values are read.
			if (!NetworkUtils.isNetworkAvailable(CheckUpdateActivity.this)) {
				showToast("网络环境不好，请检查网络后再试");
				return;
			}
			// 是否最新版本
			if (!TextUtils.isEmpty(UpdateSession.getVersionName())) {
				// 有版本更新
				if (UpdateSession.getUpdateType() != 2) {
					// 创建DownLoadManager
					UpdateManager downLoadManager = new UpdateManager(this,
							new MessageHandler());
					// 显示下载框
					downLoadManager.showUpdateDialog(CheckUpdateActivity.class
							.toString());
				}
				// 已经最新版本
				else {
					// Only update type 2 lands here; any other value, with a non-empty version
					// name, opens the update dialog above.
					showToast("当前软件已经是最新版本!");
				}
			}
			// 获取出错，提示
			else {
				// Reached when UpdateSession's version name is null or empty, whatever its update
				// type.
				showToast("对不起未能获取到版本号,请重新尝试");
			}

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
		setContentView(R.layout.activity_check_update);

		// 初始化布局
		initViews();

		// 显示当前版本
		showCurrentVersion();
	}

}
