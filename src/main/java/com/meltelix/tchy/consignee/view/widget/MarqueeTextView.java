/*
 * Builds a TextView that always reports itself focused, so TextView's marquee, which runs only for
 * focused or selected views, can scroll without real focus.
 */
package com.meltelix.tchy.consignee.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯TextView
 */
public class MarqueeTextView extends TextView 
{
	/**
	 * Always true, whatever the real focus state is.
	 */
	@Override
	public boolean isFocused() {
		return true;
	}

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
