/*
 * Screen shown when grabbing an order failed. onCreate runs the empty initViews, then loadData.
 * loadData reads the Order from the obj extra, fills the detail fields and one row per stop, and
 * reports the order id through StatisticsReporter. The close button also finishes the new-order
 * screen if OrderNewActivity still holds a static instance, then closes this one.
 */
package com.meltelix.tchy.consignee.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.support.CarType;
import com.meltelix.tchy.consignee.support.OtherService;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.StatisticsReporter;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

public class OrderFaildActivity extends BaseActivity {
	/**
	 * Set at the end of onCreate to the last created instance.
	 */
	public static OrderFaildActivity instance;
	private GeneralTopView titleBar;

	private Order order;
	private LinearLayout passContainer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("onCreate");
		setContentView(R.layout.activity_order_faild);
		initViews();
		loadData();
		instance=this;
	}

	@Override
	public void loadData() {
		titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
		titleBar.setTitle("抢单失败");
        // The obj extra must hold an Order, or the following dereferences throw; the time is
        // prefixed with a label and the price is suffixed with 元.
        order= (Order) getIntent().getSerializableExtra("obj");

        ((TextView) findViewById(R.id.txt_distance_detail)).setText(order.getOrderDistance());
        ((TextView) findViewById(R.id.txt_amount_detail)).setText(order.getPrice() +  "元");
        ((TextView) findViewById(R.id.txt_start_place_detail)).setText(order.getStartAddress());
        ((TextView) findViewById(R.id.txt_end_place_detail)).setText(order.getTargetAddress());
		((TextView) findViewById(R.id.txt_created_time)).setText("用车时间：" + order.getAppointmentTime());
        ((TextView) findViewById(R.id.txt_cargo_info_detail)).setText(order.getMark());
        ((TextView) findViewById(R.id.car_type_tv)).setText(CarType.fromCode(order.getCarType()).getLabel());
		((TextView) findViewById(R.id.new_other_request)).setText(OtherService.labelsFor(order.getOtherService()));
		passContainer= (LinearLayout) findViewById(R.id.new_pass_root);

//		加额外信息中加入经停点
		passContainer= (LinearLayout) findViewById(R.id.new_pass_root);
		// The stop container is made visible only when stops exist; each stop's city, district and
		// address are joined without separators into one row.
		if (order.getOrderWays() != null && order.getOrderWays().size() > 0){
			passContainer.setVisibility(View.VISIBLE);
			for (int i=0; i<order.getOrderWays().size(); i++){
				View more = CommonUtils.inflateLayout(OrderFaildActivity.this, R.layout.pass_root);
				TextView tipsTv = (TextView) more.findViewById(R.id.pass_name);
				tipsTv.setText(order.getOrderWays().get(i).getPointCity() + order.getOrderWays().get(i).getPointDistrict() + order.getOrderWays().get(i).getPointAddress());
				passContainer.addView(more);
			}
		}
		// The id is turned into its decimal string by concatenating it with an empty string.
		StatisticsReporter.report(order.getOrderId() + "");
	}

	@Override
	public void initViews() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close: {
			// The null check keeps the close working when no new-order screen has been created;
			// otherwise that screen is finished along with this one.
			if (OrderNewActivity.instance != null) {
				OrderNewActivity.instance.finish();
			}
			closeActivity(this);
			break;
		}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onPause() {
		Logger.log("onPause");
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		Logger.log("onResume");
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}

}
