/*
 * Login screen that checks the typed credentials and sends a login request. doLogin records the
 * auto-login choice in preferences, then calls requestData with a LoginResultCallback. onCreate
 * relaxes StrictMode, binds views, clears session flags, installs a LoginMessageHandler and starts
 * the socket service. Each onResume installs an AutoLoginInitCallback on ServiceManager, resets
 * the login flags and fills in saved credentials; it shows a loading overlay when auto-login
 * applies. onDestroy clears that callback. Clicks are debounced through the static
 * FlagResetThread.ready flag. Returning from the forgot-password screen fills in the username it
 * sends back.
 */
package com.meltelix.tchy.consignee.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.net.request.AuthRequestFactory;
import com.meltelix.tchy.consignee.service.ServiceManager;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.FlagResetThread;
import com.meltelix.tchy.consignee.util.PreferenceStore;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;
import com.meltelix.tchy.consignee.view.dialog.LoadingDialog;

public class LoginActivity extends BaseActivity {

	private EditText usernameEdit;
	private EditText passwordEdit;
	private ImageView showPasswordIcon;
	private TextView forgetPasswordText;
	/**
	 * Request code matched in onActivityResult to recognise a return from ForgetPasswordActivity.
	 */
	private final int forgetRequestCode = 3;
	private final int loginRequestCode = 4;
	private Boolean passwordVisible = false;
	boolean autoLogin = false;
	String userName = "";
	String password = "";
	private CheckBox autoLoginCheck;
	private LoadingDialog loginDialog;
	/**
	 * Delay in milliseconds handed to FlagResetThread after each click.
	 */
	private final int clickDebounceMillis = 1000;

	/**
	 * Both fields are trimmed before checking. The auto-login preference is written before the
	 * request, whatever the login outcome. The request also carries the app's version name.
	 */
	final void doLogin() {
		userName = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(userName))
			showToast("用户名不能为空");
		else if (TextUtils.isEmpty(password))
			showToast("密码不能为空");
		else {
			// The stored "IS_AUTO_LOGIN" value is read back in onResume to decide whether to
			// refill the password.
			if (autoLoginCheck.isChecked()) {
				PreferenceStore.getInstance().commitBoolean("IS_AUTO_LOGIN",
						true);
			} else {
				PreferenceStore.getInstance().commitBoolean("IS_AUTO_LOGIN",
						false);
			}
			requestData(AuthRequestFactory.buildLoginRequest(userName, password,
					CommonUtils.getAppVersionName(App.instance), 0, (byte)2),
					new LoginResultCallback(this), true, "正在登录中...", false);
		}
	}

	public void registerListener() {
		setHandler(new LoginMessageHandler(this));
	}

	public void initViews() {
		findViewById(R.id.btn_login).setOnClickListener(this);
		usernameEdit = (EditText) findViewById(R.id.et_username);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		showPasswordIcon = (ImageView) findViewById(R.id.iv_show_password);
		forgetPasswordText = (TextView) findViewById(R.id.tv_forget_password);
		forgetPasswordText.setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.iv_clearn).setOnClickListener(this);
		autoLoginCheck = (CheckBox) findViewById(R.id.checkbox);
		// The auto-login box starts checked.
		autoLoginCheck.setChecked(true);
		loginDialog = new LoadingDialog(this);
		loginDialog.setCancelable(false);
	}

	/**
	 * Clears three UserSession flags whenever the login screen is created.
	 */
	public void resetSession() {
		UserSession.setIsOtherLogin(false);
		UserSession.setIsSelectPhoto(false);
		UserSession.setIsHaveAuthcode(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception is caught and ignored, including a null data intent with RESULT_OK, and
		// the fields are then left as they were.
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK && requestCode == forgetRequestCode) {
				String username = data.getStringExtra("username");
				usernameEdit.setText(username);
				// The password field is emptied because the user has just set a new one.
				passwordEdit.setText("");
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until the reset thread re-enables them
		if (FlagResetThread.ready) {
			switch (v.getId()) {
			case R.id.iv_clearn:
				usernameEdit.setText("");
				break;
			case R.id.iv_show_password:
				// When visible, the password is masked again; otherwise it is shown as plain text.
				// The cursor is put back at the end of the text.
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
			case R.id.tv_forget_password:
				startActivityForResult(new Intent(this,
						ForgetPasswordActivity.class), forgetRequestCode);
				AnimationHelper.overrideExitTransition(this);
				break;
			case R.id.btn_login:
				doLogin();
				break;
			case R.id.tv_register:
				AppUtils.openRegistFragment(this, "fragment_regist");
				break;
			default:
				break;
			}
			// Runs after every accepted click, including ids with no case. ready is cleared and a
			// thread is started with the 1000 ms delay, so a second tap inside that window is
			// dropped.
			FlagResetThread.disable();
			new FlagResetThread(clickDebounceMillis).start();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// permitAll lets disk and network work on the main thread without StrictMode penalties.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
		initViews();
		// Session flags are cleared before the message handler and socket service are set up.
		resetSession();
		registerListener();
		Logger.log("登录界面Oncreate");
		ServiceManager.getInstance().startSocketService(App.instance, false,
				false);
	}

	@Override
	protected void onDestroy() {
		Logger.log("onDestroy");
		super.onDestroy();
		// Clears the callback that onResume installs.
		ServiceManager.getInstance().setCallback(null);
	}

	@Override
	protected void onPause() {
		Logger.log("onPause");
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new callback is installed on each resume, replacing any earlier one.
		ServiceManager.getInstance().setCallback(new AutoLoginInitCallback(this));
		UserSession.setUserLogin(false);
		UserSession.setFirstLocal(true);
		UserSession.setReallyLogin(false);
		App.getInstance().setCurrentActivity(this);
		// Defaults to false when the preference has never been written.
		autoLogin = PreferenceStore.getInstance().getBoolean(
				"IS_AUTO_LOGIN", false);
		// These locals shadow the fields of the same names; the values come from the saved
		// session, not the input boxes.
		String username = UserSession.getUserName();
		String password = UserSession.getPassword();
		if (!TextUtils.isEmpty(username))
			usernameEdit.setText(username);
		// The username is restored whenever one is saved, but the password only when auto-login is
		// on and both values are saved.
		if (autoLogin && !TextUtils.isEmpty(username)
				&& !TextUtils.isEmpty(password))
			passwordEdit.setText(password);
		if (autoLogin)
			autoLoginCheck.setChecked(true);
		// Example: auto-login on with both values saved shows the "connecting" overlay; if either
		// value is empty, no overlay appears.
		if (autoLogin && !(TextUtils.isEmpty(UserSession.getUserName())
				|| TextUtils.isEmpty(UserSession.getPassword()))) {
			showLoading();
			updateLoadingText("正在连接服务器...");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
