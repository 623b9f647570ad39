/*
 * Drives paging for the history list. A pull-down restarts at page 0 with hasMore true, which
 * makes OrderHistoryHandler clear the list before adding results; a pull-up increments page with
 * hasMore false, so results are appended. Both directions clear
 * OrderMyFragment.historyRefreshNeeded before loading.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ListView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.activity.fragment.ErrorNetWorkFragment;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.view.pullrefresh.PullToRefreshBase;

class OrderHistoryRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final OrderMyHistoryFragment fragment;

	OrderHistoryRefreshListener(OrderMyHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Without a network connection, a pull-down swaps id_content for ErrorNetWorkFragment and
		// requests nothing; a pull-up makes no such check.
		if (!AppUtils.isNetworkConnected(fragment.getActivity())) {
			FragmentManager ft = fragment.getFragmentManager();
			FragmentTransaction transaction = ft.beginTransaction();
			transaction.replace(R.id.id_content, new ErrorNetWorkFragment());
			transaction.commit();
		} else {
			OrderMyFragment.historyRefreshNeeded = false;
			fragment.hasMore = true;
			fragment.page = 0;
			fragment.loadOrders(fragment.page);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		OrderMyFragment.historyRefreshNeeded = false;
		fragment.hasMore = false;
		fragment.page++;
		fragment.loadOrders(fragment.page);
	}

}
