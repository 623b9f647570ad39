/*
 * Hosts an order's two tabs, a status timeline and a detail page, in a ViewPager. initViews
 * creates both child fragments and the adapter, and initData reads the order id and intent state
 * from the arguments. The first onResume then shows a loading dialog and requests the order
 * detail. showOrderDetail hands one order to both children, so it needs initViews to have run.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.bean.StateTimeBean;
import com.meltelix.tchy.consignee.bean.socketBeans.OrderDetail;
import com.meltelix.tchy.consignee.bean.socketBeans.OrderWays;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.view.dialog.LoadingDialog;
import com.meltelix.tchy.consignee.view.indicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {

	/**
	 * getItem matches on the first title, so reordering these strings reorders the tabs; any other
	 * title maps to the detail fragment.
	 */
	private static final String[] tabTitles = { "订单状态", "订单详情" };
	long orderId;
	private OrderDetailStateFragment stateFragment;
	private OrderDetailFragment detailFragment;
	OrderDetail orderDetail = null; // 订单基础信息
	ArrayList<OrderWays> waysList = new ArrayList<OrderWays>();
	List<StateTimeBean> timeBeans = new ArrayList<StateTimeBean>();
	StateTimeBean currentTimeBean;
	int intentState;
	
	// 进度条
	LoadingDialog detailLoadingDialog;
	OrderWays orderWays;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_main_order, null);
	}

	// -------------------------------------------------------------------------
	// Network request methods
	// -------------------------------------------------------------------------
	public void loadOrderDetail(long orderId) {
		// The dialog is built once and reused on later loads.
		if (detailLoadingDialog == null) {
			detailLoadingDialog = new LoadingDialog(getActivity());
			detailLoadingDialog.setLoadingText("正在努力获取订单数据");
		}
		detailLoadingDialog.show();
		// 网络加载
		requestData(RequestFactory.buildOrderDetailRequest(orderId), new OrderDetailCallback(this), false, "正在努力获取订单数据...", true);
	}

	// -------------------------------------------------------------------------
	// Implemented methods
	// -------------------------------------------------------------------------
	@Override
	public void initViews(View view) {
		stateFragment = new OrderDetailStateFragment();
		detailFragment = new OrderDetailFragment();
		// The adapter gets the activity's fragment manager, not a child manager.
		OrderPagerAdapter adapter = new OrderPagerAdapter(this.getActivity().getSupportFragmentManager());

		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		pager.setAdapter(adapter);

		TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new OrderPageChangeListener(this));
	}

	public void showOrderDetail(OrderDetail order, int type) {
		stateFragment.bindOrder(order, type);
		detailFragment.bindOrderDetail(order);
	}

	@Override
	public void initData() {
		registerOrderListener();
		// The arguments must carry the order id under intent_id; a fragment created without
		// arguments throws here.
		orderId=getArguments().getLong("intent_id");
		intentState = getArguments().getInt("intent_state");
	}

	public void updateComplaint(String result) {
		// orderDetail starts null, so this works only after it has been assigned.
		orderDetail.setComplaintsContent(result);
	}

	public void registerOrderListener() {
		setConnectionListener(new OrderDetailHandler(this));
	}

	public OrderDetail getOrderDetail() {
		return orderDetail;
	}

	class OrderPagerAdapter extends FragmentPagerAdapter {

		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public Fragment getItem(int position) {
			return tabTitles[position].equals("订单状态") ? stateFragment : detailFragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Wraps the position, so position 2 would give the first title again.
			return tabTitles[position % tabTitles.length];
		}

	}

	/**
	 * Limits the detail request to the first resume; later resumes keep the data already loaded.
	 */
	private boolean firstResume = true;

	@Override
	public void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
			loadOrderDetail(orderId);
		}
	}

}
