/*
 * A Dialog subclass whose protected constructor only passes the context to Dialog.
 */
package com.meltelix.tchy.consignee.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * android系统对话框
 */
public class SystemDialog extends Dialog 
{

	/**
	 * 构造函数
	 */
	protected SystemDialog(Context context) 
	{
		super(context);
	}
}
