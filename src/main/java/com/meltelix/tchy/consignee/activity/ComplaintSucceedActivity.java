/*
 * Shows the complaint reasons handed over in the "order_complaints" intent extra, one line per
 * reason. The extra is a comma-separated string, split apart and turned into semi-transparent,
 * horizontally centred TextViews added to complaintLayout. onCreate binds the views before reading
 * the extra, because readComplaints fills the layout at once.
 */
package com.meltelix.tchy.consignee.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;

public class ComplaintSucceedActivity extends BaseActivity {

	private ImageView returnButton;
	private LinearLayout complaintLayout;
	private TextView itemView;
	private LinearLayout.LayoutParams itemParams;
	private String complaints;

	/**
	 * The NewApi suppression covers setAlpha, which needs API level 11.
	 */
	@SuppressLint("NewApi")
	private void addComplaintItems() {
		// Example: "late,damaged" gives two entries. String.split drops trailing empty strings, so
		// a trailing comma adds no blank line.
		String[] resons = complaints.split(",");
		// A single params object is shared by every added item: wrap-content size, a top margin of
		// 10 pixels and centred gravity.
		itemParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		itemParams.topMargin = 10;
		itemParams.gravity = Gravity.CENTER_HORIZONTAL;
		for (int i = 0; i < resons.length; i++) {
			// A new TextView is created for each reason; the itemView field only ever holds the
			// last one.
			itemView = new TextView(this);
			itemView.setText(resons[i]);
			itemView.setAlpha(0.5f);
			Logger.log("内容:" + resons[i]);
			complaintLayout.addView(itemView, itemParams);
		}
	}

	public void initViews() {
		returnButton = (ImageView) findViewById(R.id.comtop_return);
		returnButton.setOnClickListener(this);
		complaintLayout = (LinearLayout) findViewById(R.id.complaint_l);
	}

	public void readComplaints() {
		complaints = getIntent().getStringExtra("order_complaints");
		// The items are added here, so complaintLayout must already be bound.
		addComplaintItems();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comtop_return:
			finishActivity(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_complain_succeed);
		initViews();
		readComplaints();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}

}
