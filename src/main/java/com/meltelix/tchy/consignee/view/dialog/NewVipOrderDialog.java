/*
 * Popup that offers a VIP order and tracks the user's sign-up. The constructor finds the views,
 * fills them from the Order and installs a message handler, and the filling step already shows the
 * dialog and starts a 30-second countdown. The order status picks the first panel: grab,
 * cancelled, signed up or sign-up failed. Tapping grab sends a sign-up request through
 * SignCallback, which posts the reply as code 3023, and NewVipOrderMessageHandler turns that reply
 * into the success or failure panel.
 */
package com.meltelix.tchy.consignee.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseDialog;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.order.OrderDetailActivity;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.support.OtherService;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.LogUtil;

public class NewVipOrderDialog extends BaseDialog implements View.OnClickListener {
    private Context hostContext;
    /**
     * Package-private because VipOrderCountDownTimer reads the order id when it finishes.
     */
    Order order;
    /**
     * Holds the constructor's content argument, which bindOrder reads only as the failure text for
     * status 8.
     */
    private String countdownPrefix;
    /**
     * Copied from the order in bindOrder and sent with the sign-up request.
     */
    private long orderId;
    private TextView titleOne, titleTwo;
    /**
     * 路由信息
     */
    private LinearLayout passRoot;
    private TextView startText, targetText, serviceText, markText, timeText, failTimeText;
    private LinearLayout grabLayout;
    private RelativeLayout waitLayout;
    private ImageView waitRefresh;
    /**
     * The single current timer, which startCountDown cancels before replacing it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Countdown lengths in milliseconds: 30 s while the dialog is first shown and 10 s after a
     * failed sign-up.
     */
    private int showTimeout = 30 * 1000;
    private int waitTimeout = 30 * 1000;
    private int failTimeout = 10 * 1000;
    private ImageView closeButton;

    private RelativeLayout titleLayout, cancelLayout, signLayout, signSuccessLayout, notSelectedLayout, signFailLayout;
    private LinearLayout titleCancelLayout, signSendLayout;
    private TextView cancelTitleOne, cancelTitleTwo;
    private TextView signFailText;
    private ImageView moneyIcon;

    private StringBuilder addressBuilder;

    private StringBuilder detailBuilder;
    //关闭时是否需要移除该订单
    boolean needRemove = false;

    public NewVipOrderDialog(Context context, int theme, ViewGroup.LayoutParams wmParams, Order order, String content) {
        super(context, theme);
        this.hostContext = context;
        this.order = order;
        this.countdownPrefix = content;
        View view = CommonUtils.inflateLayout(context, R.layout.dialog_order_vip_new);
        setContentView(view);

        // Looked up on the dialog outside initViews; the cancel and failure panels hide it.
        closeButton = (ImageView) findViewById(R.id.close);
        closeButton.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
        // initViews must run before bindOrder, because bindOrder writes to those views and also
        // shows the dialog; the handler is installed only after that.
        initViews(view);
        bindOrder(context, order);
        registerCallback();
    }

    /**
     * @param timeout     超时时间，毫秒
     * @param textView    显示倒计时的控件
     * @param countdownPrefix 字符串的前缀
     */
    public void startCountDown(int timeout, TextView textView, String countdownPrefix) {
        // Cancelling first stops the previous timer from ticking into its text view or reaching
        // onFinish, which could dismiss the dialog.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new VipOrderCountDownTimer(this, timeout, 1000L, textView, countdownPrefix);
        countDownTimer.start();
    }


    /**
     * 数据绑定
     *
     * @param context
     * @param order
     */
    public void bindOrder(Context context, Order order) {
        // Called from the constructor. Waypoint rows are appended to passRoot without clearing it,
        // so another call on the same dialog would add them again.
        this.orderId = order.getOrderId();
        titleTwo.setText(order.getPrice() + "");
        startText.setText(order.getStartAddress());
        targetText.setText(order.getTargetAddress());
        serviceText.setText(OtherService.labelsFor(order.getOtherService()));
        markText.setText(order.getMark());
        // The title is the fixed prefix followed by the appointment time; showGrabState and
        // showSignSending rebuild the same text.
        titleOne.setText(new StringBuffer("每天").append(order.getAppointmentTime()).toString());
        if (null != order.getOrderWays() && order.getOrderWays().size() > 0) {
            passRoot.setVisibility(View.VISIBLE);
            for (int i = 0; i < order.getOrderWays().size(); i++) {
                // Each waypoint gets its own inflated row. The name joins city, district and
                // address with no separator and skips an empty city or district, so city A, an
                // empty district and address B give AB.
                addressBuilder = new StringBuilder();
                View itemView = CommonUtils.inflateLayout(context, R.layout.pass_root);
                TextView passName = (TextView) itemView.findViewById(R.id.pass_name);
                String city = order.getOrderWays().get(i).getPointCity();
                String district = order.getOrderWays().get(i).getPointDistrict();
                String contactName = order.getOrderWays().get(i).getPointContactName();
                String contactMob = order.getOrderWays().get(i).getPointContactMobileNum();
                if (!TextUtils.isEmpty(city)) {
                    addressBuilder.append(city);
                }
                if (!TextUtils.isEmpty(district)) {
                    addressBuilder.append(district);
                }
                addressBuilder.append(order.getOrderWays().get(i).getPointAddress());
                passName.setText(addressBuilder.toString());
                detailBuilder = new StringBuilder();
                TextView passDetail = (TextView) itemView.findViewById(R.id.pass_detail);
                // The detail is the name and mobile joined by two spaces. It stays hidden when
                // both are empty, and a mobile with no name starts with the two spaces.
                if (!TextUtils.isEmpty(contactName)) {
                    detailBuilder.append(contactName);
                }
                if (!TextUtils.isEmpty(contactMob)) {
                    detailBuilder.append("  ");
                    detailBuilder.append(contactMob);
                }
                if (!TextUtils.isEmpty(detailBuilder.toString())) {
                    passDetail.setVisibility(View.VISIBLE);
                    passDetail.setText(detailBuilder.toString());
                }
                passRoot.addView(itemView);
            }
        }

        // The dialog is already counting down when the status switch runs. The cancel and
        // signed-up panels stop that countdown, and status 8 replaces it with the 10-second
        // failure countdown.
        showAndCountDown();
        switch (order.getOrderStatus()) {
            case 0:
                showGrabState();
                break;
            case 2:
                showCancelState();
                break;
            case 7:
                showSignSuccess();
                break;
            case 8:
                showSignFail(countdownPrefix);
                break;
            default:
                break;
        }
    }

    /**
     * Must run before bindOrder: it finds every view that bindOrder and the state methods use and
     * sends taps on the grab, cancel and signed-up panels to onClick.
     */
    public void initViews(View view) {
        titleOne = (TextView) view.findViewById(R.id.dialog_title_one);
        titleTwo = (TextView) view.findViewById(R.id.dialog_title_two);
        startText = (TextView) view.findViewById(R.id.dialog_start);
        targetText = (TextView) view.findViewById(R.id.dialog_target);
        serviceText = (TextView) view.findViewById(R.id.dialog_service);
        markText = (TextView) view.findViewById(R.id.dialog_mark);
        grabLayout = (LinearLayout) view.findViewById(R.id.dialog_grab_l);
        grabLayout.setOnClickListener(this);
        waitLayout = (RelativeLayout) view.findViewById(R.id.dialog_waite_l);
        timeText = (TextView) view.findViewById(R.id.dialog_time);
        passRoot = (LinearLayout) view.findViewById(R.id.detail_pass_root);
        waitRefresh = (ImageView) view.findViewById(R.id.dialog_waite_refresh);
        failTimeText = (TextView) view.findViewById(R.id.dialog_fail_time);

        titleLayout = (RelativeLayout) view.findViewById(R.id.dialog_title_l);
        titleCancelLayout = (LinearLayout) view.findViewById(R.id.dialog_title_cansle_l);
        cancelLayout = (RelativeLayout) view.findViewById(R.id.dialog_cansle_l);
        cancelLayout.setOnClickListener(this);
        signLayout = (RelativeLayout) view.findViewById(R.id.dialog_sign_l);
        signLayout.setOnClickListener(this);
        signSuccessLayout = (RelativeLayout) view.findViewById(R.id.dialog_sign_success_l);
        signSendLayout = (LinearLayout) view.findViewById(R.id.dialog_sign_send_l);
        notSelectedLayout = (RelativeLayout) view.findViewById(R.id.dialog_notselected_l);
        signFailLayout = (RelativeLayout) view.findViewById(R.id.dialog_sign_fail_l);
        cancelTitleOne = (TextView) view.findViewById(R.id.cansle_title_one);
        cancelTitleTwo = (TextView) view.findViewById(R.id.cansle_title_two);
        signFailText = (TextView) view.findViewById(R.id.dialog_sign_fail_tv);
        moneyIcon = (ImageView) view.findViewById(R.id.dialog_money_icon);
    }

    /**
     * 报名失败
     */
    public void showSignFail(String result) {
        cancelTitleOne.setText("报名失败");
        cancelTitleTwo.setText("请重新报名");
        closeButton.setVisibility(View.GONE);
        grabLayout.setVisibility(View.GONE);
        titleCancelLayout.setVisibility(View.VISIBLE);
        signFailLayout.setVisibility(View.VISIBLE);
        needRemove = true;
        startCountDown(failTimeout, signFailText, new StringBuilder(String.valueOf(result)).append("~").toString());
    }

    /**
     * 注册订单详情消息的回调，用于一些异步操作的事件处理
     */
    public void registerCallback() {
        // NewVipOrderMessageHandler maps 3023 replies to showSignSuccess when the result is 0 and
        // to showSignFail otherwise.
        setConnectionListener(new NewVipOrderMessageHandler(this));
    }

    /**
     * 显示对话框并且进行倒计时
     */
    public void showAndCountDown() {
        show();
        startCountDown(showTimeout, timeText, "");
    }

    /**
     * A cancelled timer never reaches onFinish, so the dialog stays open until the user closes it.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 待抢状态
     */
    public void showGrabState() {
        // Restores the same title and price that bindOrder set and reveals the grab button.
        titleOne.setText(new StringBuffer("每天").append(order.getAppointmentTime()).toString());
        titleTwo.setText(order.getPrice() + "");
        grabLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 报名成功状态
     */
    public void showSignSuccess() {
        // Reached on status 7 or on a successful 3023 reply. The countdown is stopped so the
        // dialog waits open, and the title and price lines show status text instead.
        titleOne.setText("报名成功");
        titleTwo.setText("请等待结果");
        moneyIcon.setVisibility(View.GONE);
        grabLayout.setVisibility(View.GONE);
        signLayout.setVisibility(View.VISIBLE);
        cancelCountDown();
    }

    /**
     * 正在报名
     */
    public void showSignSending() {
        // Runs when the signed-up panel is tapped: the title and price return, that panel is
        // hidden and the refresh animation plays, but no countdown is restarted.
        titleOne.setText(new StringBuffer("每天").append(order.getAppointmentTime()).toString());
        titleTwo.setText(order.getPrice() + "");
        signLayout.setVisibility(View.GONE);
        moneyIcon.setVisibility(View.VISIBLE);
        waitLayout.setVisibility(View.VISIBLE);
        AnimationHelper.getInstance().playAnimation(waitRefresh, R.anim.anim_refresh);
    }


    /**
     * 取消状态
     */
    public void showCancelState() {
        AppUtils.startMediaService(3);
        titleCancelLayout.setVisibility(View.VISIBLE);
        cancelLayout.setVisibility(View.VISIBLE);
        grabLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.INVISIBLE);
        closeButton.setVisibility(View.GONE);
        // With the countdown stopped, the cancelled notice stays until the cancel panel is tapped,
        // which dismisses the dialog.
        cancelCountDown();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_grab_l:
                // Grab sends the sign-up; its reply (3023) switches to the signed or failed layout.
                requestData(RequestFactory.buildOrderSignUpRequest(orderId), new SignCallback(this), true, "正在努力抢单中...", false);
                break;
            case R.id.dialog_success_l:
                // The order id goes as the intent_obj extra, and the exit transition is applied
                // before the dialog is dismissed.
                Intent intent = new Intent(hostContext, OrderDetailActivity.class);
                intent.putExtra("intent_obj", order.getOrderId());
                hostContext.startActivity(intent);
                AnimationHelper.overrideExitTransition(hostContext);
                dismiss();
                break;
            case R.id.dialog_cansle_l:
                dismiss();
                break;
            case R.id.dialog_sign_l:
                showSignSending();
                break;
            case R.id.close:
                if (needRemove) {
                    LogUtil.Logger.log("isNeedRemove:" + needRemove);
                    App.orders.remove(order);
                }
                dismiss();
                break;
        }
    }
}
