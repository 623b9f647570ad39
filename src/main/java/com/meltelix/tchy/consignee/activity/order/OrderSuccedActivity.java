/*
 * Shows the details of a successfully grabbed order, read from the intent extra "obj", and plans a
 * driving route between its start and target coordinates. onCreate loads the layout and calls
 * initData, which fills the detail views and adds the order id, as a string, to
 * NotifyBroadcastReceiver.shownOrderIds and App.tags. initData then starts an asynchronous driving
 * search with this activity as the listener. onGetDrivingRouteResult saves the first route's
 * duration and both coordinate strings through OrderHelper.saveOrderRoute. onDestroy removes the
 * id from shownOrderIds and destroys the search, so it relies on initData having run; clicks open
 * a call dialog for the order's origin mobile number or close the screen.
 */
package com.meltelix.tchy.consignee.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.support.CarType;
import com.meltelix.tchy.consignee.support.OtherService;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.OrderHelper;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;
import com.meltelix.tchy.consignee.service.NotifyBroadcastReceiver;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 抢单成功的界面
 */
public class OrderSuccedActivity extends BaseActivity implements OnGetRoutePlanResultListener {

    private GeneralTopView titleBar;
    private Order order;
    /**
     * Starts empty; onClick treats an empty or null value as no number and shows a toast instead
     * of the call dialog.
     */
    private String contactPhone = "";

    private LinearLayout passContainer;// 显示途径点的view

    /**
     * Duration taken from the first driving route line; it stays 0 unless a search succeeds.
     */
    private int durationSeconds = 0;

    // 路线规划搜索接口
    private RoutePlanSearch routeSearch = null;

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
        titleBar.setTitle("抢单成功");
        

        // 获取获取界面的数据
        order = (Order) getIntent().getSerializableExtra("obj");// order为界面传递过来的订单
        // The id is turned into a string with +"" so onDestroy can remove the same key. The intent
        // must carry a non-null Order under "obj", because every later line reads it.
        NotifyBroadcastReceiver.shownOrderIds.add(order.getOrderId()+"");
        
        ((TextView) findViewById(R.id.txt_distance_detail)).setText(order.getOrderDistance());// /////用车预计行驶距离
        ((TextView) findViewById(R.id.txt_start_place_detail)).setText(order.getStartAddress());// //从xxx
        ((TextView) findViewById(R.id.txt_end_place_detail)).setText(order.getTargetAddress()); // /到xxxx
        ((TextView) findViewById(R.id.txt_created_time)).setText("用车时间："+order.getAppointmentTime()); // /用车时间
        ((TextView) findViewById(R.id.txt_cargo_info_detail)).setText(order.getMark()); // /货物的备注
        ((TextView) findViewById(R.id.car_type_tv)).setText(CarType.fromCode(order.getCarType()).getLabel()); // /要求车辆
        ((TextView) findViewById(R.id.new_other_request)).setText(OtherService.labelsFor(order.getOtherService()));
        ((TextView) findViewById(R.id.txt_godistance_detail)).setText("距您所在的位置:" + order.getDistance().toString());// //此时距货主的距离
        // 按顺序添加途经点，如果有的话
        passContainer = (LinearLayout) this.findViewById(R.id.new_pass_root);
        // One pass_root row is inflated per way point, in list order. The container keeps its
        // layout visibility when the list is null or empty. Each row joins city, district and
        // address with no separator, so parts A, B and C show as ABC.
        if (order.getOrderWays() != null && order.getOrderWays().size() > 0) {
            passContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < order.getOrderWays().size(); i++) {
                View container = CommonUtils.inflateLayout(this, R.layout.pass_root);
                ((TextView) container.findViewById(R.id.pass_name)).setText(order.getOrderWays().get(i).getPointCity()
                        + order.getOrderWays().get(i).getPointDistrict() + order.getOrderWays().get(i).getPointAddress());
                passContainer.addView(container);// 添加途径点
            }
        }
        ((TextView) findViewById(R.id.txt_amount_detail)).setText(order.getPrice() + "元");// //订单价格
        contactPhone = order.getOriginMobileNum();
        App.tags.add(order.getOrderId() +"");
        
        //加载完成页面就需要获取路线信息
        Logger.log("==================getStartLatitude:"+order.getStartLatitude());
        Logger.log("==================getStartLongitude:"+order.getStartLongitude());
        Logger.log("==================getTargetLatitude:"+order.getTargetLatitude());
        Logger.log("==================getTargetLongitude:"+order.getTargetLongitude());
        
        // The coordinates arrive as strings and are parsed here. Double.parseDouble throws
        // NumberFormatException on non-numeric text and NullPointerException on null, which would
        // end onCreate. LatLng takes latitude first, then longitude.
        LatLng startPt = new LatLng(Double.parseDouble(order.getStartLatitude()), Double.parseDouble(order.getStartLongitude()));
        LatLng endPt = new LatLng(Double.parseDouble(order.getTargetLatitude()), Double.parseDouble(order.getTargetLongitude()));
        // 构建起点和终点的路线规划的参数
        PlanNode stNode = PlanNode.withLocation(startPt);
        PlanNode enNode = PlanNode.withLocation(endPt);

        // 实例化路线索
        routeSearch = RoutePlanSearch.newInstance();
        // The listener must be registered before drivingSearch starts, because the result comes
        // back asynchronously through onGetDrivingRouteResult.
        routeSearch.setOnGetRoutePlanResultListener(this);
        // 设置检索参数
        routeSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));// 规划驾车路线
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Call button: the dialog needs a non-empty number, so a missing one produces a toast
        // instead.
        case R.id.order_succed_relation:
            if (TextUtils.isEmpty(contactPhone)) {
                showToast("还未获取到联系方式");
            } else {
                DialogManager.getInstance().showCallDialog(this, contactPhone);
            }
            break;
        // Cancel button; it only closes this screen through the base class.
        case R.id.order_succed_cansle:
            closeActivity(this); break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("onCreate");
        setContentView(R.layout.activity_order_succed);
        // initViews is empty here, so all view binding and the route search happen in initData.
        initViews();
        initData();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the entry added in initData, using the same string form of the id, then releases
        // the route search created there.
        NotifyBroadcastReceiver.shownOrderIds.remove(order.getOrderId()+"");
        routeSearch.destroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        Logger.log("onResume");
        super.onResume();
        // Registers this activity with the App instance on every resume, not only on first
        // creation.
        App.getInstance().addActivity(this);
    }

    @Override
    protected void onPause() {
        Logger.log("onPause");
        super.onPause();
    }

    /**
     * Only driving routes are requested, so the walking and transit callbacks do nothing.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult arg0) {
    }

    @Override
    // 保存路线信息
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        // The two checks are complementary: a null or failed result only shows a toast, and a
        // successful one is only saved.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {// 路线信息括里程，耗时，分段，收费，运营商，交通指数
            // 这里用第一条路线
            durationSeconds = result.getRouteLines().get(0).getDuration();
            Logger.log("==所需时间:==:"+ durationSeconds);// //所需时间
            // Coordinates are joined as latitude,longitude text, so "31.2" and "121.5" give
            // "31.2,121.5"; the target string is built the same way.
            String startLatLng = order.getStartLatitude()+","+order.getStartLongitude();
            String targetLatLng = order.getTargetLatitude()+","+order.getTargetLongitude();
            OrderHelper.saveOrderRoute(OrderSuccedActivity.this,
                    order.getOrderId() + "",
                    durationSeconds,
                    startLatLng,
                    targetLatLng);
        }

    }
}
