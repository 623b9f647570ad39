/*
 * Runs on a worker thread to fetch the update package from the manager's download URL into a fixed
 * file on external storage, reporting through the manager's progress handler: message 1 after each
 * read, 2 when the stream ends, 3 on any exception. Setting the manager's cancelled flag stops the
 * loop after the current chunk.
 */
package com.meltelix.tchy.consignee.support;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载apk
 */
@Instrumented
class ApkDownloader implements Runnable
{

	final UpdateManager manager;
	
	ApkDownloader(UpdateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run()
	{
		try
		{
			URL url = new URL(manager.downloadUrl);
			HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(url);
			conn.connect();
			int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			File file = new File("/sdcard/updateAPK/");
			if (!file.exists())
			{
				file.mkdir();
			}
			String apkPath = "/sdcard/updateAPK/Meltelix.apk";
			File apkFile = new File(apkPath);
			FileOutputStream fos = new FileOutputStream(apkFile);
			int count = 0;
			byte buf[] = new byte[1024];

			// The do-while reads at least once; a cancelled download leaves without sending
			// message 2, so no install follows.
			do
			{
				int numread = is.read(buf);
				count += numread;
				// Float division keeps the fraction, so 512 of 2048 bytes gives 25.
				manager.progress = (int) (((float) count / length) * 100);
				// 更新进度
				manager.progressHandler.sendEmptyMessage(1);
				if (numread <= 0)
				{
					// 下载完成通知安装
					manager.progressHandler.sendEmptyMessage(2);
					break;
				}
				fos.write(buf, 0, numread);
			}
			while (!manager.cancelled);// 点击取消就停止下载.

			fos.close();
			is.close();
		}
		catch (Exception e)
		{
			manager.progressHandler.sendEmptyMessage(3);
			e.printStackTrace();
		}

	}
}
