/*
 * Shows the user's profile from UserSession: name, plate number, vehicle type, points and rating.
 * onCreate finds the views and then calls refreshData, which only runs showInfo, so the values are
 * read once per creation and not on resume. Tapping the state row opens
 * CollectInformationActivity.
 */
package com.meltelix.tchy.consignee.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.CollectInformationActivity;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.support.CarType;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.view.FlexibleRatingBar;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 类描述：个人信息页面
 */
public class PersonalInformationActivity extends BaseActivity {

	/** 手机 */
	private TextView nameText;
	/** 车辆类型 */
	private TextView vehicleTypeText;
    /** 车牌号码 */
	private TextView carNumberText;
	/** 状态 */
	private RelativeLayout stateLayout;
	/** 积分 */
	private TextView pointText;
	/** 顶部 */
	private GeneralTopView topView;
	/** 分数 */
	private TextView scoreText;
	/** 评分 */
	private FlexibleRatingBar ratingBar;

	/**
	 *@Description 初始化布局 
	 */
	public void initViews() {
		topView = (GeneralTopView) findViewById(R.id.com_title_bar);
		topView.setTitle("个人信息");
		nameText = (TextView) findViewById(R.id.personal_information_name);
		carNumberText = (TextView) findViewById(R.id.personal_information_car_number);
		vehicleTypeText = (TextView) findViewById(R.id.personal_information_vehicleType);
		stateLayout = (RelativeLayout) findViewById(R.id.self_state_l);
		// The state row is the only view this method binds to onClick.
		stateLayout.setOnClickListener(this);
		pointText = (TextView) findViewById(R.id.personal_information_membership_score);
		ratingBar = (FlexibleRatingBar) findViewById(R.id.detail_rating_bar);
		scoreText = (TextView) findViewById(R.id.detail_value_rate);
	}
	
	
	/**
	 *@Description 显示个人信息 
	 */
	public void showInfo(){
		AppUtils.setDisplayName(nameText);
		carNumberText.setText(UserSession.getCarNumber());
		// Any exception from CarType.fromCode or getLabel is printed and skipped, leaving the
		// vehicle type text as the layout set it, while the fields below are still filled.
		try {
			vehicleTypeText.setText(CarType.fromCode(UserSession.getCarType()).getLabel());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Appending "" makes the value a String, so setText receives text whatever type getPoint
		// returns.
		pointText.setText(UserSession.getPoint() + "");
		
		// The same score feeds both the bar, parsed by Float.valueOf, and the text beside it.
		ratingBar.setRating(Float.valueOf(UserSession.getScore()));
		scoreText.setText(UserSession.getScore()+"");
	}
	
	/**
	 *@Description 刷新数据
	 */
	public void refreshData(){
		// 显示信息
		this.showInfo();
	}

	@Override
	/**
	 *@Description OnClick事件
	 *@param onClick监听
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		
		// A click from a view with id comtop_return closes the page through finishActivity.
		case R.id.comtop_return:
			this.finishActivity(PersonalInformationActivity.this);
			break;
		case R.id.self_state_l:
			
			this.startActivityWithTransition(PersonalInformationActivity.this,
					CollectInformationActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	/**
	 *@Description onCreate创建
	 *@param savedInstanceState
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		// 初始化布局
		initViews();
		// 刷新数据
		refreshData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only the current-activity record changes on resume; the profile shown is not read again.
		App.getInstance().setCurrentActivity(PersonalInformationActivity.this);
	}

}
