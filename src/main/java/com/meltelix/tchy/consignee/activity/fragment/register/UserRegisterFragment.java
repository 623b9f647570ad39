/*
 * Registration screen that collects a phone number, password, name, optional recommend code and
 * verification code, and submits them. The get-code button runs requestVerifyCode, the
 * code-not-received text runs requestVoiceCode and submit runs submitRegister, which all send
 * requests whose callback classes receive this fragment. submitRegistration stores the credentials
 * in UserSession, starts the socket service if it is not connected, and sends a login request. The
 * fragment registers itself as the login-conflict listener in initViews and removes itself in
 * onDestroy; a kick is passed to handler as code 1010. startCountdown and cancelCountdown keep at
 * most one AuthCodeCountDownTimer running.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.FragmentNavigator;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.net.request.AuthRequestFactory;
import com.meltelix.tchy.consignee.net.request.type.LoginConflictHandler;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.service.ServiceManager;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 注册
 */
public class UserRegisterFragment extends BaseFragment implements
		View.OnClickListener, LoginConflictHandler.LoginConflictListener {
	private EditText phoneEdit;
	private EditText passwordEdit;
	private EditText nameEdit;
	private EditText recommendCodeEdit;
	private EditText verifyCodeEdit;
	Button getVerifyButton;
	private Button submitButton;
	TextView authCodeUnreceiveText;
	private GeneralTopView titleBar;
	private CountDownTimer countDownTimer;
	private ImageView showPasswordIcon;
	FragmentNavigator callback;
	/**
	 * Blocks a second SMS request while true; this class reads it but never writes it.
	 */
	boolean codeSent = false;
	/**
	 * 30 * 1000 = 30000 ms, the countdown length.
	 */
	int countdownMillis = 30 * 1000;
	private String sentCountFormat = "已发送(%d)";
	String password = "";
	String userName = "";
	String verifyCode = "";
	String recommendCode = "";
	String phone = "";
	/**
	 * Toggled by the eye icon; false means the password is masked.
	 */
	private Boolean passwordVisible = false;
	private String phoneNumber = "";
	String authCode = "";

	private void requestVerifyCode() {
		// Checks run in order: empty, format, network availability, pending send, then network
		// type; each one stops at its first failure with a toast.
		phoneNumber = phoneEdit.getEditableText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			showToast("请输入手机号码");
			return;
		} else if (!CommonUtils.isPhoneNumber(phoneNumber)) {
			showToast("请输入正确的手机号码");
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			showToast("网络环境不好，请检查网络后重试");
			return;
		}
		if (codeSent) {
			showToast("已发送,请等待。");
			return;
		}
		CommonUtils.readSmsInbox(getActivity());
		// A type of -1 stops the request and opens the network settings dialog as well.
		if (NetworkUtils.getNetworkType(getActivity()) == -1) {
			showToast("网络环境不好，请检查网络或者稍候再试");
			DialogManager.getInstance().showNetworkSettingsDialog(getActivity(),
					false, true).show();
			return;
		}
		requestData(AuthRequestFactory.buildSmsCodeRequest(phoneNumber, 0),
				new UserRegisterSendCodeCallback(this), true,
				"正在努力获取验证码...", false);

	}

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_user_register,
				container, false);
	}

	/**
	 * Cancels any running timer first, so only one counts down; the new one runs for millis ms and
	 * ticks every 1000 ms.
	 */
	public void startCountdown(int millis, TextView button, String timeFormat) {
		cancelCountdown();
		countDownTimer = new AuthCodeCountDownTimer(this, millis, 1000L, button);
		countDownTimer.start();
	}

	@Override
	protected void initViews(View content) {
		titleBar = (GeneralTopView) content.findViewById(R.id.com_title_bar);
		titleBar.setTitle("用户注册");
		phoneEdit = (EditText) content.findViewById(R.id.regist_phone);
		passwordEdit = (EditText) content.findViewById(R.id.regist_password);
		nameEdit = (EditText) content.findViewById(R.id.regist_name);
		recommendCodeEdit = (EditText) content
				.findViewById(R.id.regist_recommandcode);
		verifyCodeEdit = (EditText) content.findViewById(R.id.regist_verify);
		getVerifyButton = (Button) content.findViewById(R.id.regist_get_verify);
		getVerifyButton.setOnClickListener(this);
		submitButton = (Button) content.findViewById(R.id.regist_submit);
		submitButton.setOnClickListener(this);
		showPasswordIcon = (ImageView) content
				.findViewById(R.id.iv_show_password);
		showPasswordIcon.setOnClickListener(this);
		authCodeUnreceiveText = (TextView) content
				.findViewById(R.id.auth_code_unreceive);
		authCodeUnreceiveText.setOnClickListener(this);
		// Installs the message handler and the login-conflict listener once the views exist.
		loadInitialData();
		LoginConflictHandler.getInstance().setLoginConflictListener(this);
	}

	@Override
	protected void initData() {

	}

	public void setCallback(FragmentNavigator callback) {
		this.callback = callback;
	}

	public void loadInitialData() {
		setConnectionListener(new UserRegisterMessageHandler(this));
	}

	/**
	 * validateInput fills phone, password, userName and recommendCode; the verification code is
	 * checked only after that, and phone is passed twice to the register request.
	 */
	public void submitRegister(View view) {
		boolean registerFlag = validateInput();
		if (registerFlag) {
			verifyCode = verifyCodeEdit.getEditableText().toString();
			if (TextUtils.isEmpty(verifyCode)) {
				showToast("请输入验证码");
				return;
			}
			requestData(AuthRequestFactory.buildRegisterRequest(1,
					phone, password, userName, phone, verifyCode, 1,
					recommendCode, CommonUtils.getAppVersionName(App.instance),
					2, 0, UserSession.getCity()),
					new UserRegisterRegisterCallback(this), true,
					"正在提交您的注册申请...", false);
		}
	}

	/**
	 * Uses phone, the number just checked by validateInput.
	 */
	public void requestVoiceCode() {
		// Needs the whole form to be valid, password and name included, before it asks for a code
		// for phone.
		boolean validateData = validateInput();
		if (validateData) {
			verifyCodeEdit.requestFocus();
			requestData(AuthRequestFactory.buildVerifyCodeRequest(
					phone, (short) 0),
					new UserRegisterAuthCodeCallback(this), true,
					"加载中...", false);
		}
	}

	/**
	 * Each field is stored as it is read, so after a failure the fields checked before it still
	 * hold the new values.
	 */
	public boolean validateInput() {
		boolean registerFlag = false;
		phone = phoneEdit.getEditableText().toString();
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号码");
			return registerFlag;
		} else if (!CommonUtils.isPhoneNumber(phone)) {
			showToast("请输入正确的手机号码");
			return registerFlag;
		}

		password = passwordEdit.getEditableText().toString();
		if (TextUtils.isEmpty(password)) {
			showToast("请输入密码");
			return registerFlag;
		}

		userName = nameEdit.getEditableText().toString();
		if (TextUtils.isEmpty(userName)) {
			showToast("请输入姓名");
			return registerFlag;
		}

		// Passwords of 6 to 10 characters pass; for example, 5 or 11 characters are rejected.
		if (password.length() < 6) {
			showToast("密码长度不能小于6位");
			return registerFlag;
		} else if (password.length() > 10) {
			showToast("密码长度不能大于10位");
			return registerFlag;
		}
		recommendCode = recommendCodeEdit.getEditableText().toString();
		// A blank recommend code is allowed; a non-blank one must pass the phone-number check in
		// its untrimmed form.
		if (!TextUtils.isEmpty(recommendCode.trim())
				&& !CommonUtils.isPhoneNumber(recommendCode)) {
			showToast("请输入正确的推荐码");
			return registerFlag;
		}

		// phone is non-empty by now, so a blank code never equals it.
		if (recommendCode.trim().equals(phone)) {
			showToast("推荐人手机号不能和注册手机号相同");
			return registerFlag;
		}
		if (NetworkUtils.getNetworkType(getActivity()) == -1) {
			showToast("网络环境不好，请检查网络或者稍候再试");
			DialogManager.getInstance().showNetworkSettingsDialog(getActivity(),
					false, true).show();
			return registerFlag;
		}
		registerFlag = true;
		return registerFlag;
	}

	public void submitRegistration() {
		// Saved before the network check, so they stay in the session even when this returns
		// early.
		UserSession.setUserName(phone);
		UserSession.setPassword(password);
		if (NetworkUtils.getNetworkType(getActivity()) == -1) {
			showToast("网络环境不好，请检查网络或者稍候再试");
			DialogManager.getInstance().showNetworkSettingsDialog(getActivity(),
					true, true).show();
			return;
		}
		// Starts the socket service first if the client is not connected, then sends the login
		// request.
		if (!SocketClient.getInstance().connected) {
			Logger.debug("======register==serviceKeepAlive===");
			ServiceManager.getInstance().startSocketService(getActivity(),
					false, true);
		}
		requestData(AuthRequestFactory.buildLoginRequest(phone,
				password, CommonUtils.getAppVersionName(App.instance), 0,
				(byte) 2), new UserRegisterLoginCallback(this), false,
				"正在提交您的注册申请...", false);
	}

	public void cancelCountdown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_show_password:
			if (passwordVisible) {
				showPasswordIcon.setImageResource(R.drawable.password_show);
				passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				// Moves the cursor to the end, since changing the transformation method would
				// otherwise move it.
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
		case R.id.regist_get_verify:
			Logger.debug("regist_get_verify");
			requestVerifyCode();
			break;
		case R.id.regist_submit:
			Logger.debug("regist_submit");
			submitRegister(v);
			break;
		default:
			break;
		}
	}

	@Override
	public void onKicked(ReceivedPacket packet) {
		// Passed on to handler under code 1010 instead of being handled here.
		this.handler.sendMessage(1010, packet);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared so the singleton no longer calls back into a destroyed fragment.
		LoginConflictHandler.getInstance().setLoginConflictListener(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The flag is consumed once and reset, then the loading view shows phone verification.
		if (UserSession.isHaveAuthcode()) {
			UserSession.setIsHaveAuthcode(false);
			showLoading();
			updateLoadingText("正在验证您的手机号");
		}
	}
}
