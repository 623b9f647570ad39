/*
 * Despite its builder-style setters, this class is itself the dialog. The constructor inflates
 * dialog_show_message and installs it at once. Every setter writes straight into the
 * already-inflated views and returns this for chaining, so setters work before or after show().
 */
package com.meltelix.tchy.consignee.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;

public class DialogBuilder extends Dialog implements DialogInterface {

	private Context context;

	private View contentView;

	private TextView titleView;
	private TextView messageView;
	private TextView confirmView;
	private TextView cancelView;
	private RelativeLayout confirmLayout;
	private RelativeLayout cancelLayout;

	public DialogBuilder(Context context, int theme) {
		super(context, theme);
		// initView runs before the context field is assigned, so it uses the constructor
		// parameter.
		initView(context);
		this.context = context;
	}

	private void initView(Context context) {
		contentView = View.inflate(context, R.layout.dialog_show_message, null);
		titleView = (TextView) contentView.findViewById(R.id.dialog_main_tv_1);
		messageView = (TextView) contentView.findViewById(R.id.dialog_main_tv_2);
		confirmView = (TextView) contentView.findViewById(R.id.dialog_main_tv_sure);
		cancelView = (TextView) contentView.findViewById(R.id.dialog_main_tv_cancel);
		confirmLayout = (RelativeLayout) contentView.findViewById(R.id.dialog_main_sure);
		cancelLayout = (RelativeLayout) contentView.findViewById(R.id.dialog_main_cancel);
		setContentView(contentView);
	}

	/**
	 * Only the title setter forces its view to VISIBLE; the message and button views keep the
	 * layout's own visibility.
	 */
	public DialogBuilder setTitle(String title) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}

	public DialogBuilder setMessage(String message) {
		messageView.setText(message);
		return this;
	}

	public DialogBuilder setMessageColor(int color) {
		messageView.setTextColor(color);
		return this;
	}

	/**
	 * The string is parsed with Float.valueOf and passed to setTextSize(float), which uses sp
	 * units: "16" gives 16sp, and non-numeric text throws NumberFormatException.
	 */
	public DialogBuilder setMessageSize(String dimen) {
		messageView.setTextSize(Float.valueOf(dimen));
		return this;
	}

	/**
	 * Replaces the message's layout params with new full-width, wrap-height LinearLayout params
	 * and, as a side effect, resets its typeface to normal.
	 */
	public DialogBuilder setMessageMargin(int left, int top, int right, int bottom) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(left, top, right, bottom);
		messageView.setLayoutParams(lp);
		messageView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		return this;
	}

	public DialogBuilder setConfirmText(String text) {
		confirmView.setText(text);
		return this;
	}
	
	/**
	 * The listener goes on the layout around the confirm text, so the whole area is clickable;
	 * nothing here dismisses the dialog, so the listener must do that if needed.
	 */
	public DialogBuilder setConfirmListener(View.OnClickListener listener) {
		confirmLayout.setOnClickListener(listener);
		return this;
	}
	
	public DialogBuilder setCancelText(String text) {
		cancelView.setText(text);
		return this;
	}
	
	public DialogBuilder setCancelColor(int colors) {
		cancelView.setTextColor(colors);
		return this;
	}
	
	@SuppressLint("NewApi")
	public DialogBuilder setCancelAlpha(float alpha) {
		cancelView.setAlpha(alpha);
		return this;
	}
	
	public DialogBuilder setCancelListener(View.OnClickListener listener) {
		cancelLayout.setOnClickListener(listener);
		return this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
