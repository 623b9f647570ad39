/*
 * Hosts two order lists, unfinished and history, as pages of a ViewPager with a tab indicator, and
 * coordinates their reloads through static state. The child fragments, current tab and refresh
 * flags are static so other classes can reach them. updateOrderState edits one row in place and,
 * on state 6, marks both lists stale and refreshes the one on the current tab. onResume does the
 * same once refreshPending has been set, as OrderNotifyListener does.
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

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.bean.socketBeans.OrderListBean;
import com.meltelix.tchy.consignee.view.indicator.TabPageIndicator;

import java.util.List;

public class OrderMyFragment extends Fragment {
    static final String[] tabTitles = {"未完成运输的订单", "订单历史记录"};
    public static OrderMyUndoneFragment undoneFragment;
    public static OrderMyHistoryFragment historyFragment;
    /**
     * Read by updateOrderState and onResume to choose which child to reload; 0 selects
     * undoneFragment, matching the first tab.
     */
    public static int currentTab = 0;
    /**
     * Each flag marks one list as stale; a child's refreshIfVisible reloads only while its own
     * flag is set.
     */
    public static boolean undoneRefreshNeeded = true;
    public static boolean historyRefreshNeeded = true;
    /**
     * Set from outside to ask for a reload of both lists the next time this fragment resumes.
     */
    public static boolean refreshPending = false;

    public static void updateOrderState(List<OrderListBean> orderList, ItemAdapter orderAdapter,
                                               long orderId, byte state) {
        // Nothing happens while a list or adapter is null, for example before a child has built
        // its adapter.
        if (orderList == null || orderAdapter == null) return;

        // Only the first row with a matching id is changed; when no row matches, the method
        // returns with no change.
        for (int i = 0; i < orderList.size(); i++) {
            if (orderId == orderList.get(i).getOrderId()) {
                orderList.get(i).setOrderState(state);
                orderAdapter.notifyDataSetChanged();

                if (state == 6) {
                    // 已完成订单
                    historyRefreshNeeded = true;
                    undoneRefreshNeeded = true;
                    // Only the list on the current tab is reloaded now; the other keeps its flag
                    // set.
                    if (currentTab == 0) {
                        undoneFragment.refreshIfVisible();
                    } else {
                        historyFragment.refreshIfVisible();
                    }
                }
                return;
            }
        }
    }

    /**
     * Resets all three flags and creates fresh children, which the pager adapter reads from the
     * static fields.
     */
    public void initFragments() {
        refreshPending = false;
        undoneRefreshNeeded = true;
        historyRefreshNeeded = true;
        undoneFragment = new OrderMyUndoneFragment();
        historyFragment = new OrderMyHistoryFragment();
    }

    public void initViewPager(View rootView) {
        OrderPagerAdapter adapter = new OrderPagerAdapter(getActivity().getSupportFragmentManager());
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.mypager);
        pager.setAdapter(adapter);

        TabPageIndicator indicator = (TabPageIndicator) rootView.findViewById(R.id.myindicator);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new OrderPageChangeListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_order, null);
        // The pager calls getItem only when it lays out, after onCreateView returns, so the
        // children from initFragments are in place by then.
        initViewPager(rootView);
        initFragments();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (refreshPending) {
            refreshPending = false;
            historyRefreshNeeded = true;
            undoneRefreshNeeded = true;
            if (currentTab == 0) {
                undoneFragment.refreshIfVisible();
            } else {
                historyFragment.refreshIfVisible();
            }

        }
    }

    class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions are mapped by title text, so index 0 yields undoneFragment and index 1
            // historyFragment.
            return tabTitles[position].equals("未完成运输的订单") ? undoneFragment : historyFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps any position within the two titles.
            return tabTitles[position % tabTitles.length];
        }
    }
}
