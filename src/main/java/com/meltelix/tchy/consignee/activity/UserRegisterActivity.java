/*
 * Driver registration screen. onCreate finds the views, and then initLocation loads the saved
 * coordinates, registers an SMS content observer and wires the car-type radio group. The get-code
 * button validates the phone, requests a code through AuthRequestFactory and starts a 60-second
 * countdown on countdownHandler, guarded by countdownSeconds and countdownRunning. submit checks
 * the fields in turn, stops at the first failure, and sends the register request, or shows a retry
 * dialog when offline. Picker results for the car type (2001) and the address (1001) return
 * through onActivityResult, and Back asks before leaving.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.bean.socketBeans.CarTemplate;
import com.meltelix.tchy.consignee.model.EntityList;
import com.meltelix.tchy.consignee.model.StringPair;
import com.meltelix.tchy.consignee.net.request.AuthRequestFactory;
import com.meltelix.tchy.consignee.network.NetworkErrorHandler;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.support.SmsCodeObserver;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.view.dialog.CustomDialog;
import com.meltelix.tchy.consignee.view.dialog.SelectPicPopupWindow;

import java.util.ArrayList;

/**
 * 用户注册
 */
public class UserRegisterActivity extends BaseActivity {

	private EditText phoneInput, passwordInput, verifyCodeInput;
	private EditText nameInput, recommendCodeInput, carNumberInput;
	private RadioGroup carTypeGroup;
	private Button addressButton;
	private NetworkErrorHandler registerTask;
	private SmsCodeObserver smsObserver;

	String phoneNumber;
	Button getVerifyButton;
	TextView carTemplateView, carTypeView;
	ArrayList<CarTemplate> carTemplates;
	private double latitude, longitude;
	/**
	 * Seconds left in the send countdown; any value above 0 blocks a new code request.
	 */
	int countdownSeconds;
	/**
	 * Created with the activity on the main thread; it runs countdownTask and is also handed to
	 * the SMS observer.
	 */
	Handler countdownHandler = new Handler(); // 定时器
	private Boolean passwordVisible = false;
	private ImageView passwordToggleIcon;
	/**
	 * Set when a countdown starts; onGetVerifyClick checks it after the network test, as a second
	 * guard besides countdownSeconds.
	 */
	boolean countdownRunning = false;
	long userId;
	/**
	 * Only printed in submit; the code sent to the server comes from verifyCodeInput.
	 */
	private String verifyCode = "";
	/**
	 * Takes one %d; for example, 60 yields 已发送(60).
	 */
	String sentButtonFormat = "已发送(%d)";
	/**
	 * 0 means no car type is chosen, and submit refuses to send while it stays 0.
	 */
	int selectedCarType = 0;
	
	private void requestVerifyCode(String phone) {
		requestData(AuthRequestFactory.buildSmsCodeRequest(phone, 0), new UserRegisterCodeCallback(this), true, "正在努力获取验证码...", false);
	}
	
	private void showShortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	private void logDebug(String msg) {
		System.out.println(msg);
	}

	/**
	 * The checks run in order: pending countdown, empty phone, phone format, network, running
	 * flag. Only when all of them pass is the inbox read, the code requested and the countdown
	 * started.
	 */
	private void onGetVerifyClick() {
		if (countdownSeconds > 0) {
			showShortToast("已发送,请等待。");
		} else {
			String phone = phoneInput.getEditableText().toString();
			if (TextUtils.isEmpty(phone)) {
				showShortToast("请输入手机号码");
			} else {
				if (!CommonUtils.isPhoneNumber(phone)) {
					showShortToast("请输入正确的手机号码");
				} else {
					// 检查网络是否正常
					if (!NetworkUtils.isConnected(this)) {
						showToast("网络环境不好，请检查网络后重试");
					} else {
						if (countdownRunning)
							showShortToast("已发送,请等待。");
						else{
							CommonUtils.readSmsInbox(this);
							requestVerifyCode(phone);
							// Set before the post, so the first run of countdownTask starts from
							// 60.
							countdownSeconds = 60;
							countdownRunning = true;
							countdownHandler.post(countdownTask); // 开始执行倒计时任务
						}
					}
				}
			}
		}
	}

	/**
	 * Posted on countdownHandler when a code is requested; RegisterCountdownTask is expected to tick
	 * countdownSeconds down.
	 */
	private Runnable countdownTask = new RegisterCountdownTask(this);

	/**
	 * carTemplates must be non-null and position in range, which hasCarTemplates partly checks.
	 * For example, basic price 30, distance 5 and unit price 4 give 起步价:30元/5公里 and 超里程:4元/公里.
	 */
	public String getCarTemplateInfo(int position) {
		CarTemplate carTemplate = carTemplates.get(position);

		String maxGoodsVolume = "最大货物体积:" + carTemplate.getTip() + "\n";
		String initPrice = "起步价:" + carTemplate.getBasicPrice() + "元/" + carTemplate.getInitDistance() + "公里\n";
		String extraPricePerKm = "超里程:" + carTemplate.getUnitPrice() + "元/公里";

		return maxGoodsVolume + initPrice + extraPricePerKm;
	}

	public void registerListener() {
		setConnectionListener(new UserRegisterMessageCallback(this));
	}

	public void initViews() {
		((TextView) findViewById(R.id.txt_title)).setText("司机注册");
		View returnButton = findViewById(R.id.comtop_return);
		returnButton.setOnClickListener(this);// 返回设置监听器
		returnButton.setVisibility(View.VISIBLE);// 显示返回按钮

		phoneInput = (EditText) findViewById(R.id.change_password_et_phone);
		passwordInput = (EditText) findViewById(R.id.change_password_et_password);
		passwordToggleIcon = (ImageView) findViewById(R.id.iv_show_password);// 密码切换
		verifyCodeInput = (EditText) findViewById(R.id.change_password_et_verify);
		nameInput = (EditText) findViewById(R.id.change_password_et_name);
		getVerifyButton = (Button) findViewById(R.id.change_password_btn_get_verify);
		getVerifyButton.setOnClickListener(this);
		recommendCodeInput = (EditText) findViewById(R.id.change_password_et_recommandcode);
		addressButton = (Button) findViewById(R.id.change_commonAddress_bt_commonAddress);// 常用地址
		carNumberInput = (EditText) findViewById(R.id.car_number);
	}
	
	public void initLocation() {
		String latitudeInfo = UserSession.getLatitude();
		String longitudeInfo = UserSession.getLongitude();
		// An empty saved value leaves that coordinate at 0.0; a non-numeric string makes
		// Double.valueOf throw.
		if (!TextUtils.isEmpty(latitudeInfo))
			latitude = Double.valueOf(latitudeInfo);
		if (!TextUtils.isEmpty(longitudeInfo))
			longitude = Double.valueOf(longitudeInfo);

		// The observer watches the whole SMS provider, including its child URIs, and works on
		// countdownHandler with the code input field; it is unregistered in onDestroy.
		smsObserver = new SmsCodeObserver(countdownHandler, this, verifyCodeInput);
		getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);

		carTypeGroup = (RadioGroup) findViewById(R.id.select_car_type_radio_group);
		carTypeGroup.setOnCheckedChangeListener(new CarTypeCheckedListener(this));
		carTemplateView = (TextView) findViewById(R.id.carTemplate);
		carTypeView = (TextView) findViewById(R.id.car_type);
	}
	
	public boolean hasCarTemplates() {
		return !(carTemplates == null || carTemplates.size() == 0);
	}

	public void showExitDialog() {
		// A new dialog is built on every Back press; RegisterExitListener handles the neutral 退出
		// button and DismissDialogListener the negative one.
		CustomDialog.AlertBuilder builder = new CustomDialog.AlertBuilder(this);
		builder.setTitle("退出注册？")
			.setNeutralButton("退出", new RegisterExitListener(this))
			.setNegativeButton("不退出", new DismissDialogListener(this));
		builder.create().show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception here, such as from null data or a missing extra, is caught and ignored,
		// and steps already done stay done.
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				// 2001 is the request code used when onClick opens SelectPicPopupWindow; the
				// chosen StringPair's second value is shown on the car-type button.
				if (requestCode == 2001) {
					Bundle bundle = data.getExtras(); // 获取该响应
					StringPair pair = (StringPair) bundle.getSerializable("response_select"); // 响应名value对象
					TextView btn = (TextView) findViewById(R.id.btn_choose_car_type);
					btn.setText(pair.getSecond());
				}
				
				// The city is stored only when present, and a missing lat or lng becomes 0.
				if (requestCode == 1001) {
					Bundle bundle = data.getExtras();
					String locationName = bundle.getString("address");
					String workCityName = bundle.getString("city");
					if (!TextUtils.isEmpty(workCityName))
						UserSession.setCity(workCityName);
					bundle.getString("district");
					latitude = bundle.getDouble("lat", 0);
					longitude = bundle.getDouble("lng", 0);
					addressButton.setText(locationName);
				}
			}
		} catch (Exception e) {}
	}

	@Override
	public void onBackPressed() {
		showExitDialog(); // alert对话框，提示是否真的要退出注册页面
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.comtop_return:
			finishActivity(this);
			break;
		case R.id.iv_show_password: //点击密码小图标是否显示密码
			if (passwordVisible) { //如果已经显示密码的情况下，那么隐藏密码
				passwordToggleIcon.setImageResource(R.drawable.password_show);
			    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
			    passwordInput.setSelection(passwordInput.getText().length());
			} else { //隐藏密码情况下，那么显示密码
				passwordToggleIcon.setImageResource(R.drawable.password_hide);
	            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
	            passwordInput.setSelection(passwordInput.getText().length());
			}
			// The flag flips after the branch, so each tap alternates; setSelection puts the
			// cursor back at the end after the transformation changes.
			passwordVisible = !passwordVisible;
	        break;
		case R.id.btn_choose_car_type:
			// The four options are keyed 1 to 4 and sent as req_select.
			EntityList list = new EntityList(); // 实体列表类
			list.items.add(new StringPair("1", "微型(小面包车)"));  //key, value
			list.items.add(new StringPair("2", "小型(大面包车/小型厢货)")); //key, value
			list.items.add(new StringPair("3", "中型(货车3.6-4.5m)")); //key, value
			list.items.add(new StringPair("4", "大型(货车4.6-7.5m)")); //key, value
	
			Intent intent = new Intent(UserRegisterActivity.this, SelectPicPopupWindow.class); // 跳转到选择器页面
			Bundle bundle = new Bundle();
			bundle.putSerializable("req_select", list); // 传递请求参数
			intent.putExtras(bundle);
			startActivityForResult(intent, 2001);
			break;
		case R.id.change_password_btn_get_verify:
			onGetVerifyClick();
			break;
		case R.id.btn_submit_userinfo:
			submit(view);
			break;
		default:
			break;
	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_register);
		initViews();
		initLocation(); //初始化地址信息
		this.registerListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}

	/**
	 * 提交用户注册信息
	 * @param view
	 */
	public void submit(View view) {
		// Each check shows a toast and returns at the first failure, so one tap reports only one
		// problem.
		String name = nameInput.getEditableText().toString();
		if (TextUtils.isEmpty(name)) {
			showShortToast("请输入姓名");
			return;
		}

		phoneNumber = phoneInput.getEditableText().toString();
		if (TextUtils.isEmpty(phoneNumber)) {
			showShortToast("请输入手机号码");
			return;
		} else if (!CommonUtils.isPhoneNumber(phoneNumber)) {
			showShortToast("请输入正确的手机号码");
			return;
		}

		String password = passwordInput.getEditableText().toString();
		if (TextUtils.isEmpty(password)) {
			showShortToast("请输入密码");
			return;
		}

		// The password must be 6 to 10 characters inclusive: 5 and 11 are refused, while 6 and 10
		// pass.
		if (password.length() < 6) {
			showShortToast("密码长度不能小于6位");
			return;
		}

		if (password.length() > 10) {
			showShortToast("密码长度不能大于10位");
			return;
		}

		String carNumberStr = carNumberInput.getText().toString();
		if (TextUtils.isEmpty(carNumberStr)) { 
			showToast("请输入您的车牌号"); 
			return;
		}
		
		if (selectedCarType == 0) {
			showShortToast("请先选择车型");
			return;
		}

		// The referral code is optional; when it is given, it must pass the same phone-number
		// check.
		String reCode = recommendCodeInput.getEditableText().toString();
		if (!TextUtils.isEmpty(reCode) && !CommonUtils.isPhoneNumber(reCode)) {
			showShortToast("请输入正确的推荐码");
			return;
		}

		String verificationCode = verifyCodeInput.getEditableText().toString();
		if (TextUtils.isEmpty(verificationCode)) {
			showShortToast("请输入验证码");
			return;
		}

		logDebug("验证码：" + verifyCode);

		if (NetworkUtils.isConnected(this)) {
			String inputCode = verificationCode; // 填写验证码
			String telNum = phoneNumber;
			int channelId = 1;
			String version = CommonUtils.getAppVersionName(this); // 软件版本号
			int acType = 2;
			String city = "广州市";
			int carmodel = 0;
			// The phone number is also sent as telNum, with channel 1, acType 2, carmodel 0 and
			// the city fixed to 广州市; the reply goes to UserRegisterSubmitCallback.
			requestData(AuthRequestFactory.buildRegisterRequest(1, phoneNumber, password, name, telNum, inputCode, channelId, reCode, version, acType, carmodel, city), new UserRegisterSubmitCallback(this), true, "正在提交您的注册申请...", false);
		} else {
			// Offline, nothing is sent: a UserRegisterSubmitDialog is kept in registerTask and the
			// static NetworkErrorHandler dialog is shown.
			registerTask = new UserRegisterSubmitDialog(this, UserRegisterActivity.this, "重新提交");
			NetworkErrorHandler.showNetworkDialog();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in initLocation, so the provider stops calling the observer
		// once the screen is gone.
		getContentResolver().unregisterContentObserver(smsObserver); //抛消验证码监听
		super.onDestroy();
	}
}
