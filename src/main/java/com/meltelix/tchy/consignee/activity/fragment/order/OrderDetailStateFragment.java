/*
 * Shows one order's progress as a four-step timeline (waiting, departed, arrived, complete) and a
 * bottom action panel, and reacts to taps and pushed status changes. bindOrder stores the order in
 * the shared order field and builds views if they are missing. It then fills the address and
 * contact fields and calls applyState, which sets the step icons and loading animations and then
 * calls updateBottomPanel and updateTimeLabels. Taps on the bottom button branch on the order's
 * current status to open confirm or evaluate dialogs, whose listeners are built with this
 * fragment. onOrderStatusChanged writes a new status into the order and redraws if an
 * OrderDetailActivity is in front, then pushes the status into a static order list chosen by
 * listType.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.order.OrderDetailActivity;
import com.meltelix.tchy.consignee.bean.RootBean;
import com.meltelix.tchy.consignee.bean.StateTimeBean;
import com.meltelix.tchy.consignee.bean.socketBeans.OrderDetail;
import com.meltelix.tchy.consignee.model.EvaluateType;
import com.meltelix.tchy.consignee.model.PaymentPartner;
import com.meltelix.tchy.consignee.model.UploadLogTask;
import com.meltelix.tchy.consignee.model.db.DbManager;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.service.NotifyBroadcastReceiver;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.view.FlexibleRatingBar;

import java.util.ArrayList;

/**
 * 订单详情的订单状态界面
 */
@SuppressLint("NewApi")
public class OrderDetailStateFragment extends BaseFragment implements View.OnClickListener {
	private ImageView waitIcon;
	private ImageView sendIcon;
	private ImageView arriveIcon;
	ImageView completeIcon;
	private ImageView waitLoadingIcon, sendLoadingIcon, arriveLoadingIcon;
	private TextView waiteText, sendText, arriveText, phoneText, terminalContactNameText, terminalContactPhoneText;
	TextView stateCompleteText, valueContentText;
	private RelativeLayout waitLayout, sendLayout, arriveLayout, completeLayout;
	RelativeLayout valueLayout;
	// 基础信息
	private TextView startAddressText, startNavigatorText, startNavigatorView, mileageText, priceText, goodsOwnerText;
	private TextView targetAddressText, targetNavigatorText;
	RelativeLayout bottomLayout;
	ImageView stateIcon;
	TextView stateText, stateButton;
	FlexibleRatingBar ratingBar;
	/**
	 * Last rating and text passed to submitEvaluation; they stay in these fields after the request
	 * is sent.
	 */
	int stars;
	String evaluationContent;
	/**
	 * Set by bindOrder; in onOrderStatusChanged, 0 routes status changes to the undone list, 1 to
	 * the history list, and any other value to neither.
	 */
	private int listType;
	private TextView waitTimeText;
	TextView sendTimeText;
	TextView arriveTimeText;
	TextView completeTimeText;
	TextView valuedTimeText;
	/**
	 * Each animation field stays null until its start method reads the icon background, which is
	 * why every stop method checks for null.
	 */
	AnimationDrawable waitLoadingAnim;
	AnimationDrawable sendLoadingAnim;
	AnimationDrawable arriveLoadingAnim;
	/**
	 * Set by bindOrder; applyState, updateBottomPanel, updateTimeLabels, onClick and
	 * onOrderStatusChanged all read it, so none of them may run before bindOrder.
	 */
	public OrderDetail order;
	long orderId;
	LinearLayout targetRelationLayout;
	/**
	 * Copied from the order at bind time; an empty value makes the matching phone tap show a
	 * toast, and an empty terminal phone makes showArriveState hide the target contact row.
	 */
	String originContactPhone, terminalContactPhone;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_order_state, null);
	}

	@SuppressLint("NewApi")
	public void applyState(byte state) {
		switch (state) {
		case 1:
			startWaitAnimation();
			sendLayout.setVisibility(View.VISIBLE);
			break;
		case 2:
			waiteText.setText("已被取消");
			break;
		case 4:
			startSendAnimation();
			// Stopping is a no-op when the earlier animation never started, e.g. an order bound
			// directly at status 4 never started the wait animation.
			stopWaitAnimation();
			showSendState();
			break;
		case 5:
			startArriveAnimation();
			stopSendAnimation();
			showArriveState();
			break;
		case 6:
			stopArriveAnimation();
			showArriveStates();
			// Only a paid order (isPay 1) gets a payment suffix: cash gets the cash label, the
			// default, Alipay and Tencent partners share the online label, and any other partner
			// falls back to the plain completed text.
			if (order.getIsPay() == 1) {
				switch (PaymentPartner.fromId(order.getPartnerType())) {
				case PARTNER_ID_CASH:
					stateCompleteText.setText("订单完成    (已现金付款)");
					break;
				case PARTNER_ID_DEFAULT:
					stateCompleteText.setText("订单完成    (已在线付款)");
					break;
				case PARTNER_ID_ALIPAY:
					stateCompleteText.setText("订单完成    (已在线付款)");
					break;
				case PARTNER_ID_TENCENT:
					stateCompleteText.setText("订单完成    (已在线付款)");
					break;
				default:
					stateCompleteText.setText("订单完成");
					break;
				}
			} else {
				stateCompleteText.setText("订单完成");
			}
			stateCompleteText.setTextColor(App.instance.getResources().getColor(R.color.red));
			completeIcon.setImageResource(R.drawable.order_comment_pre);
			break;
		default:
			break;
		}
		// Both run for every status, including those the switch ignores, so the panel and times
		// follow the current order each time.
		updateBottomPanel(state);
		updateTimeLabels();
	}

	public void setListType(int listType) {
		this.listType = listType;
	}

	@SuppressLint("CutPasteId")
	@Override
	public void initViews(View view) {
		// Looks up every widget from the given root; the button, both navigators and both phone
		// views get this fragment as click handler.
		waitLoadingIcon = (ImageView) view.findViewById(R.id.state_loading_wait);
		sendLoadingIcon = (ImageView) view.findViewById(R.id.state_loading_send);
		waitLayout = (RelativeLayout) view.findViewById(R.id.state_wait_l);
		sendLayout = (RelativeLayout) view.findViewById(R.id.state_send_l);
		arriveLayout = (RelativeLayout) view.findViewById(R.id.state_arrive_l);
		completeLayout = (RelativeLayout) view.findViewById(R.id.state_complete_l);
		valueLayout = (RelativeLayout) view.findViewById(R.id.state_value_l);
		// 基础信息
		startAddressText = (TextView) view.findViewById(R.id.order_state_start);
		startNavigatorText = (TextView) view.findViewById(R.id.order_state_start_navigator);
		mileageText = (TextView) view.findViewById(R.id.order_state_mileage);
		priceText = (TextView) view.findViewById(R.id.order_state_price);
		goodsOwnerText = (TextView) view.findViewById(R.id.order_state_goods_owner);
		targetAddressText = (TextView) view.findViewById(R.id.order_state_target);
		targetNavigatorText = (TextView) view.findViewById(R.id.order_state_target_navigator);
		targetNavigatorText.setOnClickListener(this);
		waitIcon = (ImageView) view.findViewById(R.id.order_icon_wait);
		sendIcon = (ImageView) view.findViewById(R.id.order_icon_send);
		arriveIcon = (ImageView) view.findViewById(R.id.order_icon_arrive);
		completeIcon = (ImageView) view.findViewById(R.id.order_icon_complete);
		waiteText = (TextView) view.findViewById(R.id.order_state_waite);
		sendText = (TextView) view.findViewById(R.id.state_send_tv);
		arriveText = (TextView) view.findViewById(R.id.state_arrive);
		stateCompleteText = (TextView) view.findViewById(R.id.state_complete);
		arriveLoadingIcon = (ImageView) view.findViewById(R.id.state_loading_arrive);
		phoneText = (TextView) view.findViewById(R.id.order_state_phone);
		phoneText.setOnClickListener(this);
		// Same id as startNavigatorText, so both fields refer to one view; the click listener is
		// set through this second field.
		startNavigatorView = (TextView) view.findViewById(R.id.order_state_start_navigator);
		startNavigatorView.setOnClickListener(this);
		terminalContactNameText = (TextView) view.findViewById(R.id.order_target_relation_name);
		terminalContactPhoneText = (TextView) view.findViewById(R.id.order_target_relation_phone);
		terminalContactPhoneText.setOnClickListener(this);
		bottomLayout = (RelativeLayout) view.findViewById(R.id.state_bottom_l);
		stateIcon = (ImageView) view.findViewById(R.id.state_icon);
		stateText = (TextView) view.findViewById(R.id.state_text);
		stateButton = (TextView) view.findViewById(R.id.state_bt);
		stateButton.setOnClickListener(this);
		valueContentText = (TextView) view.findViewById(R.id.state_value_content);
		ratingBar = (FlexibleRatingBar) view.findViewById(R.id.state_value_rating);
		waitTimeText = (TextView) view.findViewById(R.id.wait_time);
		sendTimeText = (TextView) view.findViewById(R.id.send_time);
		arriveTimeText = (TextView) view.findViewById(R.id.arrive_time);
		completeTimeText = (TextView) view.findViewById(R.id.complete_time);
		valuedTimeText = (TextView) view.findViewById(R.id.valued_time);
		targetRelationLayout = (LinearLayout) view.findViewById(R.id.order_target_relation);
	}

	public void bindOrder(OrderDetail order, int listType) {
		this.order = order;
		// A null waitLayout means initViews has not run, as when bindOrder is called before the
		// fragment has built its view; the layout is then inflated by hand into the inherited
		// rootView so binding can go ahead.
		if (waitLayout == null) {
			if (rootView == null)
				rootView = CommonUtils.inflateLayout(App.getInstance(), R.layout.fragment_main_order_state);
			initViews(rootView);
		}
		waitLayout.setVisibility(View.VISIBLE);
		startAddressText.setText(order.getOriginAddress());
		mileageText.setText(order.getDistance());
		// The price is shown with a currency sign in front.
		priceText.setText("￥" + order.getPrice());
		goodsOwnerText.setText(order.getOriginContact() + "");
		terminalContactNameText.setText(order.getTerminalContact());
		targetAddressText.setText(order.getTerminalAddress());
		orderId = order.getOrderId();
		// The phones are cached before applyState so showArriveState sees this order's terminal
		// phone; listType is set only after applyState, so the redraw does not depend on it.
		originContactPhone = order.getOriginContactPhone();
		terminalContactPhone = order.getTerminalContactPhone();
		applyState(order.getOrderStatus());
		// 标志位(是我的发货单还是历史发货单)
		setListType(listType);
	}

	public void updateBottomPanel(byte currentState) {
		// The rating bar is shown only when the order already has a nonzero star count.
		if (order.getStars() == 0) {
			ratingBar.setVisibility(View.GONE);
		} else {
			ratingBar.setVisibility(View.VISIBLE);
		}
		// Status 1 offers departure and 4 offers the end-point confirmation, 5 and 6 depend on the
		// evaluate type, 0 and 2 hide the panel, and any other status leaves the panel as it was.
		switch (currentState) {
		case 1:
			stateText.setText("已到起点,确认出发");
			stateButton.setText("出发");
			// 判断下状态控制下底部
			bottomLayout.setVisibility(View.VISIBLE);
			stateIcon.setImageResource(R.drawable.order_start_icon);
			break;
		case 2:// 已取消
			bottomLayout.setVisibility(View.GONE);
			break;
		case 0:
			bottomLayout.setVisibility(View.GONE);
			break;
		case 4:// 已到终点
			stateText.setText("已到终点");
			stateButton.setText("确认");
			bottomLayout.setVisibility(View.VISIBLE);
			stateIcon.setImageResource(R.drawable.order_target_icon);
			break;
		case 5:
			if (!TextUtils.isEmpty(order.getEvaluationTime())) {
				valuedTimeText.setText(order.getEvaluationTime());
			}
			// Status 5: DISEVALUATE shows the evaluate prompt, DIRVEREVALUATE shows the stored
			// evaluation and stars, and any other evaluate type changes nothing here.
			EvaluateType evaluteType = EvaluateType.fromCode(order.getEvaluateStatus());
			switch (evaluteType) {
			case DISEVALUATE:
				stateText.setText("请评价货主");
				stateButton.setText("评价");
				// 判断下状态控制下底部
				bottomLayout.setVisibility(View.VISIBLE);
				stateIcon.setImageResource(R.drawable.order_evaluation_icon);
				break;
			case DIRVEREVALUATE:
				valueLayout.setVisibility(View.VISIBLE);
				valueContentText.setText(order.getEvaluation());
				ratingBar.setRating(order.getStars());
				break;
			}
			break;
		case 6:// 订单已完成
			if (!TextUtils.isEmpty(order.getEvaluationTime())) {
				valuedTimeText.setText(order.getEvaluationTime());
			}
			// Status 6: DIRVEREVALUATE and EVALUATED show the stored evaluation and hide the
			// panel; every other type shows the evaluate prompt.
			EvaluateType evaluteType2 = EvaluateType.fromCode(order.getEvaluateStatus());
			switch (evaluteType2) {
			case DIRVEREVALUATE:
				valueLayout.setVisibility(View.VISIBLE);
				valueContentText.setText(order.getEvaluation());
				bottomLayout.setVisibility(View.GONE);
				ratingBar.setRating(order.getStars());
				break;
			case EVALUATED:
				valueLayout.setVisibility(View.VISIBLE);
				valueContentText.setText(order.getEvaluation());
				bottomLayout.setVisibility(View.GONE);
				ratingBar.setRating(order.getStars());
				break;
			default:
				stateText.setText("请评价货主");
				stateButton.setText("评价");
				// 判断下状态控制下底部
				bottomLayout.setVisibility(View.VISIBLE);
				stateIcon.setImageResource(R.drawable.order_evaluation_icon);
				break;
			}
			break;
		}
	}

	@Override
	public void initData() {
		// Wires two sources of updates: a connection listener through registerOrderListener and a
		// detail callback set on NotifyBroadcastReceiver through its static setter, both built
		// with this fragment.
		registerOrderListener();
		App.getNotifyReceiver();
		NotifyBroadcastReceiver.setDetailCallback(new OrderNotifyListener(this));
	}

	public void registerOrderListener() {
		setConnectionListener(new OrderDetailMessageHandler(this));
	}

	/**
	 * Highlights the departed step and reveals the arrive step below it; showArriveState calls it
	 * so the earlier step stays lit.
	 */
	public void showSendState() {
		sendText.setTextColor(App.instance.getResources().getColor(R.color.red));
		sendIcon.setImageResource(R.drawable.order_goods_pre);
		sendLoadingIcon.setVisibility(View.VISIBLE);
		sendLayout.setVisibility(View.VISIBLE);
		arriveLayout.setVisibility(View.VISIBLE);
	}

	public void updateTimeLabels() {
		// Statuses 1 and 2 share the waiting label, so when both appear the later bean in the list
		// wins; beans with other statuses are skipped.
		for (StateTimeBean stateTimeBean : order.getTimeBeans()) {
			switch (stateTimeBean.status) {
			case 1:
				waitTimeText.setText(stateTimeBean.time);
				break;
			case 2:
				waitTimeText.setText(stateTimeBean.time);
				break;
			case 4:
				sendTimeText.setText(stateTimeBean.time);
				break;
			case 5:
				arriveTimeText.setText(stateTimeBean.time);
				break;
			case 6:
				completeTimeText.setText(stateTimeBean.time);
				break;
			}
		}
	}

	private void startWaitAnimation() {
		// Each start method casts the loading icon's background to AnimationDrawable, so the
		// layout must give these icons an animation background or the cast fails.
		waitLoadingAnim = (AnimationDrawable) waitLoadingIcon.getBackground();
		waitLoadingAnim.start();
	}

	private void startSendAnimation() {
		sendLoadingAnim = (AnimationDrawable) sendLoadingIcon.getBackground();
		sendLoadingAnim.start();
	}

	private void startArriveAnimation() {
		arriveLoadingAnim = (AnimationDrawable) arriveLoadingIcon.getBackground();
		arriveLoadingAnim.start();
	}

	private void stopWaitAnimation() {
		if (waitLoadingAnim != null) {
			waitLoadingAnim.stop();
		}
	}

	private void stopSendAnimation() {
		if (sendLoadingAnim != null) {
			sendLoadingAnim.stop();
		}
	}

	private void stopArriveAnimation() {
		if (arriveLoadingAnim != null) {
			arriveLoadingAnim.stop();
		}
	}

	final void showArriveState() {
		// Calling showSendState first means an order bound straight into status 5 or 6 also shows
		// the departed step.
		showSendState();
		arriveText.setTextColor(App.instance.getResources().getColor(R.color.red));
		arriveIcon.setImageResource(R.drawable.order_map_pre);
		arriveLoadingIcon.setVisibility(View.VISIBLE);
		completeLayout.setVisibility(View.VISIBLE);
		// 没有终点联系人电话时,把目标联系人都隐藏掉
		if (TextUtils.isEmpty(terminalContactPhone)) {
			targetRelationLayout.setVisibility(View.GONE);
		}
	}

	final void showArriveStates() {
		showSendState();
		showArriveState();
	}

	final void completeOrder() {
		// Holds the order's lock while it removes the order's tag, saves its route state as
		// completed and starts an upload of the recorded coordinates.
		synchronized (order) {
			App.tags.remove(order.getOrderId() + "");
			CommonUtils.saveOrderRootState(App.instance, order.getOrderId() + "", "completed");
			String tips = DbManager.getInstance().queryPointList(App.instance, "order_root_table", order.getOrderId() + "");
			if (tips != null) {
				// The stored point list is one string of JSON records joined by a pipe, escaped
				// because split takes a regex; two records with one pipe between them give two
				// RootBean entries.
				String[] split = tips.split("\\|");
				ArrayList<RootBean> rootBeans = new ArrayList<RootBean>();
				for (String json : split) {
					rootBeans.add(CommonUtils.fromJson(json, RootBean.class));
				}
				LogUtil.Logger.log("记录到达坐标数据：" + CommonUtils.toJson(rootBeans));
				new UploadLogTask(rootBeans, order.getOrderId() + "").execute();
			} else {
				// With no stored points the upload task is still started, with a null list.
				new UploadLogTask(null, order.getOrderId() + "").execute();
			}
		}
	}

	private void confirmArrivalAtStart() {
		// The status-1 button leads here, the status-4 button to the end-point version below; both
		// confirm listeners are built with this fragment.
		DialogManager.getInstance().showConfirmDialog(getActivity(), new ConfirmStatusFourDialogListener(this), "请确认是否到达起点?", "确认到达", "取消");
	}

	private void confirmArrivalAtTarget() {
		DialogManager.getInstance().showConfirmDialog(getActivity(), new ConfirmStatusFiveDialogListener(this), "请确认是否到达终点?", "确认到达", "取消");
	}

	private void navigateToStart() {
		DialogManager.getInstance().showNavigateDialog(getActivity(), new BaiduMapStartCheckListener(this));
	}

	private void navigateToTarget() {
		DialogManager.getInstance().showNavigateDialog(getActivity(), new BaiduMapTargetCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		// The bottom button acts on the order's current status rather than on the last state
		// drawn: 1 and 4 ask for arrival confirmation, 5 and 6 open the evaluate dialog with
		// different listeners, and other statuses do nothing.
		switch (v.getId()) {
		case R.id.state_bt:
			switch (order.getOrderStatus()) {
			case 1:
				confirmArrivalAtStart();
				break;
			case 4:
				confirmArrivalAtTarget();
				break;
			case 5:// 进入到评价输入界面
				DialogManager.getInstance().showEvaluateDialog(getActivity(), new OrderStarRatingListener(this));
				break;
			case 6:// 对订单进行评价
				DialogManager.getInstance().showEvaluateDialog(getActivity(), new OrderEvaluateRatingListener(this));
				break;
			}
			break;
		case R.id.order_target_relation_phone:// 联系订单目标地址联系人
			// An empty number shows a toast and stops; the activity check avoids building the
			// dialog while the fragment has no activity.
			if (TextUtils.isEmpty(terminalContactPhone)) {
				showToast("未获取到终点联系人的电话号码");
				return;
			}
			if (getActivity() != null) {
				DialogManager.getInstance().showContactDialog(getActivity(), terminalContactPhone, new CopySecondNumberDialogListener(this));
			}
			break;
		case R.id.order_state_target_navigator:// 订单目标地址导航
			navigateToTarget();
			break;
		case R.id.order_state_start_navigator:// 订单发货地址导航
			navigateToStart();
			break;
		case R.id.order_state_phone:// 联系货主的电话号码
			if (TextUtils.isEmpty(originContactPhone)) {
				showToast("未获取到货主的电话号码");
				return;
			}
			if (getActivity() != null) {
				DialogManager.getInstance().showContactDialog(getActivity(), originContactPhone, new CopyFirstNumberDialogListener(this));
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	void submitEvaluation(int orderStar, String evaluation) {// 评论订单---网络请求
		// Stores the rating and text in fields, then sends them with the orderId cached by
		// bindOrder.
		stars = orderStar;
		evaluationContent = evaluation;
		requestData(RequestFactory.buildEvaluateRequest(orderId, stars, 0, evaluationContent), new OrderEvaluateServiceCallback(this), true, "正在提交您评价...", true);
	}

	void onOrderStatusChanged(long orderID, byte status) {
		// The shown order changes only when an OrderDetailActivity is in front and the ids match,
		// so pushes for other orders leave this view alone.
		if (App.getInstance().getCurrentActivity() instanceof OrderDetailActivity && orderID == order.getOrderId()) {
			order.setOrderStatus(status);
			applyState(status);
		}
		// 更改当前几种状态
		switch (listType) {
		// This list update runs for every push whatever the id, using the static list and adapter
		// of the undone (0) or history (1) fragment.
		case 0:
			OrderMyFragment.updateOrderState(OrderMyUndoneFragment.orderList, OrderMyUndoneFragment.adapter, orderID, status);
			break;
		case 1:
			OrderMyFragment.updateOrderState(OrderMyHistoryFragment.orderList, OrderMyHistoryFragment.adapter, orderID, status);
			break;
		}
	}

	void fetchOrderState(byte status) {
		// Requests a status refresh for the cached orderId with the given status; the reply goes
		// to OrderStateServiceCallback built with this fragment.
		requestData(RequestFactory.buildRefreshOrderStatusRequest(orderId, status), new OrderStateServiceCallback(this), true, "加载中...", true);
	}

}
