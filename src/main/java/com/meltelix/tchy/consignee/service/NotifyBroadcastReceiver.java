/*
 * Turns notify broadcasts into UI work; the short extra notify_msg_type picks the branch. Branches
 * hide the content layout, open activities, post messages to a NotifyHandler, show system
 * notifications, update the online-time label, submit a request, or start a countdown timer.
 * Notifications built by 3001 and 3012 carry the action consignee_notify and the type 10 or 11,
 * which the tap branches handle. Order changes go to the static OrderNotifyListener and
 * DetailCallback when these are set. The current order, saved intent and countdown list live in
 * instance fields; the listener, handler, forwarder and timer task are each built with this
 * receiver.
 */
package com.meltelix.tchy.consignee.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.UiHandler;
import com.meltelix.tchy.consignee.activity.MainActivity;
import com.meltelix.tchy.consignee.activity.fragment.main.MainOrderFragment;
import com.meltelix.tchy.consignee.activity.order.OrderDetailActivity;
import com.meltelix.tchy.consignee.activity.order.OrderMessageActivity;
import com.meltelix.tchy.consignee.bean.SignBackBean;
import com.meltelix.tchy.consignee.bean.socketBeans.NotifyBean;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.view.dialog.CustomDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 通知类广播，主要用于UI层显示
 */
public class NotifyBroadcastReceiver extends BroadcastReceiver {
    /**
     * Types written into tap intents: 3001 builds one with 10, 3012 re-tags its intent with 11,
     * and 3013 uses 12.
     */
    private final short notifyTypeGrab = 10;
    private final short notifyTypeCancel = 11;
    private final short notifyTypeFinish = 12;

    /**
     * Overwritten by each tap branch, so only the latest order is kept.
     */
    private Order currentOrder;
    private NotifyBean currentNotify;
    private Intent notifyIntent;

    /**
     * Static, so one callback is shared by all instances until it is replaced.
     */
    private static DetailCallback detailCallback;
    /**
     * Order ids already shown; the cancel branch compares each trimmed id with the order id as a
     * string.
     */
    public static Vector<String> shownOrderIds = new Vector<String>();
    /**
     * Set anew on each tap of a new-order notification: whether its order is still listed.
     */
    private boolean orderStillListed = false;
    CustomDialog loginDialog;

    /**
     * Set anew on each cancel tap: false when its order's id is among those already shown.
     */
    private boolean shouldShowOrder = true;

    public static interface DetailCallback {
        public void onNotify(NotifyBean bean);
    }

    public static void setDetailCallback(DetailCallback callback) {
        detailCallback = callback;
    }

    public static OrderNotifyListener listener;

    public static void setListener(OrderNotifyListener lis) {
        listener = lis;
    }

    // 弹出重新登录对话框
    final void showRelogDialog() {
        // Builds on the current activity, so one must be in front. The dialog cannot be cancelled,
        // so it closes only through the positive button, whose LogoutClickListener gets this
        // receiver.
        CustomDialog.AlertBuilder builder = new CustomDialog.AlertBuilder(
                App.getInstance().getCurrentActivity());
        builder.setMessage("您的账号在其他地方登录").setTitle("请重新登录")
                .setPositiveButton("确定", new LogoutClickListener(this));
        loginDialog = builder.create();
        loginDialog.setCancelable(false);
        loginDialog.show();

    }

    /**
     * 打开主activity
     */
    public void openMainActivity() {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application context,
        // not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(App.instance, MainActivity.class);
        App.instance.startActivity(intent);
    }

    /**
     * Puts obj under intent_obj; a non-Serializable obj makes the cast throw ClassCastException.
     */
    public void startActivityWithSerializable(Object obj, Class target) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_obj", (Serializable) obj);
        intent.putExtras(bundle);
        intent.setClass(App.instance, target);
        App.instance.startActivity(intent);
    }

    /**
     * Same as above, but obj must be Parcelable.
     */
    public void startActivityWithParcelable(Object obj, Class target) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_obj", (Parcelable) obj);
        intent.putExtras(bundle);
        intent.setClass(App.instance, target);
        App.instance.startActivity(intent);
    }

    /**
     * True when the foreground activity is OrderMessageActivity or a subclass of it.
     */
    public boolean isOnOrderMessagePage() {
        return App.getInstance().getCurrentActivity() != null
                && App.getInstance().getCurrentActivity() instanceof OrderMessageActivity;
    }

    public NotifyBroadcastReceiver() {
        super();
    }

    /**
     * Handler given this receiver; the branches below post 3013, 100, 2003, 2014 and 4001 to it.
     */
    UiHandler uiHandler = new NotifyHandler(this);
    private final int countdownStep = 1;
    /**
     * Countdown period in milliseconds: the first run is 1000 ms after scheduling, then every 1000
     * ms.
     */
    private final int countdownPeriod = 1000;

    Timer timer;
    ArrayList<Order> orderList;
    /**
     * Reset to the list size by each 3020 message.
     */
    int remainingOrders = 0;

    TimerTask timerTask;

    Intent savedIntent;

    public void onReceive(Context context, Intent intent) {

        // A missing extra yields 0, which matches no case, so nothing happens.
        short msgType = intent.getShortExtra("notify_msg_type",
                (short) 0);

        switch (msgType) {
            // Types 1 and 2 act the same: if the main activity exists and the content layout is
            // showing, it is hidden and the out animation is played.
            case 1 :
                if (MainActivity.instance != null
                        && App.contentLayout != null
                        && App.contentLayout.getVisibility() == View.VISIBLE) {
                    App.contentLayout.setVisibility(View.GONE);
                    AnimationHelper.startOutAnimation(MainActivity.instance,
                            App.contentLayout);
                }
                break;

            case 2 :
                if (MainActivity.instance != null
                        && App.contentLayout != null
                        && App.contentLayout.getVisibility() == View.VISIBLE) {
                    App.contentLayout.setVisibility(View.GONE);
                    AnimationHelper.startOutAnimation(MainActivity.instance,
                            App.contentLayout);
                }
                break;

            case notifyTypeGrab :
                // The extras must carry an Order under order_detail, as the 3001 branch puts
                // there.
                currentOrder = (Order) intent.getExtras().getSerializable(
                        "order_detail");

                orderStillListed = false;
                // Example: if order 42 is no longer in App.orders, the main activity still opens,
                // but a toast replaces the 3013 message.
                for (Order o : App.orders) {
                    if (o.getOrderId() == currentOrder.getOrderId()) {
                        orderStillListed = true;
                        break;
                    }
                }

                openMainActivity();

                if (orderStillListed) {
                    Message msg = Message.obtain();
                    msg.obj = currentOrder;
                    msg.what = 3013;
                    uiHandler.sendMessage(msg);
                } else {
                    Toast.makeText(App.instance, "您已经查看过当前订单",
                            Toast.LENGTH_LONG).show();
                }
                break;

            case notifyTypeCancel : {
                currentOrder = (Order) intent.getExtras().getSerializable(
                        "order_detail");
                // Off the order message page, the order is always opened. On that page an id match
                // blocks it: a shown id " 7" matches order 7 after trimming, so nothing opens.
                if (isOnOrderMessagePage()) {
                    // 判断订单是否需要显示
                    shouldShowOrder = true;
                    for (String orderId : shownOrderIds) {
                        if (orderId.toString().trim()
                                .equals(currentOrder.getOrderId() + "")) {
                            shouldShowOrder = false;
                            break;
                        }
                    }
                    if (shouldShowOrder) {
                        startActivityWithSerializable(currentOrder,
                                OrderMessageActivity.class);
                    }
                } else {
                    startActivityWithSerializable(currentOrder,
                            OrderMessageActivity.class);
                }

            }
            break;
            case notifyTypeFinish : {
                // Reads a NotifyBean and passes it to MainActivity as a Parcelable under
                // intent_obj.
                currentNotify = intent.getExtras().getParcelable(
                        "notify_bean");
                startActivityWithParcelable(currentNotify, MainActivity.class);
            }
            break;
            case 88 :
                // The label is a static view and is skipped while it is unset; a missing
                // online_time formats as 0.
                if (MainOrderFragment.onlineTimeText != null) {
                    MainOrderFragment.onlineTimeText.setText(AppUtils
                            .formatDuration(intent.getLongExtra("online_time",
                                    0)));
                }
                break;
            case 100 :
                uiHandler.postEmptyWhat(100);
                CommonUtils.vibrateDevice(App.instance);
                break;
            case 2003 :
                // The handler sees this message 1500 ms later.
                uiHandler.sendEmptyMessageDelayed(
                        2003, 1500);
                break;
            case 2014 :
                uiHandler.sendEmptyMessage(2014);
                break;
            case 3001 :
                // The tap intent carries the same order under order_detail and type 10, so the tap
                // reaches the grab branch. The order id is passed as the notification call's last
                // argument, and the listener is told with true.
                notifyIntent = new Intent();
                Order newOrder = (Order) intent.getExtras().getSerializable(
                        "order_detail");
                Bundle orderMsgBundle = new Bundle();
                orderMsgBundle.putSerializable("order_detail", newOrder);
                notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notifyIntent.putExtras(orderMsgBundle);
                notifyIntent.setAction("consignee_notify");
                notifyIntent.putExtra("notify_msg_type",
                        notifyTypeGrab);
                CommonUtils.showNotification(R.drawable.ic_launcher,
                        "有新订单过来", "新订单", "点击查看订单信息", notifyIntent,
                        newOrder.getOrderId());
                if (listener != null) {
                    listener.onOrderNotify(newOrder, "新订单", true);
                }
                break;
            case 3012 : {
                // The intent is re-tagged as a cancel notification and kept so the request result
                // can reuse it; its action lets the tap come back to this receiver.
                intent.setAction("consignee_notify");
                intent.putExtra("notify_msg_type",
                        notifyTypeCancel);
                savedIntent = intent;
                // Stored with savedIntent on this receiver, which the ResultForwarder is given;
                // the request is built from the order id and 0.
                pendingOrder = (Order) intent.getExtras().get("order_detail");
                ServiceManager
                        .getInstance()
                        .submitTask(
                                RequestFactory.buildAcceptOrderRequest(
                                        pendingOrder.getOrderId(), 0),
                                new ResultForwarder(this));
            }
            break;

            case 3013 :
                // 查看具体的内容
                // 更新订单状态 回调处理
                currentNotify = intent.getExtras().getParcelable(
                        "notify_bean");
                // DetailCallback is told before the stacked notification is shown; the tap intent
                // carries the order id under intent_obj and type 12.
                Intent linkIntent = new Intent(context,
                        OrderDetailActivity.class);
                linkIntent.putExtra("is_notification", true);
                linkIntent.putExtra("intent_obj", currentNotify.getOrderId());
                if (detailCallback != null) {
                    detailCallback.onNotify(currentNotify);
                }
                linkIntent.setAction("consignee_notify");
                linkIntent
                        .putExtra("notify_msg_type", notifyTypeFinish);
                CommonUtils.showStackNotification(R.drawable.ic_launcher,
                        currentNotify.getTitle(), currentNotify.getTitle(),
                        currentNotify.getNotifyContent(), linkIntent,
                        currentNotify.getOrderId());
                // For status 2, the listed order is updated in place, or a new Order carrying only
                // the id is sent. The listener always gets false here, unlike 3024, which passes
                // whether the order was found.
                if (currentNotify.getOrderStatus() == 2) {
                    // 被取消的订单
                    boolean found = false;
                    Order o = new Order();
                    for (Order os : App.orders) {
                        if (os.getOrderId() == currentNotify.getOrderId()) {
                            o = os;
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        o.setOrderId(currentNotify.getOrderId());
                    }
                    o.setOrderStatus((byte) 2);

                    if (listener != null) {
                        listener.onOrderNotify(o, "订单已被取消", false);
                    }
                }
                break;
            case 3020 :
                // The unchecked cast needs an ArrayList<Order>. Example: a list of 3 orders sets
                // remainingOrders to 3, and NotifyTimerTask runs after 1000 ms and then every 1000
                // ms.
                orderList = (ArrayList<Order>) intent.getExtras().getSerializable("order_list");
                remainingOrders = orderList.size();
                timer = new Timer();
                timerTask = new NotifyTimerTask(this);
                timer.schedule(timerTask, countdownPeriod, countdownPeriod);
                break;
            case 3024 : {
                // The listed order gets the bean's status in place, or a fresh Order with only the
                // id does; found tells the listener which. Without a listener, the search is
                // skipped.
                SignBackBean bean = (SignBackBean) intent.getExtras()
                        .getSerializable("intent_obj");
                if (listener != null) {
                    boolean found = false;
                    Order o = new Order();
                    for (Order os : App.orders) {
                        if (os.getOrderId() == bean.getOrderId()) {
                            o = os;
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        o.setOrderId(bean.getOrderId());
                    }
                    o.setOrderStatus(bean.getStatus());
                    listener.onOrderNotify(o, bean.getDesc(), found);
                }
            }
            break;
            case 4001 :
                // 管理信息的处理
                Message msg = Message.obtain();
                // The task description reaches the handler 4000 ms later.
                msg.obj = intent.getStringExtra("task_desc");
                msg.what = 4001;
                uiHandler.sendMessageDelayed(msg, 4 * 1000);
                break;
            default :
                break;
        }
    }

    /**
     * Order from the last 3012 message, paired with savedIntent.
     */
    Order pendingOrder;
}
