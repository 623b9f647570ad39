/*
 * Shows an order passed in as a serialized "intent_obj" extra and lets the user grab it. onCreate
 * binds the views, fills them from the order, sets the grab button from the order status and
 * registers a MessageHandler. A tap sends an accept request when the order has no wait time, or a
 * sign-up request otherwise. Each callback forwards the reply packet to the handler under its own
 * message code. The handler stores the new status on the order, returns it as the activity result
 * and finishes.
 */
package com.meltelix.tchy.consignee.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.service.ServiceCallback;
import com.meltelix.tchy.consignee.support.CarType;
import com.meltelix.tchy.consignee.support.OtherService;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

public class OrderMessageActivity extends BaseActivity {
    private TextView timeView;
    private TextView startView;
    private TextView targetView;
    private TextView carTypeView;
    private TextView serviceView;
    private TextView distanceView;
    private TextView priceView;
    private TextView goodsOwnerView;
    private TextView valueRateView;
    private Button grabButton;
    private final int initialState = 0;
    Order order;
    private GeneralTopView titleBar;
    private TextView mileageView;

    public void grabOrder(long orderId) {
        // The second argument is fixed at 0L; the reply is relayed to the handler as message 3002
        // so status changes run in handleMessage.
        requestData(RequestFactory.buildAcceptOrderRequest(orderId, 0L),
                new ServiceCallback() {
                    @Override
                    public void onStateChanged() {

                    }

                    @Override
                    public void onMessage(ReceivedPacket packet) {
                        handler.send(3002, packet);
                    }
                }, true, "正在努力抢单中...",true);
    }

    public void grabOrderWithWait(long orderId) {
        requestData(RequestFactory.buildOrderSignUpRequest(orderId),
                new ServiceCallback() {
                    @Override
                    public void onStateChanged() {
                        // Only the sign-up path reports a state change, as empty message 404,
                        // which falls into handleMessage's default branch.
                        handler.sendEmpty(404);
                    }

                    @Override
                    public void onMessage(ReceivedPacket packet) {
                        handler.send(3023, packet);
                    }
                }, true,"正在努力抢单中...",false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_msg_grab: {
                if (order == null) {
                    showToast("还没获取到订单信息");
                    return;
                }
                // A wait time of 0 takes the immediate-accept path; any other value signs up
                // instead.
                if (order.getWaitTime() == 0) {
                    grabOrder(order.getOrderId());
                } else {
                    grabOrderWithWait(order.getOrderId());
                }

            }
            break;
        }
    }


    /**
     * Returns "" for null or empty input, so the views never receive null text.
     */
    public String textOrEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            return text;
        }
    }

    public void registerHandler() {
        setConnectionListener(new MessageHandler() {
            @Override
            public void handleMessage(Message msg) {
                // Cast before the switch for every message; an empty message yields a null packet,
                // which only the default branch sees.
                ReceivedPacket packet = (ReceivedPacket) msg.obj;
                Intent intent = new Intent();
                switch (msg.what) {
                    // Success sets status 1 (shown as "grab succeeded" in bindOrderData); failure
                    // sets 8 ("grab failed") and toasts the server message.
                    case 3002:
                        if (packet.getResultCode() == 0) {
                            // The result code comes first; on success the contact and the phone
                            // follow it.
                            order.setOriginContact(packet.getMessage());
                            order.setOriginMobileNum(packet.getMessage());
                            order.setOrderStatus((byte) 1);
                        } else {
                            order.setOrderStatus((byte) 8);
                            showToast(packet.getMessage());
                        }
                        // The updated order is returned under the same key it arrived with.
                        intent.putExtra("intent_obj", order);
                        setResult(RESULT_OK, intent);
                        finishActivity(OrderMessageActivity.this);
                        // Only the direct-grab path removes the order from App.orders, on success
                        // and failure alike; the sign-up path leaves it.
                        App.orders.remove(order);
                        break;
                    case 3023:
                        if (packet.getResultCode() == 0) {
                            // Status 7 is shown as "signed up".
                            order.setOrderStatus((byte) 7);
                        } else {
                            showToast(packet.getMessage());
                            order.setOrderStatus((byte) 8);
                        }
                        intent.putExtra("intent_obj", order);
                        setResult(RESULT_OK, intent);
                        finishActivity(OrderMessageActivity.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void initView() {

        titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
        titleBar.setTitle("抢单信息");
        timeView = (TextView) findViewById(R.id.order_msg_time);
        startView = (TextView) findViewById(R.id.order_msg_start);
        targetView = (TextView) findViewById(R.id.order_msg_target);
        carTypeView = (TextView) findViewById(R.id.order_msg_cartype);
        serviceView = (TextView) findViewById(R.id.order_msg_service);
        distanceView = (TextView) findViewById(R.id.order_msg_distance);
        mileageView = (TextView) findViewById(R.id.order_msg_mileage);
        priceView = (TextView) findViewById(R.id.order_msg_price);
        goodsOwnerView = (TextView) findViewById(R.id.order_msg_goods_owner);
        valueRateView = (TextView) findViewById(R.id.order_msg_value_rate);
        grabButton = (Button) findViewById(R.id.order_msg_grab);
        grabButton.setOnClickListener(this);
    }

    @SuppressLint("NewApi")
    public void bindOrderData() {
        // Precondition: the intent must carry an Order under "intent_obj", since the getters below
        // dereference it directly.
        order = (Order) getIntent().getSerializableExtra("intent_obj");
        timeView.setText(textOrEmpty(order.getAppointmentTime()));
        startView.setText(textOrEmpty(order.getStartAddress()));
        targetView.setText(textOrEmpty(order.getTargetAddress()));
        // Code fields are mapped to display labels by CarType and OtherService rather than shown
        // raw.
        carTypeView.setText(CarType.fromCode(order.getCarType()).getLabel());
        serviceView.setText(OtherService.labelsFor(order.getOtherService()));
        distanceView.setText(textOrEmpty(order.getDistance()));
        mileageView.setText(textOrEmpty(order.getOrderDistance()));
        priceView.setText(order.getPrice() + "元");
        goodsOwnerView.setText(textOrEmpty(order.getOriginContact()));
        valueRateView.setText(textOrEmpty(order.getValueRate()));


        // Only status 0 enables the button. Statuses 1, 2, 7 and 8 disable it with a label and the
        // inactive background. Any other value leaves the button as the layout defines it.
        switch (order.getOrderStatus()) {
            case 0:
                grabButton.setEnabled(true);
                break;
            case 1:

                grabButton.setText("抢单成功");
                grabButton.setEnabled(false);
                grabButton.setBackgroundResource(R.drawable.btn_bg_nor_grab);

                break;
            case 2:
                grabButton.setText("订单取消");
                grabButton.setEnabled(false);
                grabButton.setBackgroundResource(R.drawable.btn_bg_nor_grab);

                break;
            case 7:
                grabButton.setText("已报名");
                grabButton.setEnabled(false);
                grabButton.setBackgroundResource(R.drawable.btn_bg_nor_grab);

                break;

            case 8:
                grabButton.setText("抢单失败");
                grabButton.setEnabled(false);
                grabButton.setBackgroundResource(R.drawable.btn_bg_nor_grab);

                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before bindOrderData, which writes into the views it looks up.
        setContentView(R.layout.activity_order_message);
        initView();
        bindOrderData();
        registerHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen as the app's current activity on every resume.
        App.getInstance().setCurrentActivity(this);
    }

}
