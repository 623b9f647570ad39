/*
 * Applies download events on the thread whose Looper it was created with: 1 moves the progress
 * bar, 2 closes the progress dialog and installs, 3 shows a network toast.
 */
package com.meltelix.tchy.consignee.support;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler
{
	final UpdateManager manager;

	UpdateHandler(UpdateManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			manager.progressBar.setProgress(manager.progress);
			break;
		case 2:
			if (manager.progressDialog != null)
			{
				manager.progressDialog.dismiss();
			}
			manager.installApk();
			break;
		case 3:
			Toast.makeText(manager.context, "网络断开，请稍候再试", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
