/*
 * Screen for a newly offered order, where the user can ignore it, grab it at the listed price or
 * propose a price. onCreate runs the empty initViews, then loadData, then initTask, and finally
 * sets the static instance. loadData reads the Order from the obj extra, records its id, fills the
 * detail views and stop rows, and plays the order's voice data, and initTask installs a
 * RefreshOrderTask. Grabbing and bargaining send the same accept request with different amounts,
 * and both are handled by RobOrderCallback. Voice playback stops on any click and is released in
 * onPause.
 */
package com.meltelix.tchy.consignee.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.support.CarType;
import com.meltelix.tchy.consignee.support.OtherService;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.service.NotifyBroadcastReceiver;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.VoicePlayer;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

/**
 * 有新订单  操作：抢单或者议价
 */
public class OrderNewActivity extends BaseActivity {
    /**
     * Set last in onCreate; OrderFaildActivity reads it to finish this screen.
     */
    public static OrderNewActivity instance;
    private GeneralTopView titleBar;
    /**
     * Bound to the bargain dialog's price field each time the dialog is opened.
     */
    EditText bargainPriceInput;
    private View rootView;
    private TextView bargainSubmitButton;//议价提交按钮
    private TextView bargainCancelButton;//议价取消按钮
    private LinearLayout passContainer;
    Order order;
    /**
     * Voice data taken from the order in loadData and passed to VoicePlayer.
     */
    private String voices = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log("onCreate");
        setContentView(R.layout.activity_order_new);
        initViews();
        loadData();
        initTask();
        instance = this;
    }

    @Override
    public void initTask() {
        setTask(new RefreshOrderTask(OrderNewActivity.this));
    }

    /**
     * Sends the accept request carrying the proposed amount; robOrder sends the same request with
     * amount 0L and a different progress text.
     */
    public void submitBargain(int amount) {
        sendRequest(RequestFactory.buildAcceptOrderRequest(order.getOrderId(), amount), new RobOrderCallback(this), true, "正在提交您的议价...", true);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void loadData() {
        // An inflated copy of the layout, separate from the displayed content view; it is only
        // passed to the collect-info popup.
        rootView = CommonUtils.inflateLayout(this, R.layout.activity_order_new);
        titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
        titleBar.setTitle("有新订单来啦");
        order = (Order) getIntent().getSerializableExtra("obj");
        // Adds the order id, as a decimal string, to the receiver's shared shownOrderIds
        // collection.
        NotifyBroadcastReceiver.shownOrderIds.add(order.getOrderId() + "");
        ((TextView) findViewById(R.id.txt_distance_detail)).setText(order.getOrderDistance());
        ((TextView) findViewById(R.id.txt_amount_detail)).setText(order.getPrice() + "元");

        // Null start and target addresses are shown as empty text.
        String startPlace = order.getStartAddress() == null ? "" : (order.getStartAddress());
        ((TextView) findViewById(R.id.txt_start_place_detail)).setText(startPlace);

        String targetPlace = order.getTargetAddress() == null ? "" : order.getTargetAddress();
        ((TextView) findViewById(R.id.txt_end_place_detail)).setText(targetPlace);

        ((TextView) findViewById(R.id.txt_created_time)).setText("用车时间：" + order.getAppointmentTime());
        ((TextView) findViewById(R.id.txt_cargo_info_detail)).setText(order.getMark());
        ((TextView) findViewById(R.id.car_type_tv)).setText(CarType.fromCode(order.getCarType()).getLabel());
        ((TextView) findViewById(R.id.new_other_request)).setText(OtherService.labelsFor(order.getOtherService()));
        ((TextView) findViewById(R.id.txt_godistance_detail)).setText("距您所在的位置:" + order.getDistance()
                .toString());

//		加额外信息中加入经停点
        passContainer = (LinearLayout) findViewById(R.id.new_pass_root);
        // The stop container becomes visible only when the stop list is non-null and non-empty;
        // each row joins city, district and address with no separator.
        if (order.getOrderWays() != null && order.getOrderWays().size() > 0) {
            passContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < order.getOrderWays().size(); i++) {
                View more = CommonUtils.inflateLayout(OrderNewActivity.this, R.layout.pass_root);
                TextView tipsTv = (TextView) more.findViewById(R.id.pass_name);
                tipsTv.setText(order.getOrderWays().get(i).getPointCity() + order.getOrderWays().get(i)
                        .getPointDistrict() + order.getOrderWays().get(i).getPointAddress());
                passContainer.addView(more);
            }
        }
        // Playback starts as soon as the details are shown; onClick stops it and onPause releases
        // the player.
        voices = order.getVoices();
        VoicePlayer.getInstance(this).play(voices);
    }

    public void robOrder() {
        sendRequest(RequestFactory.buildAcceptOrderRequest(order.getOrderId(), 0L), new RobOrderCallback(this), true, "正在努力抢单中...", true);
    }

    @Override
    public void onClick(View v) {
        // Any click, including the bargain button, stops the voice before the click is handled.
        VoicePlayer.getInstance(this).stop();
        switch (v.getId()) {
            case R.id.order_ignore: {
                closeActivity(this);
                // Removes the ignored order from App.orders after the screen is
                // closed.
                App.orders.remove(order);
                break;
            }
            case R.id.order_rob: {
                // Only a user state of 1 may grab; any other state opens the collect-info popup
                // instead and sends nothing.
                int status = UserSession.getState();
                Logger.log("===========status=========:" + status);
                if (status != 1) {
                    DialogManager.showCollectInfoPopup(this, rootView);
                    break;
                }
                robOrder();
                break;
            }
            case R.id.order_bargain: {
                //点击议价将弹出一个dialog...
                View contentView = CommonUtils.inflateLayout(this, R.layout.dialog_bargain);
                DialogManager.getInstance().showCustomDialog(this, contentView, true);
                bargainPriceInput = (EditText) contentView.findViewById(R.id.bargain_price);
                bargainSubmitButton = (TextView) contentView.findViewById(R.id.bargain_submit);
                bargainSubmitButton.setOnClickListener(new BargainSubmitListener(this));
                bargainCancelButton = (TextView) contentView.findViewById(R.id.bargain_cansle);
                bargainCancelButton.setOnClickListener(new BargainCancelListener(this));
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
        // Released after super.onPause, so leaving the screen ends playback; returning does not
        // restart it, because play is only called from loadData during onCreate.
        VoicePlayer.getInstance(this).release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().setCurrentActivity(this);
    }

}
