/*
 * When the ViewPager settles on a page, records the current order tab in OrderMyFragment and asks
 * that tab's fragment to refresh if visible. The tab title decides: the undone-orders title
 * selects tab 0 and undoneFragment, and any other title selects tab 1 and historyFragment.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

	final Fragment fragment;

	OrderPageChangeListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (OrderMyFragment.tabTitles[position].equals("未完成运输的订单")) {
			OrderMyFragment.currentTab = 0;
			OrderMyFragment.undoneFragment.refreshIfVisible();
		} else {
			OrderMyFragment.currentTab = 1;
			OrderMyFragment.historyFragment.refreshIfVisible();
		}
	}

}
