/*
 * Presents one incoming order and handles the response to it. Construction fills the views from
 * the Order, shows the dialog and starts a countdown; the order status then selects the success,
 * waiting, cancelled or failed layout. A tap on the grab area sends either a sign-up request or an
 * accept request, depending on the order's wait time. SignCallback, GrabCallback and
 * NewOrderMessageHandler are each given this dialog, and the pop-up and failure countdowns share
 * one timer field.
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
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.view.Panel;

@SuppressWarnings("deprecation")
public class NewOrderDialog extends BaseDialog implements View.OnClickListener {
	
	private ImageView closeView;
	private LinearLayout panelHandle;
	private TextView distanceView;
	private TextView priceView;
	private TextView startView;
	private TextView targetView;
	private TextView serviceView;
	private TextView markView;
	private LinearLayout grabLayout;
	private RelativeLayout waitLayout;
	private TextView timeView;
	private ImageView orderTypeView;
	private RelativeLayout failLayout;
	private TextView failTimeView;
	private RelativeLayout successLayout;
	private RelativeLayout titleLayout;
	private RelativeLayout titleCancelLayout;
	private RelativeLayout cancelLayout;
	private LinearLayout passRoot;
	ImageView iconView;
	private Panel bottomPanel;
	
	private Context hostContext;
	
	private CountDownTimer countDownTimer;
	private ImageView refreshView;
	OrderListener listener;
	
	private StringBuilder addressBuilder;
	
	/**
	 * Toggled by panelHandle clicks to decide whether the next click opens or closes bottomPanel.
	 */
	boolean panelExpanded = false;
	
	private final int kind = 0;
	
	/**
	 * order, failText and listener are stored before bindOrder because bindOrder reads them
	 * through completeOrder, showFailure and the callbacks. Construction also shows the dialog,
	 * since bindOrder calls showAndCountDown. The field initializers for the timeouts and failed
	 * run before this body, so their defaults are already in place.
	 */
	public NewOrderDialog(Context context, int theme, ViewGroup.LayoutParams layoutParams, Order order, String failText, OrderListener listener) {
		super(context, theme);
		this.hostContext = context;
		this.order = order;
		this.failText = failText;
		this.listener = listener;
		
		View contentView = CommonUtils.inflateLayout(context, R.layout.dialog_order_new);
		setContentView(contentView);
		closeView = (ImageView) findViewById(R.id.close);
		closeView.setOnClickListener(this);
		setCanceledOnTouchOutside(false);
		initViews(contentView);
		bindOrder(context, order);
		setupListeners();
	}
	
	private long orderId;
	
	/**
	 * Defaults in milliseconds; bindOrder overwrites popUpTime and waitTime when the order carries
	 * a non-zero wait time.
	 */
	private int popUpTime = 30000;
	private int waitTime = 30000;
	private int failTimeout = 10000;
	
	boolean failed = false;
	
	/**
	 * Cancels any running timer first, so at most one countdown is active; the new timer ticks
	 * every 1000 ms over the given total.
	 */
	public void startCountDown(int millisecond, TextView textView, String stringBegin){
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
		countDownTimer = new NewOrderCountDownTimer(this, millisecond, 1000, textView, stringBegin);
		countDownTimer.start();
	}
	
	Order order;
	
	public void bindOrder(Context context, Order order) {
		orderId = order.getOrderId();
		priceView.setText(order.getPrice()+"");
		startView.setText(order.getStartAddress());
		targetView.setText(order.getTargetAddress());
		serviceView.setText(OtherService.labelsFor(order.getOtherService()));
		markView.setText(order.getMark());
		// A match with this fixed appointment-time label shows dialog_shishi and a distance line;
		// any other value shows dialog_yuyue and the appointment time itself.
		if (order.getAppointmentTime().equals("立即用车")) {
			orderTypeView.setImageResource(R.drawable.dialog_shishi);
			distanceView.setText(new StringBuffer("距您")
					.append(order.getDistance()).toString());
		} else {
			orderTypeView.setImageResource(R.drawable.dialog_yuyue);
			distanceView.setText(order.getAppointmentTime());
		}
		// Each waypoint adds one inflated row to passRoot. The row text is city, then district,
		// then address, skipping an empty city or district: city "X", an empty district and
		// address "Y" give "XY". Rows are appended to whatever passRoot already holds.
		if (null != order.getOrderWays() && order.getOrderWays().size() > 0) {	
			passRoot.setVisibility(View.VISIBLE);
			for (int i = 0; i < order.getOrderWays().size(); i++) {	
				addressBuilder = new StringBuilder();
				 View child = CommonUtils.inflateLayout(context, R.layout.pass_root_order_dialog);
			     TextView  passName = (TextView) child.findViewById(R.id.pass_name);
					String city = order.getOrderWays().get(i).getPointCity();
					String district = order.getOrderWays().get(i).getPointDistrict();
					String contactName = order.getOrderWays().get(i).getPointContactName();
					String contactMoblie = order.getOrderWays().get(i).getPointContactMobileNum();
					if(!TextUtils.isEmpty(city)){
						addressBuilder.append(city);
					}
					if(!TextUtils.isEmpty(district)){
						addressBuilder.append(district);
					}
					addressBuilder.append(order.getOrderWays().get(i).getPointAddress());
					passName.setText(addressBuilder.toString());
					passRoot.addView(child);
			     }				
			}
		
		// Order times arrive in seconds and are used only when waitTime is non-zero: pop-up 20 and
		// wait 15 become 20000 and 15000 ms, while a zero wait time keeps both 30000 ms defaults.
		if(0 != order.getWaitTime()){
			popUpTime = order.getPopUpTime()*1000;
			waitTime = order.getWaitTime()*1000;
		}
		
		// The pop-up countdown starts before the status switch. Statuses 1, 2 and 7 then cancel
		// it, status 8 replaces it with the failure countdown, and status 0 or any other value
		// leaves it running.
		showAndCountDown();
		
		switch (order.getOrderStatus()) {
		case 0:
			if(null != listener){
				listener.onPending(order);
			}
			break;
		case 1:
			completeOrder(order.getOriginContact(), order.getOriginMobileNum());
			break;
		case 2:
			showCancelled();
			break;
		case 7:
			showRefresh();
			break;
		case 8:
			showFailure(failText);
			break;
		default:
			break;
		}
	}
	
	public void initViews(View contentView){
		iconView = (ImageView) contentView.findViewById(R.id.dialog_icon);
		bottomPanel = (Panel) contentView.findViewById(R.id.bottomPanel);
		bottomPanel.setOnPanelListener(new PanelStateListener(this));
		panelHandle = (LinearLayout) contentView.findViewById(R.id.panelHandle);
		panelHandle.setOnClickListener(this);
		distanceView = (TextView) contentView.findViewById(R.id.dialog_distance);
		priceView = (TextView) contentView.findViewById(R.id.dialog_price);
		startView = (TextView) contentView.findViewById(R.id.dialog_start);
		targetView = (TextView) contentView.findViewById(R.id.dialog_target);
		serviceView = (TextView) contentView.findViewById(R.id.dialog_service);
		markView = (TextView) contentView.findViewById(R.id.dialog_mark);
		grabLayout = (LinearLayout) contentView.findViewById(R.id.dialog_grab_l);
		grabLayout.setOnClickListener(this);
		waitLayout = (RelativeLayout) contentView.findViewById(R.id.dialog_waite_l);
		timeView = (TextView) contentView.findViewById(R.id.dialog_time);
		passRoot = (LinearLayout) contentView.findViewById(R.id.detail_pass_root);
		orderTypeView = (ImageView) contentView.findViewById(R.id.dialog_order_type);
		failLayout = (RelativeLayout) contentView.findViewById(R.id.dialog_fail_l);
		refreshView = (ImageView) contentView.findViewById(R.id.dialog_waite_refresh);
		failTimeView = (TextView) contentView.findViewById(R.id.dialog_fail_time);
		successLayout = (RelativeLayout) contentView.findViewById(R.id.dialog_success_l);
		successLayout.setOnClickListener(this);
		titleLayout = (RelativeLayout) contentView.findViewById(R.id.dialog_title_l);
		titleCancelLayout = (RelativeLayout) contentView.findViewById(R.id.dialog_title_cansle_l);
		cancelLayout = (RelativeLayout) contentView.findViewById(R.id.dialog_cansle_l);
		cancelLayout.setOnClickListener(this);
	}
	
	/**
	 * Marks the shared order as status 1 with the given origin contact, swaps the grab area for
	 * the success area, and hides the close button. The order id, as a decimal string, is saved
	 * with state "uncomplete" and added to App.tags before the countdown stops and the listener is
	 * notified.
	 */
	public void completeOrder(String originContact, String originMobileNum) {
		order.setOriginContact(originContact);
		order.setOriginMobileNum(originMobileNum);
		order.setOrderStatus((byte) 1);
		grabLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
		closeView.setVisibility(View.GONE);
		CommonUtils.saveOrderRootState(App.instance, order.getOrderId() + "", "uncomplete");
		App.tags.add(order.getOrderId() + "");
		cancelCountDown();
		if (null != listener) {
			listener.onCompleted(order);
		}
	}
	
	/**
	 * Sets failed so that a later close click removes the order from App.orders. The failure
	 * countdown runs for failTimeout on failTimeView, prefixed by the reason plus "~"; a null
	 * reason becomes "null~" through String.valueOf.
	 */
	public void showFailure(String failureReason) {
		failed = true;
		grabLayout.setVisibility(View.GONE);
		failLayout.setVisibility(View.VISIBLE);
		startCountDown(failTimeout, failTimeView, new StringBuilder(String.valueOf(failureReason)).append("~").toString());
		if (null != listener) {
			listener.onFailed(order);
		}
	}
	
	public void setupListeners(){
		setConnectionListener(new NewOrderMessageHandler(this));
	}
	
	public void showAndCountDown() {
		show();
		startCountDown(popUpTime, timeView, "");
	}
	
	public void cancelCountDown(){
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
	}
	
	public interface OrderListener {
		public void onCompleted(Order order);
		public void onFailed(Order order);
		public void onPending(Order order);
		public void onGrabbed(Order order);
	}
	
	private String failText;
	public void showRefresh() {
		grabLayout.setVisibility(View.GONE);
		waitLayout.setVisibility(View.VISIBLE);
		closeView.setVisibility(View.GONE);
		AnimationHelper.getInstance().playAnimation(refreshView, R.anim.anim_refresh);
		cancelCountDown();
	}
	
	/**
	 * Shows the cancelled title and body and makes the normal title INVISIBLE, so it keeps its
	 * space; with close hidden, the cancel area is the way out.
	 */
	public void showCancelled() {
		AppUtils.startMediaService(3);
		titleCancelLayout.setVisibility(View.VISIBLE);
		cancelLayout.setVisibility(View.VISIBLE);
		grabLayout.setVisibility(View.GONE);
		titleLayout.setVisibility(View.INVISIBLE);
		closeView.setVisibility(View.GONE);
		cancelCountDown();
	}
	
	/**
	 * Sign-up request for orders with a wait time; it uses the same progress text as
	 * grabImmediately but passes false instead of true as the last argument.
	 */
	public void grabWithWait() {
		requestData(RequestFactory.buildOrderSignUpRequest(orderId), new SignCallback(this), true, "正在努力抢单中...", false);
	}
	
	public void grabImmediately() {
		requestData(RequestFactory.buildAcceptOrderRequest(orderId, 0L), new GrabCallback(this), true, "正在努力抢单中...", true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.panelHandle:
			if( panelExpanded ){
				panelExpanded = false;
				bottomPanel.setOpen(false, true);
			}else{
				panelExpanded = true;
				bottomPanel.setOpen(true, true);
			}
			break;
		case R.id.close:
			if (failed) {
				App.orders.remove(order);
			}
			this.dismiss();
			// The notification id is the order id cast to int, so an id beyond the int range wraps
			// instead of matching the long value.
			CommonUtils.notificationManager.cancel((int) order.getOrderId());
			break;
		case R.id.dialog_grab_l:
			// A zero wait time accepts the order at once, and any other value signs up instead; in
			// both cases the notification is cancelled before the request result is known.
			if(order.getWaitTime() == 0){
				grabImmediately();
			}else{
				grabWithWait();
			}
			CommonUtils.notificationManager.cancel((int) order.getOrderId());
			break;
		case R.id.dialog_success_l:
			LogUtil.Logger.log("orderID:" + order.getOrderId());
			// Starts OrderDetailActivity from hostContext, the constructor's context, passing the
			// order id as a long extra under "intent_obj".
			Intent intent = new Intent(hostContext, OrderDetailActivity.class);
			intent.putExtra("intent_obj", order.getOrderId());
			hostContext.startActivity(intent);
			AnimationHelper.overrideExitTransition(hostContext);
			this.dismiss();
			break;
		case R.id.dialog_cansle_l:		
			this.dismiss();
			break;

		default:
			break;
		}
	}

}
