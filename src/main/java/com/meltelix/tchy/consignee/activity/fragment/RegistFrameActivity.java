/*
 * Hosts the four fragments of the registration flow that are declared in the layout, and shows one
 * of them according to the intent's fragment_tag extra. It also runs periodic Baidu location
 * updates that store the current city in UserSession. initViews collects the fragments, wires the
 * register and success fragments back to this activity, gives the array to the base class and
 * starts location; initListeners then reads the intent. Navigation requests go straight to
 * showFragment by index, and location stops in onDestroy.
 */
package com.meltelix.tchy.consignee.activity.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meltelix.tchy.consignee.BaseFragmentActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.register.UserRegisterFragment;
import com.meltelix.tchy.consignee.activity.fragment.register.UserRegisterSucceedFragment;
import com.meltelix.tchy.consignee.bean.UserSession;

/**
 * @category 注册统一界面
 */
public class RegistFrameActivity extends BaseFragmentActivity implements
		FragmentNavigator {

	private Intent intent;
	private String fragmentTag;
	/**
	 * Indices 0 to 3 hold the fragments with ids fragment_addinformation, fragment_complete,
	 * fragment_register and fragment_succeed; showFragment and navigate address them by these
	 * indices.
	 */
	Fragment[] fragments;
	private LocationClient  locationClient = null;
	public LocationReceiver locationReceiver;

	private void initLocation(){
		//声明LocationClient类
		locationClient = new LocationClient(getApplicationContext());
		//声明LocationClientOption对象
		LocationClientOption option = new LocationClientOption();
		//注册监听函数
		locationReceiver = new LocationReceiver();
		locationClient.registerLocationListener(locationReceiver);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式

		// Address data is requested so that results carry the city that LocationReceiver reads.
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		option.setIsNeedAddress(true);
		option.setScanSpan(5000);//设置发起定位请求的间隔时间为5000ms
		locationClient.setLocOption(option);
		//启动定位SDK
		locationClient.start();//开始定位
	}

	@Override
	public void navigate(int page, final boolean hasAnim, String title) {
		// The page value is used directly as a fragments index, and the title argument is ignored.
		showFragment(page, hasAnim);
	}

	@Override
	public int getLayoutResId(int index) {
		// The layout id is stored through the base class and read back, so the index argument
		// plays no part.
		setPageIndex(R.layout.fragment_activity_register);
		return getPageIndex();
	}

	@Override
	public void initViews() {
		// The slots are filled from fragments already in the layout, so the two casts below need
		// fragment_register and fragment_succeed to be UserRegisterFragment and
		// UserRegisterSucceedFragment.
		fragments = new Fragment[4];
		fragments[0] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_addinformation);
		fragments[1] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_complete);
		fragments[2] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_register);
		fragments[3] = getSupportFragmentManager().findFragmentById(
				R.id.fragment_succeed);

		((UserRegisterFragment) fragments[2]).setCallback(this);
		((UserRegisterSucceedFragment)fragments[3]).setResultListener(this);
		setFragments(fragments);
		initLocation();
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListeners() {
		handleIntent();
	}

	public void handleIntent() {
		intent = getIntent();
		fragmentTag = intent.getStringExtra("fragment_tag");
		// The checks are independent ifs on distinct strings, so at most one matches. A missing or
		// unmatched tag shows nothing here, and index 3 is never chosen from the intent.
		if (TextUtils.equals("fragment_add_infomation", fragmentTag)) {
			showFragment(0, false);
		}
		if (TextUtils.equals("login_complete", fragmentTag)) {
			showFragment(1, false);
		}
		if (TextUtils.equals("fragment_regist", fragmentTag)) {
			showFragment(2, false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locationClient is created in initLocation, called from initViews; stopping it here ends
		// the periodic location requests.
		locationClient.stop();
	}

	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation loc) {
			// A null location is skipped, but a non-null one may still give a null city, which is
			// stored as it is.
			if(loc != null) {
				String city = loc.getCity();
				UserSession.setCity(city);
			}
		}
	}
}
