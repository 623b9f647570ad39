/*
 * Lists income and expense records ("收支明细") page by page for a chosen period. Three tabs set
 * periodType to 0 for month, 1 for week and 2 for day. Switching tabs clears the shared budgets
 * list, refreshes the adapter so the old rows disappear, resets pageIndex to 0 and requests the
 * first page. loadBudgets sends the period, the page index and a page size of 15, and passes the
 * reply to RedEnvelopeResultCallback. The refresh, item-click and connection listeners also
 * receive this activity.
 */
package com.meltelix.tchy.consignee.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.BaseActivity;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.bean.socketBeans.BudgetBean;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.view.pullrefresh.PullToRefreshListView;
import com.meltelix.tchy.consignee.view.widget.GeneralTopView;

import java.util.ArrayList;
import java.util.Date;

/**
 * 红包列表
 */
public class RedEnvelopeListActivity extends BaseActivity {
	private GeneralTopView titleBar; // 标题栏
	private TextView monthView; // 月
	private TextView weekView; // 周
	private TextView dayView; // 日

	private ItemAdapter adapter;

	private ListView listView;

	private int grayColor = Color.parseColor("#808080");

	private int redColor = Color.parseColor("#ff0000");

	PullToRefreshListView refreshListView;

	/**
	 * Period sent with every request: 0 month, 1 week, 2 day. The default of 0 selects month.
	 */
	byte periodType;

	BudgetBean budget;

	final void updateRefreshTime() {
		refreshListView.setLastUpdatedLabel(CommonUtils.formatDate(new Date(), CommonUtils.dateTimeFormat));
	}

	/**
	 * Zero-based page to request next; every tab switch resets it to 0.
	 */
	int pageIndex = 0;
	private final int pageSize = 15;

	/**
	 * Backing list of the adapter. It is cleared in place on tab switches, so the adapter keeps
	 * the same reference.
	 */
	ArrayList<BudgetBean> budgets = new ArrayList<BudgetBean>();

	boolean weekSelected = false;

	protected void loadBudgets(int index) {
		// Requests one page of pageSize records for the current period. Boolean.FALSE, the loading
		// message and true are passed straight through to requestData.
		requestData(RequestFactory.buildIncomeDetailRequest(periodType, index, pageSize), new RedEnvelopeResultCallback(this), Boolean.FALSE, "正在获取收支明细数据...", true);
	}

	boolean autoLoad = true;

	public void initViews() {
		// Despite its name, this only installs the connection listener; the views are bound in
		// initData.
		setConnectionListener(new RedEnvelopeMessageHandler(this));
	}

	public void initData() {// 初始化 init控件
		titleBar = (GeneralTopView) this.findViewById(R.id.com_title_bar);
		titleBar.setTitle("收支明细");

		monthView = (TextView) this.findViewById(R.id.tv_month);
		monthView.setOnClickListener(this);
		weekView = (TextView) this.findViewById(R.id.tv_week);
		weekView.setOnClickListener(this);
		dayView = (TextView) this.findViewById(R.id.tv_day);
		dayView.setOnClickListener(this);

		refreshListView = (PullToRefreshListView) findViewById(R.id.list_budget);
		// Pull-up loading is off and scroll-to-bottom loading is on, so further pages come from
		// scrolling to the end.
		refreshListView.setPullLoadEnabled(Boolean.FALSE);
		refreshListView.setScrollLoadEnabled(Boolean.TRUE);

		listView = refreshListView.getRefreshableView();

		refreshListView.setOnRefreshListener(new RedEnvelopeRefreshListener(this));
		listView.setOnItemClickListener(new RedEnvelopeItemClickListener(this));

		updateRefreshTime();

		// Starts a refresh after 500 ms, which goes through RedEnvelopeRefreshListener.
		refreshListView.autoRefresh(true, 500);
	}

	/**
	 * 刷新时间段
	 */
	public void resetPeriod() {
		showLoading();
		periodType = 0; // 月
	}

	public void refreshAdapter() {
		// The first call creates the adapter over budgets and attaches it to the list. Later calls
		// only notify it, which relies on budgets being changed in place.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new BudgetListAdapter(this, RedEnvelopeListActivity.this, budgets, R.layout.list_item_red_envelope, Boolean.FALSE);
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.comtop_return:
			finishActivity(RedEnvelopeListActivity.this);
			break;
		case R.id.tv_month:
			weekSelected = false;
			periodType = 0; // 月

			monthView.setTextColor(redColor);
			weekView.setTextColor(grayColor);
			dayView.setTextColor(grayColor);

			findViewById(R.id.tv_month_line).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_week_line).setVisibility(View.GONE);
			findViewById(R.id.tv_day_line).setVisibility(View.GONE);
			// Emptying the list and refreshing clears the rows on screen before the first page of
			// the new period arrives.
			budgets.clear();
			refreshAdapter();

			pageIndex = 0;
			showLoading();
			loadBudgets(pageIndex);
			break;
		case R.id.tv_week:
			// weekSelected is true only while the week tab is active.
			weekSelected = true;
			periodType = 1; // 周

			monthView.setTextColor(grayColor);
			weekView.setTextColor(redColor);
			dayView.setTextColor(grayColor);

			findViewById(R.id.tv_month_line).setVisibility(View.GONE);
			findViewById(R.id.tv_week_line).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_day_line).setVisibility(View.GONE);
			budgets.clear();
			refreshAdapter();

			pageIndex = 0;
			showLoading();
			loadBudgets(pageIndex);
			break;
		case R.id.tv_day:
			weekSelected = false;
			periodType = 2; // 日

			monthView.setTextColor(grayColor);
			weekView.setTextColor(grayColor);
			dayView.setTextColor(redColor);

			findViewById(R.id.tv_month_line).setVisibility(View.GONE);
			findViewById(R.id.tv_week_line).setVisibility(View.GONE);
			findViewById(R.id.tv_day_line).setVisibility(View.VISIBLE);
			budgets.clear();
			refreshAdapter();

			pageIndex = 0;
			showLoading();
			loadBudgets(pageIndex);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_envelope_list);
		// initData binds the views and schedules the auto refresh, resetPeriod shows loading and
		// selects month, and then initViews attaches the connection listener.
		initData();
		resetPeriod();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.getInstance().setCurrentActivity(this);
	}
}
