/*
 * Cancel button of the download progress dialog: closes the dialog and sets the flag the download
 * loop polls to stop.
 */
package com.meltelix.tchy.consignee.support;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CancelClickListener implements OnClickListener
{
	final UpdateManager manager;

	CancelClickListener(UpdateManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		manager.cancelled = true;
	}
}
