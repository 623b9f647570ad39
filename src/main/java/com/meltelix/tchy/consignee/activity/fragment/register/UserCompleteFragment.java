/*
 * Completes a driver's profile with a plate number, a vehicle type picked in SelectCarActivity and
 * option flags, then sends a complete-user-info request. The constructor installs the message
 * handler, and createContentView inflates the layout and wires the views itself. initData starts
 * Baidu location, and its listener updates the static defaultCityCode by matching the located city
 * name against UpdateSession's city template. Tapping the car row opens SelectCarActivity with
 * request code 5000. onActivityResult then sets carTypeCode, the label, boxCarFlags and the
 * layout's visibility by type. Submit checks the label and plate, merges the check boxes with
 * boxCarFlags into carHaveFlags and calls saveUserInfo. onDestroy stops the location client.
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.SelectCarActivity;
import com.meltelix.tchy.consignee.bean.CityBean;
import com.meltelix.tchy.consignee.bean.TruckTemplateBean;
import com.meltelix.tchy.consignee.bean.UpdateSession;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.support.CarType;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

import java.util.ArrayList;
import java.util.List;

public class UserCompleteFragment extends BaseFragment implements android.view.View.OnClickListener{
	
	private GeneralTopView titleBar;
	private RelativeLayout selectCarLayout ;  //选择车型布局
	
	private TextView carTypeText ;
	private EditText carNumberEdit ;
	private String carNumber ;
	private CheckBox dragCarCheckBox ;
	private CheckBox tailCarCheckBox ;
	private RadioButton openSmoothnessRadio ; //是否有厢平板
	private RadioButton boxCarRadio ;         //是否有厢车
	private RadioButton openCarRadio ;         //是否有厢开口车
	private RelativeLayout carHaveRightLayout ;
	private LinearLayout boxCarHaveLayout ;      //车是否拖拉挂 是否带尾板是否为自己的车
	private Button submitButton;
	private RadioGroup boxRadioGroup ;
	
	private byte carTypeCode = 0 ;
	private LocationClient locationClient ;//定位
	/**
	 * Static, so it is shared by every instance; it starts at 440100 and any location fix whose
	 * city is found in the template overwrites it.
	 */
	public static int defaultCityCode = 440100 ;  //定位城市
	private TruckTemplateBean selectedTruck;
	/**
	 * Bit 1 is drag and bit 2 is tail, plus boxCarFlags; built in onClick and sent by
	 * saveUserInfo.
	 */
	byte carHaveFlags = 0 ;  //车是否有拖挂、尾箱、合同
	private List<CheckBox> checkBoxes = new ArrayList<CheckBox>() ;
	/**
	 * Set by onActivityResult: 4 for the small, light and midsize types and 0 for mini and van; it
	 * is package-visible, so UserCompleteCheckListener can also reach it.
	 */
	byte boxCarFlags = 0;
	public CityLocationListener locationListener ;
	/**
	 * Installs the connection listener at construction, before any view exists.
	 */
	public UserCompleteFragment(){
		loadInitialData();
	}
	
	

	/**
	 * Uses the application context, and with a scan span of 5000 ms the client keeps delivering
	 * fixes until onDestroy stops it.
	 */
	private void startLocation(){
		//声明LocationClient类
		this.locationClient = new LocationClient(getActivity().getApplicationContext());
		locationListener = new CityLocationListener() ;
		//注册监听函数
		locationClient.registerLocationListener(locationListener);
		//配置定位SDK参数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		option.setIsNeedAddress(true);//返回的定位结果包含地址信息
		option.setScanSpan(5000);//设置发起定位请求的时间间隔为5000ms
		locationClient.setLocOption(option);
		//开始定位
		locationClient.start();
	}
	
	/**
	 * 实现实位回调监听
	 */
	public class CityLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			//Receive Location 
			if (location != null && UpdateSession.getCityTemplate() != null
					&& UpdateSession.getCityTemplate().size() > 0) {
				String cityName = location.getCity();
				for (CityBean cityBean : UpdateSession.getCityTemplate()) {
					// Exact string match on the city name; the first matching entry wins because
					// of the break.
					if (cityBean.getCityName().equals(cityName)) {
						defaultCityCode = cityBean.getCityCode();
						break;
					}
				}
			}
		}
	}
		

	@Override
	protected View createContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.fragment_complete_userinfo, container, false);
		// Views are looked up right after inflation, before the content is returned to the base
		// class.
		initViews(content) ;
		return content;
	}

	@Override
	protected void initViews(View content) {
		titleBar = (GeneralTopView) content.findViewById(R.id.com_title_bar) ;
		titleBar.setTitle("完善司机资料");
		titleBar.hideBackButton() ;
		selectCarLayout = (RelativeLayout) content.findViewById(R.id.complete_select_car_l) ;
		selectCarLayout.setOnClickListener(this);
		carHaveRightLayout = (RelativeLayout) content.findViewById(R.id.car_have_r) ;
		boxCarHaveLayout = (LinearLayout) content.findViewById(R.id.box_car_have_l) ;
		carTypeText = (TextView) content.findViewById(R.id.complete_car_type) ;
		carNumberEdit = (EditText) content.findViewById(R.id.complete_car_number) ;
		dragCarCheckBox = (CheckBox) content.findViewById(R.id.drag_car) ;
		tailCarCheckBox = (CheckBox) content.findViewById(R.id.tail_my_car) ;
		openSmoothnessRadio = (RadioButton) content.findViewById(R.id.open_smoothness) ;
		boxCarRadio = (RadioButton) content.findViewById(R.id.box_car) ;
		openCarRadio = (RadioButton) content.findViewById(R.id.open_car) ;
		boxRadioGroup = (RadioGroup) content.findViewById(R.id.radio_box) ;
		checkBoxes.add(dragCarCheckBox) ;
		checkBoxes.add(tailCarCheckBox) ;
		submitButton = (Button) content.findViewById(R.id.submit_next);
		submitButton.setOnClickListener(this);
		// Body-type changes go to UserCompleteCheckListener, which is given this fragment.
		boxRadioGroup.setOnCheckedChangeListener(new UserCompleteCheckListener(this));
	}

	@Override
	protected void initData() {
		startLocation();
	}
	
	public void loadInitialData(){
		setConnectionListener(new UserCompleteMessageHandler(this)) ;
	}

	public void saveUserInfo(){
		requestData(RequestFactory.buildCompleteUserInfoRequest(carNumber, carTypeCode, carHaveFlags),
				new UserCompleteCallback(this), true, "正在保存您的资料...", true);
	}
	
	public void clearCheckBoxes(){
		for(CheckBox cb : checkBoxes){
			cb.setChecked(false);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 5000 is the request code used in onClick; a cancelled pick leaves every field as it was.
		if (resultCode == Activity.RESULT_OK && requestCode == 5000) {
			this.selectedTruck = (TruckTemplateBean) data.getSerializableExtra("intent_obj");
			// Cleared before the flags are derived again, so options chosen for a previous type
			// don't carry over.
			clearCheckBoxes();
			// 更新车型类型
			this.carTypeCode = (byte) this.selectedTruck.getCarType();
			// A non-empty label here is what onClick's type check relies on.
			carTypeText.setText(CarType.fromCode(carTypeCode).getLabel());
			CarType carType = CarType.fromCode(carTypeCode);
			switch (carType) {
			// Mini and van hide the box options and clear the radios, boxes and both flag bytes.
			case CAR_TYPE_MINI:
				boxCarHaveLayout.setVisibility(View.GONE);
				boxCarRadio.setSelected(false);
				openCarRadio.setSelected(false);
				openSmoothnessRadio.setSelected(false);
				dragCarCheckBox.setChecked(false);
				tailCarCheckBox.setChecked(false);
				boxCarFlags = 0;
				carHaveFlags = 0;
				break;
			// Small, light and midsize show the options, preselect the open-car radio and set
			// boxCarFlags to 4; for example, submitting with drag checked then gives 1|4 = 5.
			case CAR_TYPE_SMALL:
				boxCarHaveLayout.setVisibility(View.VISIBLE);
				boxRadioGroup.check(openCarRadio.getId());
				boxCarFlags = 4;
				carHaveFlags = 0;
				break;
			case CAR_TYPE_LINGHT:
				boxCarHaveLayout.setVisibility(View.VISIBLE);
				boxRadioGroup.check(openCarRadio.getId());
				boxCarFlags = 4;
				carHaveFlags = 0;
				break;
			case CAR_TYPE_MIDSIZE:
				boxCarHaveLayout.setVisibility(View.VISIBLE);
				boxRadioGroup.check(openCarRadio.getId());
				boxCarFlags = 4;
				carHaveFlags = 0;
				break;
			case CAR_TYPE_VAN:
				boxCarHaveLayout.setVisibility(View.GONE);
				boxCarRadio.setSelected(false);
				openCarRadio.setSelected(false);
				openSmoothnessRadio.setSelected(false);
				dragCarCheckBox.setChecked(false);
				tailCarCheckBox.setChecked(false);
				boxCarFlags = 0;
				carHaveFlags = 0;
				break;
			// Any other type keeps the earlier flags and visibility; only the check boxes were
			// cleared.
			default:
				break;
			}
			Logger.debug("========boxCarHaveWhat=====:" + boxCarFlags);

		}
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complete_select_car_l:
			Logger.debug("===========选择车型=====");
			Intent intent = new Intent();
			intent.setClass(getActivity(), SelectCarActivity.class);
			startActivityForResult(intent, 5000);
			AnimationHelper.overrideExitTransition(getActivity());
			break;
		case R.id.submit_next:
			Logger.debug("===========submit_next=====");
			// The trimmed plate is kept in carNumber for saveUserInfo.
			this.carNumber = carNumberEdit.getText().toString().trim() ;
			// An empty label means no type has been picked yet.
			if(TextUtils.isEmpty(carTypeText.getText().toString())){
				showToast("请先选择您的车型");
				return ;
			}
			if(!CommonUtils.isPlateNumber(carNumber)){
				showToast("请输入正确的车牌号");
				return ;
			}
			// Net result: 1 if drag is checked, 2 if tail is checked, 3 if both, 0 if neither;
			// bits from an earlier submit are reset first.
			if(dragCarCheckBox.isChecked()){
				carHaveFlags = 1 ;
			}else{
				carHaveFlags = 0;	
			}
			if(tailCarCheckBox.isChecked()){
				carHaveFlags |= 2 ;
			}else{
				if(dragCarCheckBox.isChecked()){
					carHaveFlags |= 1;
				}else{
					carHaveFlags = 0;
				}
			}
			
			// For example, with tail checked and boxCarFlags 4, the value sent is 2|4 = 6.
			carHaveFlags |= boxCarFlags ;
			
			Logger.debug("===========carHaveWhat=====:"+carHaveFlags);
			
			saveUserInfo();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the periodic fixes started by startLocation.
		locationClient.stop();
	}

	
}
