/*
 * Update-now button: closes the update dialog, then opens the progress dialog, which starts the
 * download. An unwritable external storage directory only raises a toast; the download still
 * proceeds.
 */
package com.meltelix.tchy.consignee.support;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.util.CustomToast;

class UpdateClickListener implements OnClickListener
{
	final UpdateManager manager;

	UpdateClickListener(UpdateManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		boolean isCanWrite = manager.canWriteSdCard();
		if (!isCanWrite)
		{
			CustomToast.getInstance(App.instance).show("SD卡未准备就绪,请稍后再试");
		}
		manager.showProgressDialog();
	}

}
