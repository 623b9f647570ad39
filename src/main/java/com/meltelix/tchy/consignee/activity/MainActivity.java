/*
 * Runs the main screen. It binds the layout's views into fields of this class and static fields on
 * App, routes the clicks of the side menu, the bottom tabs and the work buttons through one
 * onClick, and switches among three fragments. Server calls go through sendRequest with callback
 * objects that are handed this activity. Order events come in through the OrderMessageHandler
 * listener registered in initViews and are passed to the base handler as message codes.
 * refreshHeadImage, called from initViews, reads headImage and fragments[1], so initData must have
 * run first.
 */
package com.meltelix.tchy.consignee.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseFragmentActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.RegistFrameActivity;
import com.meltelix.tchy.consignee.activity.fragment.main.MainOrderFragment;
import com.meltelix.tchy.consignee.activity.fragment.main.MainTaskFragment;
import com.meltelix.tchy.consignee.activity.order.OrderListActivity;
import com.meltelix.tchy.consignee.activity.setting.AboutActivity;
import com.meltelix.tchy.consignee.activity.setting.CheckUpdateActivity;
import com.meltelix.tchy.consignee.activity.setting.MyMoneyNewActivity;
import com.meltelix.tchy.consignee.activity.setting.PersonalInformationActivity;
import com.meltelix.tchy.consignee.bean.AdInforBean;
import com.meltelix.tchy.consignee.bean.CityBean;
import com.meltelix.tchy.consignee.bean.MessageBean;
import com.meltelix.tchy.consignee.bean.PictureSession;
import com.meltelix.tchy.consignee.bean.UpdateSession;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.exception.MessageTypeException;
import com.meltelix.tchy.consignee.net.SocketClient;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.net.request.type.OrderMessageHandler;
import com.meltelix.tchy.consignee.service.KeepAliveManager;
import com.meltelix.tchy.consignee.service.ServiceManager;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.DisplayOptions;
import com.meltelix.tchy.consignee.util.FlagResetThread;
import com.meltelix.tchy.consignee.util.ImageUtils;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.view.MyRadioButton;
import com.meltelix.tchy.consignee.view.addcycle.ImageCycleView;
import com.meltelix.tchy.consignee.view.slidingmenu.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：主界面
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener, OrderMessageHandler.OrderEventListener {

	/**
	 * Set in initData; loadUserData and checkWorkStatus do nothing while it is null, and
	 * onOrderCancel posts its message only when it is set.
	 */
	public static MainActivity instance;
	public static String networkUnavailableMsg = "当前网络不可用,请检查您的网络设置";
	public static SlidingMenu slidingMenu;
	/**
	 * Stays -1 until startWorkState sets it to 0; it is saved and restored across recreation, and
	 * a restored 0 brings back the working UI.
	 */
	int workState = -1;
	/**
	 * Holds the first content string of the most recent non-empty order update.
	 */
	String lastMessageContent = "";
	private RelativeLayout parentLayout;
	private LinearLayout grabLayout, updateLayout;
	private RelativeLayout orderLayout, taskLayout;
	private TextView userDetailText, versionText;
	MyRadioButton bottomOrderButton;
	MyRadioButton bottomTaskButton;
	ImageView headImage;
	Fragment[] fragments;
	/**
	 * Codes posted to the base handler: 40 after a message bean is queued while the overlay
	 * exists, 41 when the list is empty, and 42 carrying an order-finish packet as its object.
	 */
	private final int msgMessageAdded = 40, msgMessageEmpty = 41, msgOrderNotice = 42;
	/**
	 * The last avatar bitmap decoded from a request-100 result; it is static, so it outlives this
	 * instance.
	 */
	static Bitmap headBitmap;
	private Button messageButton, orderButton, walletButton, aboutButton, exitButton;
	private LocationClient locationClient;
	public LocationReceiver locationReceiver;
	/**
	 * Bytes of headBitmap, kept even when the upload is skipped for lack of network.
	 */
	private byte[] imageBytes;
	ImageCycleView adView;
	ImageView defaultImage;
	List<AdInforBean> adInfos;
	/**
	 * The fragment the order tab shows: 0 while idle, 1 while working, set only by showIdleUi and
	 * showWorkingUi.
	 */
	private int bottomIndex = 0;// 底部切换指示

	ImageCycleView.OnAdClickListener adListener = new MainAdClickListener(this);

	private void startWithFlags(Intent intent) {
		// NEW_TASK is added before the launch; if no activity matches or the launch is refused, a
		// short toast appears instead of a crash.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException | SecurityException e) {
			Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
		}
	}

	private void registerCallback() {
		// Installs MainMessageHandler as the base class callback; initViews calls this once.
		MainMessageHandler mainMessageHandler = new MainMessageHandler(this);
		setCallback(mainMessageHandler);
	}

	private void confirmRest() {
		// Shows the rest dialog only; MainSwitchDialogListener decides whether the work state
		// changes.
		DialogManager.getInstance().showRestDialog(this, new MainSwitchDialogListener(this));
	}

	/**
	 * 初始化百度定位
	 */
	private void initLocation() {
		locationClient = new LocationClient(getApplicationContext());
		locationReceiver = new LocationReceiver();
		// The listener is registered before start so that the first fix reaches LocationReceiver;
		// requestLocation asks for a fix right away instead of waiting for the first 30-second
		// scan.
		locationClient.registerLocationListener(locationReceiver);
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setIsNeedAddress(true);
		option.setScanSpan(30000); // 设置发起定位请求的间隔时间为30000ms
		locationClient.setLocOption(option);
		locationClient.start();
		locationClient.requestLocation();
	}

	/**
	 * 上传头像
	 * 
	 * @param imageType
	 * @param imageBytes
	 */
	public void uploadHeadImage(int imageType, byte[] imageBytes) {
		// The byte count goes out ahead of the bytes themselves, and a loading dialog with the
		// upload text stays up until MainHeadImageCallback or onStateChanged hides it.
		sendRequest(RequestFactory.buildUploadAvatarRequest(imageType, imageBytes.length, imageBytes), new MainHeadImageCallback(this), true, "正在上传图片数据", true);
	}

	/**
	 * A connection state change during the avatar upload hides its loading dialog.
	 */
	public void onStateChanged() {
		hideLoading();
	}

	@Override
	public void onOrderUpdate(ReceivedPacket packet) {
		// The packet holds an int count followed by that many strings, read in order. With a count
		// of 3, three strings are read, the first is kept, the button shows 3 unread and message
		// 102 is posted after 5 seconds; a count of 0 or less reads nothing and posts 103 instead.
		int size = packet.readInt();
		List<String> contents = new ArrayList<String>();
		for (int x = 0; x < size; x++) {
			contents.add(packet.readString());
		}
		if (size > 0) {
			lastMessageContent = contents.get(0);
			handler.sendEmptyMessageDelayed(102, 5 * 1000);
			messageButton.setText("消息通知(你有" + size + "条未读消息)");
		} else {
			handler.sendEmptyMessageDelayed(103, 5 * 1000);
		}
	}

	@Override
	public int getLayoutResId(int pageIndex) {
		// pageIndex is not read; the layout id is stored as the page index and then returned.
		setPageIndex(R.layout.activity_main_new);
		return getPageIndex();
	}

	@Override
	public void initViews() {
		// A GPS dialog is shown when GPS is off, but setup continues either way.
		if (!AppUtils.isGpsEnabled(this)) {
			DialogManager.getInstance().showGpsDialog(this);
		}
		OrderMessageHandler.getInstance().setOrderEventListener(this);
		refreshHeadImage();
		UserSession.setIsInitiativeExit(false);
		registerCallback();
		initLocation();
	}

	/**
	 * 服务器切换工作状态
	 * 
	 * @param state
	 */
	public void switchWorkState(int state, boolean jumpToActivity) {
		// MainWorkStateCallback handles the reply while a loading dialog with the switching text
		// is shown.
		sendRequest(RequestFactory.buildStartWorkRequest(state), new MainWorkStateCallback(this), true, "正在切换工作状态...", true);
	}

	@Override
	public void onOrderCancel(ReceivedPacket packet) {
		// Fields are read in packet order: a type byte, then the title, then the content. The bean
		// is added to the shared App.messageBeans that MessageActivity lists.
		MessageBean bean = new MessageBean();
		bean.setType(packet.readByte());
		bean.setTitle(packet.readString());
		bean.setContent(packet.readString());
		App.messageBeans.add(bean);
		if (App.messageBeans.size() > 0) {
			if (null != instance && null != App.overlayLayout) {
				handler.sendEmptyMessage(msgMessageAdded);
			}
		} else {
			handler.sendEmptyMessage(msgMessageEmpty);
		}
	}

	@Override
	public void onOrderFinish(ReceivedPacket packet) {
		// The packet is passed on unread; the handler for code 42 does the reading.
		handler.sendObjectMessage(msgOrderNotice, packet);
	}

	/**
	 * 加载广告图片
	 */
	public void loadAdImage(String cityCode) {
		// No loading dialog is shown; the city code comes from the template match in
		// LocationReceiver.
		sendRequest(RequestFactory.buildAdInfoRequest(cityCode), new MainAdListCallback(this), false, "获取广告图片", false);
	}

	@SuppressLint("NewApi")
	@Override
	public void initData() {
		// Set first so that the instance guards in loadUserData and checkWorkStatus pass from now
		// on.
		instance = this;
		CommonUtils.loadScreenDensity(this);
		// These views are stored as static fields on App so that other classes can reach them;
		// showWorkingUi and showIdleUi toggle them.
		App.leftButton = (Button) findViewById(R.id.btn_start_receive_order);
		App.rightButton = (Button) findViewById(R.id.btn_receiveing_order);
		App.logoImage = (ImageView) findViewById(R.id.img_refresh);
		App.contentLayout = (RelativeLayout) findViewById(R.id.network_l);
		App.subtitleText = (TextView) findViewById(R.id.network_title);
		App.contentLayout.setOnClickListener(this);
		parentLayout = (RelativeLayout) findViewById(R.id.main_parent);
		bottomOrderButton = (MyRadioButton) findViewById(R.id.bottom_order_l);
		bottomOrderButton.setOnClickListener(this);
		bottomTaskButton = (MyRadioButton) findViewById(R.id.bottom_task_l);
		bottomTaskButton.setOnClickListener(this);
		orderLayout = (RelativeLayout) findViewById(R.id.main_order_l);
		orderLayout.setOnClickListener(this);
		grabLayout = (LinearLayout) findViewById(R.id.main_grab_l);
		grabLayout.setOnClickListener(this);
		taskLayout = (RelativeLayout) findViewById(R.id.main_task_l);
		taskLayout.setOnClickListener(this);
		initMenuViews();
		initFragments();
	}

	@Override
	public void initListeners() {

	}

	public void toggleSlidingMenu() {
		slidingMenu.toggle();
	}

	public void initMenuViews() {
		slidingMenu = (SlidingMenu) findViewById(R.id.id_menu);
		headImage = (ImageView) findViewById(R.id.menu_head_image);
		headImage.setOnClickListener(this);
		App.hintText = (TextView) findViewById(R.id.menu_user_name);
		userDetailText = (TextView) findViewById(R.id.menu_user_detail);
		userDetailText.setOnClickListener(this);
		messageButton = (Button) findViewById(R.id.menu_message_btn);
		messageButton.setOnClickListener(this);
		orderButton = (Button) findViewById(R.id.menu_order_btn);
		orderButton.setOnClickListener(this);
		walletButton = (Button) findViewById(R.id.menu_wallet_btn);
		walletButton.setOnClickListener(this);
		aboutButton = (Button) findViewById(R.id.menu_about_btn);
		aboutButton.setOnClickListener(this);
		updateLayout = (LinearLayout) findViewById(R.id.menu_updata_btn);
		updateLayout.setOnClickListener(this);
		exitButton = (Button) findViewById(R.id.menu_exit_btn);
		exitButton.setOnClickListener(this);
		versionText = (TextView) findViewById(R.id.menu_version_tv);
		versionText.setText("当前版本" + CommonUtils.getAppVersionName(this));
	}

	public void initFragments() {
		// Slot 0 is the home fragment holding the ad carousel, slot 1 is cast to MainOrderFragment
		// and slot 2 to MainTaskFragment. Fragment 0's view must already exist here, or the two
		// lookups fail.
		fragments = new Fragment[3];
		fragments[0] = getSupportFragmentManager().findFragmentById(R.id.fragment_act);
		fragments[1] = getSupportFragmentManager().findFragmentById(R.id.fragment_order);
		fragments[2] = getSupportFragmentManager().findFragmentById(R.id.fragment_task);
		adView = (ImageCycleView) fragments[0].getView().findViewById(R.id.ad_view);
		defaultImage = (ImageView) fragments[0].getView().findViewById(R.id.main_home_default);
		setFragments(fragments);
		switchFragment(0);
	}

	public void loadUserData() {
		if (null != instance) {
			refreshHeadImage();
			// The download URL is fetched only when the head image version is not 1 and no URL is
			// stored; otherwise nothing is requested. Registration is checked in both cases.
			if (PictureSession.getHeadImgVersion() == 1 || !TextUtils.isEmpty(PictureSession.getHeadImageUrl())) {
			} else {
				sendRequest(RequestFactory.buildImageDownloadUrlRequest(), new MainPictureCallback(this), true, "正在加载数据...", true);
			}
			openRegistration();
		}
	}

	public void checkWorkStatus() {
		if (null != instance) {
			// Work starts when state is 1 and beforeUser is 0. If the head image version is not 1
			// and no URL is stored yet, the URL is fetched first without a dialog, and
			// MainPictureReloadCallback handles the reply.
			if (PictureSession.getHeadImgVersion() == 1) {
				if (UserSession.getState() == 1 && UserSession.getBeforeUser() == 0) {
					startWorkState();
				}
			} else {
				if (TextUtils.isEmpty(PictureSession.getHeadImageUrl())) {
					sendRequest(RequestFactory.buildImageDownloadUrlRequest(), new MainPictureReloadCallback(this), false, "正在加载数据...", true);
				} else {
					if (UserSession.getState() == 1 && UserSession.getBeforeUser() == 0) {
						startWorkState();
					}
				}
			}
		}
	}

	public synchronized void startWorkState() {
		// workState is set before the request goes out, so a save taken before the reply already
		// records 0.
		workState = 0;
		switchWorkState(workState, true);
	}

	public void refreshHeadImage() {
		AppUtils.setDisplayName(App.hintText);
		if (!TextUtils.isEmpty(PictureSession.getHeadImageUrl())) {
			App.getImageLoader().displayImage(PictureSession.getHeadImageUrl(), headImage, DisplayOptions.createRoundedDisplayOptions(true, 100, R.drawable.main_head_icon));
		}
		((MainOrderFragment) fragments[1]).updateLevelView();
	}

	public void openRegistration() {
		// Only users whose beforeUser is 1 are sent on. A carType of -1 opens the "login_complete"
		// page and any other value opens "fragment_add_infomation".
		if (UserSession.getBeforeUser() == 1) {
			String jumpTag = "";
			LogUtil.Logger.log("车辆类型：" + UserSession.getCarType());
			if (UserSession.getCarType() == -1) {
				jumpTag = "login_complete";
			} else {
				jumpTag = "fragment_add_infomation";
			}
			LogUtil.Logger.log("jumptag:" + jumpTag);
			Intent intent = new Intent();
			intent.putExtra("fragment_tag", jumpTag);
			intent.setClass(MainActivity.this, RegistFrameActivity.class);
			// Request code 100 is also used by the photo picker, so this result also lands in case
			// 100 of onActivityResult, which uploads only when it can decode a bitmap.
			startActivityForResult(intent, 100);
			AnimationHelper.overrideExitTransition(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any exception from the result data is printed and swallowed, so a bad result cannot
		// crash the screen.
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case 2001:
					data.getExtras();
					break;
				case 100:
					headBitmap = ImageUtils.loadBitmapFromIntent(this, data);
					if (null != headBitmap) {
						ImageUtils.bitmapToBase64(headBitmap);
						imageBytes = AppUtils.bitmapToBytes(headBitmap);
						// Without a connection the user gets a toast and nothing is uploaded;
						// tapping the head image again starts over.
						if (!NetworkUtils.isConnected(this)) {
							showToast("网络环境不好，请检查网络或者稍候再试");
							return;
						}
						uploadHeadImage(0, imageBytes);
					}
					break;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.main_self_tv:
			toggleSlidingMenu();
			break;
		case R.id.main_order_l:
			// Debounce: the shared ready flag is cleared and a FlagResetThread is started with
			// 1000, so further taps are ignored until ready is true again.
			if (FlagResetThread.ready) {
				hideLoading();
				startActivityWithTransition(this, OrderListActivity.class);
				FlagResetThread.disable();
				new FlagResetThread(1000).start();
			}
			break;
		case R.id.network_l:
			startActivityWithTransition(this, NetWorkHelpActivity.class);
			break;
		case R.id.btn_start_receive_order:
			// Same condition as in checkWorkStatus. Otherwise the registration flow opens when
			// beforeUser is 1, or else an info-collection popup anchored to parentLayout.
			if (UserSession.getState() == 1 && UserSession.getBeforeUser() == 0) {
				startWorkState();
			} else {
				if (UserSession.getBeforeUser() == 1) {
					openRegistration();
				} else {
					DialogManager.showCollectInfoPopup(MainActivity.this, parentLayout);
				}
			}
			break;
		case R.id.btn_receiveing_order:
			confirmRest();
			break;
		case R.id.bottom_order_l:
			bottomOrderButton.setChecked(true);
			bottomTaskButton.setChecked(false);
			// Shows fragment 0 or 1 depending on bottomIndex, so the order tab follows the current
			// work state.
			showFragment(bottomIndex, false);
			break;
		case R.id.bottom_task_l:
			bottomOrderButton.setChecked(false);
			bottomTaskButton.setChecked(true);
			// The task list is requested again on every tap of the task tab.
			showFragment(2, true);
			((MainTaskFragment) fragments[2]).requestTasks();
			break;
		case R.id.menu_head_image:
			// A head image state of 0 means approved, and no new upload is offered.
			if (UserSession.getHeadImgState() == 0) {
				showToast("您的头像已审核通过,无须重新上传");
			} else {
				AppUtils.showPhotoPickDialog(this, 100);
			}
			break;
		case R.id.menu_user_detail:
			hideLoading();
			startActivityWithTransition(this, PersonalInformationActivity.class);
			break;
		case R.id.menu_message_btn: {
			if (FlagResetThread.ready) {
				startActivityWithTransition(this, MessageActivity.class);
				FlagResetThread.disable();
				new FlagResetThread(1000).start();
			}
		}
			break;
		case R.id.menu_order_btn:
			if (FlagResetThread.ready) {
				startActivityWithTransition(this, CanlendarOrderActivity.class);
				FlagResetThread.disable();
				new FlagResetThread(1000).start();
			}
			break;
		case R.id.menu_wallet_btn:
			if (FlagResetThread.ready) {
				startActivityWithTransition(this, MyMoneyNewActivity.class);
				FlagResetThread.disable();
				new FlagResetThread(1000).start();
			}
			break;
		case R.id.menu_about_btn:
			if (FlagResetThread.ready) {
				startActivityWithTransition(this, AboutActivity.class);
				FlagResetThread.disable();
				new FlagResetThread(1000).start();
			}
			break;
		case R.id.menu_updata_btn:
			if (FlagResetThread.ready) {
				startActivityWithTransition(this, CheckUpdateActivity.class);
				FlagResetThread.disable();
				new FlagResetThread(1000).start();
			}
			break;
		case R.id.menu_exit_btn:
			if (FlagResetThread.ready) {
				DialogManager.getInstance().showLogoutDialog(this, new MainExitDialogListener(this));
				FlagResetThread.disable();
				new FlagResetThread(1000).start();
			}
			break;
		case R.id.main_grab_l:
			// Taps on the main content only close the side menu when it is open.
			if (slidingMenu.isOpen()) {
				slidingMenu.closeMenu();
			}
			break;
		case R.id.main_task_l:
			if (slidingMenu.isOpen()) {
				slidingMenu.closeMenu();
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Any ongoing vibration is cancelled so that it does not outlive the screen.
		if (null != CommonUtils.vibrator) {
			CommonUtils.vibrator.cancel();
		}
		// The location client polls every scan span until stopped, reporting to this screen.
		locationClient.stop();
		// Background services are stopped only when the initiative-exit flag is false; initViews
		// resets that flag to false.
		UserSession.setIsOtherLogin(true);
		if (!UserSession.isInitiativeExit()) {
			LogUtil.Logger.log("停止所有服务");
			KeepAliveManager.getInstance(App.instance).stopAll();
			ServiceManager.getInstance().stopAllServices(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not finish this activity. It launches whatever activity resolves for the HOME
		// category, so this screen stays alive in the background. Other keys go to the default
		// handling.
		ResolveInfo resolveInfo = getPackageManager().resolveActivity(new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME"), 0);
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityInfo homeActivity = resolveInfo.activityInfo;
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setComponent(new ComponentName(homeActivity.packageName, homeActivity.name));
			startWithFlags(intent);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			// A null bundle or null hintText raises a NullPointerException. It is caught here,
			// wrapped in a locally thrown MessageTypeException and swallowed, so the restore
			// simply stops.
			App.hintText.setText(savedInstanceState.getString("user_name"));
			workState = savedInstanceState.getInt("workState");
			if (workState == 0) {
				showWorkingUi();
			}
		} catch (NullPointerException e) {
			try {
				throw new MessageTypeException(5, "恢复界面数据空指针异常");
			} catch (MessageTypeException e1) {
				e1.toString();
			}
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		App.getInstance().setCurrentActivity(this);
		// Restarts the carousel that onStop paused and reloads the head image, in case the URL
		// arrived while the screen was hidden.
		adView.startImageCycle();
		if (!TextUtils.isEmpty(PictureSession.getHeadImageUrl())) {
			App.getImageLoader().displayImage(PictureSession.getHeadImageUrl(), headImage, DisplayOptions.createRoundedDisplayOptions(true, 100, R.drawable.main_head_icon));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only "workState" and "user_name" are read back in onRestoreInstanceState.
		outState.putString("tchy", "test");
		outState.putInt("workState", workState);
		outState.putString("user_name", App.hintText.getText().toString());
	}

	@Override
	protected void onStop() {
		super.onStop();
		adView.stopImageCycle();
		LogUtil.Logger.log("onstop");
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// Only the complete trim level triggers a socket reconnect; lower levels are passed to
		// super and nothing more.
		if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
			SocketClient.getInstance().reconnect();
		}
	}

	public void showWorkingUi() {
		// Switches to the working look: the start button is hidden, the in-progress button and the
		// spinning logo are shown, and bottomIndex becomes 1 so that the order tab keeps showing
		// fragment 1.
		bottomOrderButton.setChecked(true);
		bottomTaskButton.setChecked(false);
		App.leftButton.setVisibility(View.INVISIBLE);
		App.rightButton.setVisibility(View.VISIBLE);
		AnimationHelper.getInstance().playAnimation(App.logoImage, R.anim.anim_refresh);
		App.logoImage.setVisibility(View.VISIBLE);
		bottomIndex = 1;
		switchFragment(1);
	}

	/**
	 * 显示闲置UI
	 * 
	 */
	public void showIdleUi() {
		// Undoes showWorkingUi: the animation is cleared before the logo is hidden, and
		// bottomIndex goes back to 0.
		findViewById(R.id.btn_start_receive_order).setVisibility(View.VISIBLE);
		App.logoImage.clearAnimation();
		App.logoImage.setVisibility(View.INVISIBLE);
		App.rightButton.setVisibility(View.INVISIBLE);
		bottomIndex = 0;
		switchFragment(0);
	}

	/**
	 * Receives each periodic location fix from the client started in initLocation.
	 */
	public class LocationReceiver implements BDLocationListener {
		final MainActivity mainActivity = MainActivity.this;

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// Every fix updates latitude and longitude. Only the first fix after login stores the
			// address parts, with nulls turned into empty strings, uploads them and then looks for
			// an ad city.
			if (null != bdLocation) {
				UserSession.setLatitude(bdLocation.getLatitude());
				UserSession.setLongitude(bdLocation.getLongitude());
				if (UserSession.isFirstLocal() && UserSession.getUserLogin()) {
					UserSession.setFirstLocal(false);
					UserSession.setAddress(AppUtils.nullToEmpty(bdLocation.getAddrStr()));
					UserSession.setProvince(AppUtils.nullToEmpty(bdLocation.getProvince()));
					UserSession.setCity(AppUtils.nullToEmpty(bdLocation.getCity()));
					UserSession.setDistrict(AppUtils.nullToEmpty(bdLocation.getDistrict()));
					sendRequest(RequestFactory.buildUploadLocationRequest(UserSession.getProvince(), UserSession.getCity(), UserSession.getDistrict(), UserSession.getAddress(), bdLocation.getLatitude() + "", bdLocation.getLongitude() + ""), new MainOrderCallback(this), false, "正在上传坐标数据...", true);
					if (UpdateSession.getCityTemplate() != null && UpdateSession.getCityTemplate().size() > 0) {
						// The first template entry whose name equals the located city supplies the
						// code for loadAdImage; if none matches, no ad request is sent.
						for (CityBean cityBean : UpdateSession.getCityTemplate()) {
							if (cityBean.getCityName().equals(UserSession.getCity())) {
								LogUtil.Logger.log("城市编码:" + cityBean.getCityCode() + "--城市名:" + UserSession.getCity());
								loadAdImage(cityBean.getCityCode() + "");
								break;
							}
						}
					}
				}
			}
		}
	}
}
