/*
 * Shows the driver's new-order screen: level, income and accept count from UserSession, and a list
 * backed by the shared App.orders list. Order notifications arrive through onOrderNotify,
 * registered on NotifyBroadcastReceiver. Each one either opens an order dialog at once or first
 * fetches details, whose reply returns through FetchOrderCallback and OrderMessageHandler. Grab
 * and enroll requests go out through requestData with callbacks that post replies to the same
 * handler, which uses pendingOrderId to know which order the reply is for. Dialog outcomes,
 * deletes and detail-screen results all end in removeOrder or refreshOrderList.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.bean.SystemSession;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.model.UserLevel;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.service.NotifyBroadcastReceiver;
import com.meltelix.tchy.consignee.service.OrderNotifyListener;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.DialogManager;

import java.util.HashMap;
import java.util.Iterator;

public class MainOrderFragment extends BaseFragment implements OrderNotifyListener {
    /**
     * Request code matched in onActivityResult; a result with any other code is ignored.
     */
    public final int detailRequestCode = 1001;

    private final int initialStatus = 0;

    /**
     * Set in initViews, so it points at the most recently initialized instance.
     */
    public static MainOrderFragment currentInstance;
    private ImageView levelIcon;
    private TextView levelText;
    private TextView incomeText;
    private TextView acceptCountText;
    public ListView newOrderList;
    /**
     * Static, so it holds the view from the most recently initialized instance.
     */
    public static TextView onlineTimeText;

    private ItemAdapter orderAdapter;

    /**
     * Open order dialogs keyed by order id as a string. showOrderDialog dismisses the entry for
     * the same id before showing a new dialog, and onDestroy dismisses all of them.
     */
    public static HashMap<String, Dialog> orderDialogs = new HashMap<>();

    /**
     * Id of the order last tapped for grab or enroll. The grab and enroll result branches in
     * OrderMessageHandler look the order up by this id and remove it afterward.
     */
    long pendingOrderId;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_order_new, null);
    }

    @Override
    protected void initViews(View contentView) {
        currentInstance = this;

        levelIcon = (ImageView) contentView.findViewById(R.id.morder_icon);
        levelText = (TextView) contentView.findViewById(R.id.morder_text);
        incomeText = (TextView) contentView.findViewById(R.id.morder_price);
        acceptCountText = (TextView) contentView.findViewById(R.id.morder_acceptcount);

        onlineTimeText = (TextView) contentView.findViewById(R.id.morder_online_time);
        // Filled at once with the stored online time so the field is not blank before its next
        // update.
        onlineTimeText.setText(AppUtils.formatDuration(SystemSession.getOnlineTime()));
        newOrderList = (ListView) contentView.findViewById(R.id.morder_new_list);
        newOrderList.setOnItemClickListener(new OrderItemClickListener(this));

        //设置监听
        App.getNotifyReceiver();
        // Registers this fragment to receive order notifications through onOrderNotify.
        NotifyBroadcastReceiver.setListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result carries nothing to apply.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case detailRequestCode:
                Order order = (Order) data.getSerializableExtra("intent_obj");
                // The order leaves the new-order list whatever its status. Only status 1 (grabbed)
                // and status 7 (enrolled) also open a dialog; any other status just removes it.
                removeOrder(order.getOrderId());
                switch (order.getOrderStatus()) {
                    case 1:
                        onOrderNotify(order, "抢单成功", true);
                        break;
                    case 7:
                        onOrderNotify(order, "报名成功", true);
                        break;
                }
                break;
        }


    }

    @Override
    protected void initData() {
        setConnectionListener(new OrderMessageHandler(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void updateLevelView() {
        // Maps the stored VIP value to one of three levels. A level not listed leaves the text and
        // icon as they were, but income and accept count are still refreshed below.
        switch (UserLevel.fromValue(UserSession.getIsVipDriver())) {
            case LEVEL_NORMAL:
                levelText.setText("普通司机");
                levelIcon.setImageResource(R.drawable.level_normal);
                break;
            case LEVEL_HIGHT:
                levelText.setText("高级大使");
                levelIcon.setImageResource(R.drawable.level_hight);
                break;
            case ORDER_SUPER:
                levelText.setText("超级大使");
                levelIcon.setImageResource(R.drawable.level_super);
                break;
        }
        updateIncomeView();
        updateAcceptCountView();
    }

    public void updateIncomeView() {
        incomeText.setText(String.valueOf(UserSession.getIncome()));
    }

    public void updateAcceptCountView() {
        acceptCountText.setText(String.valueOf(UserSession.getAcceptCount()));
    }

    /**
     * The adapter is created lazily, bound to App.orders, and again for a rebuilt list view. After
     * that only a notify is needed, because it reads the same list.
     */
    public void refreshOrderList() {
        if (orderAdapter != null && newOrderList.getAdapter() == orderAdapter) {
            orderAdapter.notifyDataSetChanged();
        } else {
            orderAdapter =
                    new NewOrderAdapter
                            (
                                    this,
                                    getActivity(),
                                    App.orders,
                                    R.layout.list_item_main_order,
                                    false
                            );
            newOrderList.setAdapter(orderAdapter);
        }
    }

    public void removeOrder(long orderId) {
        // Stops at the first match, so at most one order with the id is removed and the iterator
        // is not advanced after the list changes. When nothing matches, the list view is not
        // refreshed.
        Iterator<Order> it = App.orders.iterator();
        while (it.hasNext()) {
            Order order = it.next();
            if (order.getOrderId() == orderId) {
                App.orders.remove(order);
                refreshOrderList();
                break;
            }
        }
    }

    public void requestGrab(long orderId) {
        // The reply reaches GrabCallback and then the handler as MSG_GRAB_RESULT. This call and
        // the enroll request below differ in request builder, callback and final flag.
        requestData(RequestFactory.buildAcceptOrderRequest(orderId, 0L), new GrabCallback(this), true, "正在努力抢单中...", true);
    }

    public void enrollOrder(long orderId) {
        requestData(RequestFactory.buildOrderSignUpRequest(orderId), new EnrollCallback(this), true, "正在努力抢单中...", false);

    }

    public void showOrderDialog(Order order, String message) {
        // Asks DialogManager to dismiss any dialog stored under this order id before showing the
        // new one in the app's current activity rather than this fragment's own.
        DialogManager.getInstance().dismissOrderDialog(orderDialogs, String.valueOf(order.getOrderId()));
        DialogManager.getInstance().showOrderDialog(App.getInstance().getCurrentActivity(), order, message, new NewOrderDialogHandler(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialogs kept in the static map are dismissed when the fragment is destroyed.
        DialogManager.getInstance().dismissAllOrderDialogs(orderDialogs);
    }

    /**
     * Linear search of App.orders that returns the first order with the id, or null when none
     * matches. The grab and enroll handlers check for null before updating.
     */
    public Order findOrder(long orderId) {
        for (Order order : App.orders) {
            if (order.getOrderId() == orderId) return order;
        }
        return null;
    }


    @Override
    public void onOrderNotify(Order order, String message, boolean showDirectly) {
        // With showDirectly set, the order already carries its data. Otherwise only its id is
        // used, to fetch full details, and OrderMessageHandler builds a fresh Order from the reply
        // before a dialog opens.
        if (showDirectly) {
            showOrderDialog(order, message);
        } else {
            requestData(RequestFactory.buildOrderInfoRequest(order.getOrderId()), new FetchOrderCallback(this), false, "正在努力获取订单数据...", true);
        }
    }



}
