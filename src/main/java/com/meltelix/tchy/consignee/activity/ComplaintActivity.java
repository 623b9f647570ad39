/*
 * Lets the user submit a complaint about one order and confirms it through a dialog before
 * sending. onCreate reads the order id from the launching intent, binds the views and installs a
 * ComplaintMessageHandler. The submit button opens a confirmation dialog whose listener is handed
 * this activity. submitComplaint then joins the six checkbox texts into one comma-separated string
 * and sends it with requestData, with a ComplaintCallback for the reply. The listener passed to
 * setResultListener is kept in a static field, so it outlives any one instance of the screen.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;
import com.meltelix.tchy.consignee.view.MyCheckBox;

public class ComplaintActivity extends BaseActivity {

	private ImageView returnButton;
	private LinearLayout headRightLayout;
	private TextView submitButton;
	private MyCheckBox cancelCheckBox, refuseCheckBox, fakeCheckBox,
			priceCheckBox, claimCheckBox, forbidCheckBox;
	private long orderId;
	private StringBuilder reasonBuilder;
	public static ComplaintResultListener resultListener;
	String reasonText;

	public interface ComplaintResultListener {
		public void onResult(String reason);
	}

	public static void setResultListener(ComplaintResultListener listener) {
		resultListener = listener;
	}

	private void confirmSubmit() {
		DialogManager.getInstance().showComplaintDialog(this,
				new ComplaintDialogListener(this));
	}

	/**
	 * Skips null or empty text; otherwise appends the text plus a comma, so a non-empty builder
	 * always ends with a separator. reasonBuilder must already exist, which submitComplaint
	 * ensures before its first call.
	 */
	public void appendReason(String reason) {
		if (!TextUtils.isEmpty(reason)) {
			reasonBuilder.append(reason);
			reasonBuilder.append(",");
		}
	}

	public void registerListener() {
		setHandler(new ComplaintMessageHandler(this));
	}

	public void initViews() {
		returnButton = (ImageView) findViewById(R.id.comtop_return);
		returnButton.setOnClickListener(this);
		headRightLayout = (LinearLayout) findViewById(R.id.head_right);
		headRightLayout.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.checkbox_submit);
		submitButton.setOnClickListener(this);
		cancelCheckBox = (MyCheckBox) findViewById(R.id.checkbox_cansle);
		refuseCheckBox = (MyCheckBox) findViewById(R.id.checkbox_refuse);
		fakeCheckBox = (MyCheckBox) findViewById(R.id.checkbox_fake);
		priceCheckBox = (MyCheckBox) findViewById(R.id.checkbox_price);
		claimCheckBox = (MyCheckBox) findViewById(R.id.checkbox_claim);
		forbidCheckBox = (MyCheckBox) findViewById(R.id.checkbox_forbid);
	}

	public void readOrderId() {
		// Falls back to 0 when the intent carries no "intent_id" extra.
		orderId = getIntent().getLongExtra("intent_id", 0L);
	}

	public void submitComplaint() {
		// A fresh builder on every submission keeps reasons from an earlier attempt from piling
		// up.
		reasonBuilder = new StringBuilder();
		appendReason(cancelCheckBox.getText());
		appendReason(refuseCheckBox.getText());
		appendReason(fakeCheckBox.getText());
		appendReason(priceCheckBox.getText());
		appendReason(claimCheckBox.getText());
		appendReason(forbidCheckBox.getText());
		String reason = reasonBuilder.toString();
		// Reset before the trim so that an empty collection leaves reasonText empty and reaches
		// the toast branch. Example: texts "A" and "B" build "A,B,", which trims to "A,B".
		reasonText = "";
		// Drop the trailing separator
		if (reason.endsWith(","))
			reasonText = reason.substring(0, reason.length() - 1);
		Logger.log("提交数据：" + reasonText);
		if (TextUtils.isEmpty(reasonText)) {
			showToast("请先选择投诉项");
		} else {
			// The order id, a literal 0 and the joined reasons go into the request, and the given
			// progress text is shown while it runs.
			requestData(RequestFactory.buildComplaintRequest(orderId, 0,
					reasonText), new ComplaintCallback(this), true,
					"正在提交您的投诉意见...", true);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comtop_return:
			finishActivity(this);
			break;
		case R.id.head_right:
			DialogManager.getInstance().showCallDialog(this, "4000000000");
			break;
		case R.id.checkbox_submit:
			// Submission is deferred to the confirmation dialog rather than sent straight away.
			confirmSubmit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);
		// The order id is read before the views are bound, and the message handler is installed
		// last.
		readOrderId();
		initViews();
		registerListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen as the app's current activity each time it comes to the front.
		App.getInstance().setCurrentActivity(this);
	}

}
