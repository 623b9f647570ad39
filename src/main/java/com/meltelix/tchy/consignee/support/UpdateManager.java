/*
 * Drives in-app updating: showUpdateDialog reads the pending update from UpdateSession and offers
 * it; accepting opens a progress dialog and starts ApkDownloader on its own thread, which reports
 * through progressHandler back to installApk. The helper classes read and write this object's
 * package-private fields directly: the download URL, the cancelled flag, progress, the progress
 * bar and the dialogs. An update type of 0 makes the update forced, which removes the Later and
 * Cancel buttons from both dialogs.
 */
package com.meltelix.tchy.consignee.support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.UpdateSession;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.view.dialog.CustomDialog;
import com.meltelix.tchy.consignee.view.dialog.CustomDialog.AlertBuilder;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class UpdateManager
{
	// 下载安装包的地址
	String downloadUrl = "http://softfile.3g.qq.com:8080/msoft/179/24659/43549/qq_hd_mini_1.4.apk";

	// 如果退出更新,则返回
	boolean cancelled = false;

	/* 下载进度 */
	int progress;

	ProgressBar progressBar;

	CustomDialog progressDialog;
	private CustomDialog updateDialog;

	/**
	 * Caller's handler, which receives message 199 from SplashSkipClickListener.
	 */
	Handler handler;
	Context context;

	private double versionCode = 1;
	// 更新描述
	private String description = "更新描述";

	private boolean forceUpdate = false;
	// handler的消息更新界面
	Handler progressHandler = new UpdateHandler(this);

	public UpdateManager(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 
	 * 更新对话框
	 */
	public void showUpdateDialog(String activityName)
	{
		downloadUrl = UpdateSession.getLoadUrl();
		versionCode = CommonUtils.getAppVersionCode(context);
		description = UpdateSession.getDesc();
		if (UpdateSession.getUpdateType() == 0)
		{
			forceUpdate = true;
		}
		else
		{
			forceUpdate = false;
		}

		AlertBuilder update = new AlertBuilder(context);
		update.setTitle("发现新版本 ：" + UpdateSession.getVersionName());
		update.setMessage(description);

		update.setPositiveButton("现在更新", new UpdateClickListener(this));
		if (!forceUpdate)
		{
			update.setNegativeButton("待会更新", new SplashSkipClickListener(this,activityName));
		}
		updateDialog = update.create();
		updateDialog.setCancelable(false);
		updateDialog.show();
	}

	public boolean canWriteSdCard()
	{
		File path = Environment.getExternalStorageDirectory();
		// Tests the external storage directory itself, not the updateAPK folder the download
		// writes to.
		return path.canWrite();
	}

	/**
	 * 下载进度框
	 */
	public void showProgressDialog()
	{
		AlertBuilder builder = new AlertBuilder(context);
		builder.setTitle(R.string.soft_updating);
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setContentView(v);
		if (!forceUpdate)
		{
			builder.setNegativeButton(R.string.soft_update_cancel, new CancelClickListener(this));
		}
		progressDialog = builder.create();
		progressDialog.setCancelable(false);
		progressDialog.show();

		// The download starts only after the dialog is built, so progressBar is already set when
		// message 1 arrives.
		startDownload();
	}

	public void startDownload()
	{
		Thread downLoadThread = new Thread(new ApkDownloader(this));
		downLoadThread.start();
	}

	/**
	 * 安装下载好的apk
	 */
	public void installApk()
	{
		// Same fixed path ApkDownloader writes to; a missing file just returns.
		File apkfile = new File("/sdcard/updateAPK/Meltelix.apk");
		if (!apkfile.exists())
		{
			return;
		}
		// A package that fails the signature check is deleted rather than offered to the
		// installer.
		if (!isSignedLikeThisApp(apkfile))
		{
			apkfile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		context.startActivity(i);
		// Ends this app's process right after handing the file to the installer.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * True only when the archive parses, carries signatures, has this app's package name, and its
	 * signature set equals the installed app's; comparing as sets ignores order.
	 */
	private boolean isSignedLikeThisApp(File apk)
	{
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !context.getPackageName().equals(archive.packageName))
		{
			return false;
		}
		try
		{
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null
					&& new HashSet<Signature>(Arrays.asList(installed.signatures))
							.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Not finding this app's own package counts as a mismatch.
			return false;
		}
	}
}
