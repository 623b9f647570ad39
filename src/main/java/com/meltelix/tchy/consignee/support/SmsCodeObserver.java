/*
 * Watches an SMS content provider and, on each change, pulls a six-character code from the newest
 * unread inbox message whose body contains a fixed marker, writing it into the given text field
 * with the caret at its end. The context must be an Activity, since the query goes through
 * Activity.managedQuery.
 */
package com.meltelix.tchy.consignee.support;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeObserver extends ContentObserver
{

	private Context context;
	private Cursor cursor = null;
	private EditText target;

	public SmsCodeObserver(Handler handler, Context context, EditText target)
	{
		super(handler);
		this.context = context;
		this.target = target;
	}

	@Override
	public void onChange(boolean selfChange)
	{
		super.onChange(selfChange);
		Uri uri = Uri.parse("content://sms/inbox");
		cursor = ((Activity) context).managedQuery(uri, new String[] { "_id", "address", "read", "body" },
				" body LIKE ? and read=?", new String[] { "%1号货的%", "0" }, "_id desc"); // 按id倒序，最新的短信在前
		if (cursor != null && cursor.getCount() > 0)
		{
			// Rows are sorted by descending _id, so the first row is the newest matching message.
			cursor.moveToNext();
			int bodyIndex = cursor.getColumnIndex("body");
			String body = cursor.getString(bodyIndex);
			String dynamicPwd = extractCode(body);
			target.setText(dynamicPwd);
			target.setSelection(dynamicPwd.length());
		}
		if (Build.VERSION.SDK_INT < 14)
		{
			cursor.close();
		}
	}

	/**
	 * 匹配短信中的6位数字（验证码等），取最后一个
	 * 
	 * @param patternContent 短信内容
	 * @return 验证码，未找到时为空串
	 */
	public static String extractCode(String patternContent)
	{
		String code = "";
		// Dots count toward the length, so "12.345" qualifies, while "1234567" is one
		// seven-character run and is skipped.
		String regEx = "[0-9\\.]+";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(patternContent);
		while (matcher.find()) // 注意这里，matcher.find() 和matcher.matches()不一样，matches是全部匹配
		{

			if (matcher.group().length() == 6)
			{
				code = matcher.group(); // matcher.group() 是取出符合条件的串
			}
		}
		return code;
	}

}
