/*
 * Resets a password by SMS verification, driven by button clicks. requestAuthCode checks the phone
 * number and the network and then requests a code. requestVoiceCode asks for the code another way.
 * submitReset checks all fields and sends the reset request. An SmsCodeObserver watching the SMS
 * provider can fill codeEdit when a message arrives. Server replies go to callback objects built
 * with this activity. The activity also acts as the LoginConflictHandler listener from onCreate
 * until onDestroy, and forwards kick notices to its message handler.
 */
package com.meltelix.tchy.consignee.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.net.request.AuthRequestFactory;
import com.meltelix.tchy.consignee.net.request.type.LoginConflictHandler;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.support.SmsCodeObserver;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

public class ForgetPasswordActivity extends BaseActivity implements
		LoginConflictHandler.LoginConflictListener {
	
	EditText phoneEdit;
	EditText passwordEdit;
	Button getCodeButton;
	private EditText codeEdit;
	private ImageView showPasswordIcon;
	private GeneralTopView titleBar;
	private SmsCodeObserver smsObserver;
	private CountDownTimer countDownTimer;
	/**
	 * Created during construction, so it is bound to the main thread's looper; the SMS observer
	 * posts its work through it.
	 */
	private Handler smsHandler = new Handler();
	/**
	 * Tracks the show-password toggle; it starts with the password masked.
	 */
	private Boolean passwordVisible = false;
	int countdownMillis = 30 * 1000;
	String verifyText = "";
	boolean isCounting = false;
	TextView unreceiveText;
	/**
	 * Checks run in order (empty, then bad format, then no network); the first failure shows a
	 * toast and no request is sent.
	 */
	private void requestAuthCode() {
		String phoneNumber = phoneEdit.getEditableText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			showToast("请输入手机号码");
			return;
		} else if (!CommonUtils.isPhoneNumber(phoneNumber)) {
			showToast("请输入正确的手机号码");
			return;
		}
		// The inbox read happens before the network check, so it runs even when the request below
		// is then abandoned.
		CommonUtils.readSmsInbox(this);

		// -1 means no network is available
		if (NetworkUtils.getNetworkType(this) == -1) {
			showToast("网络环境不好，请检查网络或者稍候再试");
			// Besides the toast, a network settings dialog is built and shown before returning.
			DialogManager.getInstance()
					.showNetworkSettingsDialog(this, false, true).show();
			return;
		}
		requestData(
				AuthRequestFactory.buildSmsCodeRequest(phoneNumber, 1),
				new ForgetPasswordSmsCodeCallback(this), true,
				"正在努力获取验证码...", false);
	}

	/**
	 * Any running timer is cancelled first, so two countdowns never drive the same button. total
	 * is in milliseconds and the timer ticks once a second.
	 */
	public void startCountDown(int total, Button button, String verify) {
		cancelCountDown();
		countDownTimer = new SmsCountdownTimer(this, total, 1000L, button);
		countDownTimer.start();
	}
	@Override
	public void onKicked(ReceivedPacket response) {
		// Passes the packet on as message 1010 to the handler that registerListener installed.
		handler.onResponse(1010, response);
	}

	public void registerListener() {
		setHandler(new ForgetPasswordMessageHandler(this));
	}

	public void initViews() {
		titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
		titleBar.setTitle("重置密码");
		phoneEdit = ((EditText) findViewById(R.id.et_phone));
		passwordEdit = ((EditText) findViewById(R.id.et_password));
		codeEdit = (EditText) findViewById(R.id.et_code);
		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		showPasswordIcon = (ImageView) findViewById(R.id.iv_show_password);
		showPasswordIcon.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		unreceiveText = (TextView) findViewById(R.id.auth_code_unreceive);
		unreceiveText.setOnClickListener(this);
	}

	public void registerSmsObserver() {
		// Watches every SMS URI (descendants included) so an arriving code can be typed into
		// codeEdit through smsHandler.
		smsObserver = new SmsCodeObserver(smsHandler, this, codeEdit);
		getContentResolver().registerContentObserver(
				Uri.parse("content://sms/"), true, smsObserver);
		// Listener registration is paired with the reset to null in onDestroy.
		LoginConflictHandler.getInstance().setLoginConflictListener(this);
	}

	public void requestVoiceCode() {
		// Focus moves to the code field so the user can type the code once it arrives.
		codeEdit.requestFocus();
		requestData(AuthRequestFactory.buildVerifyCodeRequest(phoneEdit
				.getText().toString().trim(), (short) 0),
				new ForgetPasswordVerifyCodeCallback(this), true, "加载中...", false);
	}

	/**
	 * The first failing check shows its toast and stops. The trimmed password must be 6 to 10
	 * characters long: "abc12" (5) fails the minimum and an 11-character entry fails the maximum.
	 */
	public void submitReset() {
		String phoneNumber = phoneEdit.getText().toString().trim();
		String authCode = codeEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(phoneNumber)) {
			showToast("手机号不能为空");
		} else if (TextUtils.isEmpty(password)) {
			showToast("新密码不能为空");
		} else if (password.length() < 6) {
			showToast("密码长度不能小于6位");
		} else if (password.length() > 10) {
			showToast("密码长度不能大于10位");
		} else if (TextUtils.isEmpty(authCode)) {
			showToast("验证码不能为空");
		} else {
			requestData(
					AuthRequestFactory.buildResetPasswordRequest(phoneNumber,
							password, authCode), new ForgetPasswordResetCallback(
							this), true, "加载中...", false);
		}
	}

	/**
	 * Does nothing when no timer has been started yet.
	 */
	public void cancelCountDown() {
		if (countDownTimer != null)
			countDownTimer.cancel();

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_clearn:
			phoneEdit.setText("");
			break;
		case R.id.iv_show_password:
			// When visible, the password is masked again; otherwise it is shown as plain text.
			// Either way the cursor is put back at the end of the text.
			if (passwordVisible) {
				showPasswordIcon.setImageResource(R.drawable.password_show);
				passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				passwordEdit.setSelection(passwordEdit.getText().length());
			} else {
				showPasswordIcon.setImageResource(R.drawable.password_hide);
				passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				passwordEdit.setSelection(passwordEdit.getText().length());
			}
			passwordVisible = !passwordVisible;
			break;
		case R.id.auth_code_unreceive:
			requestVoiceCode();
			break;
		case R.id.btn_get_code:
			requestAuthCode();
			break;
		case R.id.btn_submit:
			submitReset();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_password);
		initViews();
		// The SMS observer and conflict listener are set up before the message handler is
		// installed.
		registerSmsObserver();
		registerListener();
	}
	@Override
	protected void onDestroy() {
		// The observer is unregistered before the superclass teardown; the conflict listener is
		// cleared afterwards.
		getContentResolver().unregisterContentObserver(smsObserver);
		super.onDestroy();
		LoginConflictHandler.getInstance().setLoginConflictListener(null);
	}
	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
		// The flag is consumed (set back to false) so the verification overlay appears only once
		// for each time it is set.
		if (UserSession.isHaveAuthcode()) {
			UserSession.setIsHaveAuthcode(false);
			showLoading();
			updateLoadingText("正在验证您的手机号");
		}
	}

}
