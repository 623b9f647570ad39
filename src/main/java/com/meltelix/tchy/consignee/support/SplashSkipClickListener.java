/*
 * Later button of the update dialog: closes it and, only when the recorded activity name equals
 * SplashActivity.class.toString() (which has the form "class " plus the full name), sends message
 * 199 to the manager's caller-supplied handler.
 */
package com.meltelix.tchy.consignee.support;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.meltelix.tchy.consignee.activity.SplashActivity;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;

class SplashSkipClickListener implements OnClickListener
{
	private final String activityName;
	final UpdateManager manager;

	SplashSkipClickListener(UpdateManager manager, String activityName)
	{
		this.manager = manager;
		this.activityName = activityName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		Logger.log("activityName:" + activityName);
		Logger.log("SplashActivity:" + SplashActivity.class.toString());
		if (activityName.equals(SplashActivity.class.toString()))
		{
			Logger.log("handler:");
			manager.handler.sendEmptyMessage(199);
		}
	}
}
