/*
 * Lists completed orders within a time span, paging them through a pull-to-refresh list. The span
 * comes in as a FindTimeBean from the intent, and loadPage turns it into an order request filtered
 * by the completed status, using 0 for both bounds when no bean was passed. Orders live in the
 * static orderList and adapter, which every instance shares; readIntent clears adapter so that
 * refreshAdapter binds a new one to the current ListView. A page opened with resultRequestCode
 * that returns RESULT_OK and an order id removes that order from the list.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.bean.FindTimeBean;
import com.meltelix.tchy.consignee.bean.socketBeans.OrderListBean;
import com.meltelix.tchy.consignee.model.OrderState;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.util.LogUtil;
import com.meltelix.tchy.consignee.view.pullrefresh.PullToRefreshListView;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CanlendarOrderListActivity extends BaseActivity {
	private GeneralTopView titleBar;
	PullToRefreshListView refreshList;
	private ListView listView;

	private int orderStatus = 0;

	private FindTimeBean timeFilter;
	/**
	 * true until the first automatic refresh has been started from
	 * {@link #autoRefresh()}
	 */
	private boolean firstLoad;

	/**
	 * request codes of pages opened from this list
	 */
	public final int resultRequestCode = 1001;
	private final int detailRequestCode = 3027;
	/** the detail viewing order */
	OrderListBean selectedOrder;

	/**
	 * Static, so it outlives the activity and must be reset by readIntent before a new instance
	 * fills its list.
	 */
	public static ItemAdapter adapter;

	int pageIndex = 0;

	/**
	 * Static list shared by every instance and by the adapter built in refreshAdapter.
	 */
	public static List<OrderListBean> orderList = new ArrayList<OrderListBean>();

	/**
	 * Number of orders asked for per page in loadPage.
	 */
	private final int pageSize = 15;

	/** a flag if has more data to load */
	boolean hasMore = true;

	/**
	 * Setting firstLoad here lets autoRefresh start a refresh only once per instance.
	 */
	public CanlendarOrderListActivity() {
		firstLoad = true;
	}

	final void updateRefreshTime() {
		refreshList.setLastUpdatedLabel(CommonUtils.formatDate(new Date(), CommonUtils.dateTimeFormat));
	}

	/**
	 * Both bounds are formatted only for the log; startPage and pageSize go into the request,
	 * whose reply is handled by OrderListCallback.
	 */
	protected void loadPage(int startPage) {
		// A missing filter counts as 0 here as in the request below.
		String startText = CommonUtils.formatMillis((timeFilter == null) ? 0L : this.timeFilter.getStartTime(), CommonUtils.dateTimeFormat);
		String endText = CommonUtils.formatMillis((timeFilter == null) ? 0L : this.timeFilter.getEndTime(), CommonUtils.dateTimeFormat);

		LogUtil.Logger.log("starTime:" + startText);
		LogUtil.Logger.log("endTime:" + endText);
		requestData(RequestFactory.buildOrderListByStatusRequest(orderStatus, startPage, pageSize,
				(timeFilter == null) ? 0L : timeFilter.getStartTime(), (timeFilter == null) ? 0L : timeFilter.getEndTime()), new OrderListCallback(this), false, "加载中...", true);
	}

	@Override
	public void onClick(View v) {
	}

	public void loadData() {
		setConnectionListener(new OrderListMessageHandler(this));
	}

	public void refreshAdapter() {
		// The adapter is created on the first results and only notified afterwards.
		if (adapter == null) {
			adapter = new OrderListAdapter(this, this, orderList, R.layout.list_item_my_order, false);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public void initViews() {
		loadData();
		titleBar = (GeneralTopView) findViewById(R.id.com_title_bar);
		titleBar.setTitle("已完成订单");

		// The status filter is always the completed state, whatever span was passed.
		orderStatus = OrderState.ORDER_COMPLETE.getCode();

		// init order list
		refreshList = (PullToRefreshListView) findViewById(R.id.list_order);
		refreshList.setDivideHeight(0);

		// New pages load by scrolling to the end of the list, not by pulling up.
		refreshList.setPullLoadEnabled(false);
		refreshList.setScrollLoadEnabled(true);

		listView = (ListView) refreshList.getRefreshableView();

		refreshList.setOnRefreshListener(new PullRefreshListener(this));

		listView.setOnItemClickListener(new OrderItemClickListener(this));

		updateRefreshTime();
		autoRefresh();
	}

	public void autoRefresh() {
		// The flag is cleared first, so repeated calls start no further refresh; 500L is passed to
		// startRefresh.
		if (firstLoad) {
			firstLoad = false;
			refreshList.startRefresh(true, 500L);
		}
	}

	public void readIntent() {
		// Clearing the shared adapter makes refreshAdapter attach a fresh one to this activity's
		// ListView instead of notifying one bound to an earlier instance.
		adapter = null;
		timeFilter = (FindTimeBean) getIntent().getSerializableExtra("intent_obj");
		// A network type of -1 shows a toast and the network settings dialog but does not close
		// the activity.
		if (NetworkUtils.getNetworkType(this) == -1) {
			showToast("网络环境不好，请检查网络或者稍候再试");
			DialogManager.getInstance().showNetworkSettingsDialog(this, true, true).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case resultRequestCode:
				// The id defaults to 0 when the extra is missing. Only the first matching order is
				// removed, and the break leaves the for-each loop before its iterator can throw
				// ConcurrentModificationException over the removal.
				long orderId = data.getLongExtra("intent_id", 0);
				for (OrderListBean order : orderList) {
					if (order.getOrderId() == orderId) {
						orderList.remove(order);
						break;
					}
				}
				refreshAdapter();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar_order);
		// initViews registers a handler and starts the auto refresh before readIntent sets
		// timeFilter and clears adapter; loadData then registers a handler a second time.
		initViews();
		readIntent();
		loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
