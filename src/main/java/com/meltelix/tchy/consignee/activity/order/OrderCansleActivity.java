/*
 * Read-only screen for an order that was cancelled. onCreate sets the layout, calls the empty
 * loadData, then initViews. initViews reads the Order from the obj extra and writes its distance,
 * price, addresses, time, remark, vehicle label and extra-service labels into the layout, then
 * adds one inflated row per stop. Clicks on order_ignore close the screen, and the lifecycle
 * callbacks log and register the screen as the app's current activity.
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
import com.meltelix.tchy.consignee.util.LogUtil.Logger;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 订单已经取消页面 所有业务
 */
public class OrderCansleActivity extends BaseActivity {
    /**
     * Assigned at the end of onCreate, so it points to the last instance whose onCreate finished.
     */
    public static OrderCansleActivity instance;
	private GeneralTopView titleBar;
	private Order order;
	private LinearLayout passContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.log("onCreate");
		setContentView(R.layout.activity_order_cansle);
        loadData();
		initViews();
        instance=this;
	}

	@Override
	public void loadData() {

	}

	@Override
	public void initViews() {
		titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
		titleBar.setTitle("订单已取消");
        // The obj extra must hold an Order; without it order is null and the next line throws. The
        // price is shown with a yuan suffix, so a price of 120 becomes 120元.
        order= (Order) getIntent().getSerializableExtra("obj");
        ((TextView) findViewById(R.id.txt_distance_detail)).setText(order.getOrderDistance());
        ((TextView) findViewById(R.id.txt_amount_detail)).setText(order.getPrice() + "元");
        ((TextView) findViewById(R.id.txt_start_place_detail)).setText(order.getStartAddress());
        ((TextView) findViewById(R.id.txt_end_place_detail)).setText(order.getTargetAddress());
        ((TextView) findViewById(R.id.txt_created_time)).setText(order.getAppointmentTime());
        ((TextView) findViewById(R.id.txt_cargo_info_detail)).setText(order.getMark());
        ((TextView) findViewById(R.id.car_type_tv)).setText(CarType.fromCode(order.getCarType()).getLabel());
        ((TextView) findViewById(R.id.new_other_request)).setText(OtherService.labelsFor(order.getOtherService()));

        passContainer= (LinearLayout) findViewById(R.id.new_pass_root);
        // A null or empty stop list adds no rows; otherwise each stop becomes one pass_root row
        // whose text joins city, district and address with no separator, so A, B and C show as
        // ABC.
        if (order.getOrderWays() != null && order.getOrderWays().size() > 0) {
            for (int i = 0; i < order.getOrderWays().size(); i++) {
                View more = CommonUtils.inflateLayout(OrderCansleActivity.this, R.layout.pass_root);
                TextView tipsTv = (TextView) more.findViewById(R.id.pass_name);
                tipsTv.setText(order.getOrderWays().get(i).getPointCity() + order.getOrderWays().get(i).getPointDistrict() + order.getOrderWays().get(i).getPointAddress());
                passContainer.addView(more);
            }
        }
    }

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_ignore: {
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
