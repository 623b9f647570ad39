package com.meltelix.tchy.consignee.view.dialog;

import android.app.Dialog;

/**
 * android系统对话框
 */
public class SystemDialog extends Dialog 
{

	/**
	 * 构造函数
	 */
	protected SystemDialog() 
	{
		// Protected, so only subclasses can create it.
		super(null);
	}
}
