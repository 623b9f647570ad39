/*
 * Shows orders whose state is ORDER_WAITE, ORDER_GRAB, ORDER_SEND, ORDER_ARRIVE or ORDER_GOODS in
 * a pull-to-refresh list loaded a page at a time. It works like OrderMyHistoryFragment, except
 * that initViews clears OrderMyFragment's unfinished flag and starts a refresh at once, so this
 * list loads as soon as its view is built. Replies reach the connection listener set in
 * initRefreshCallback. The static list and adapter are shared with
 * OrderMyFragment.updateOrderState.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltelix.tchy.consignee.BaseFragment;
import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.bean.socketBeans.OrderListBean;
import com.meltelix.tchy.consignee.network.NetworkUtils;
import com.meltelix.tchy.consignee.model.OrderState;
import com.meltelix.tchy.consignee.net.request.RequestFactory;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.DialogManager;
import com.meltelix.tchy.consignee.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderMyUndoneFragment extends BaseFragment {
    /**
     * Request code matched in onActivityResult for the order detail result.
     */
    public final int detailRequestCode = 1001;
    public Handler handler8 = new Handler();
    /**
     * Static, so rows can be changed from other classes; initData nulls the adapter so each new
     * view builds its own.
     */
    public static List<OrderListBean> orderList = new ArrayList<OrderListBean>();
    public static ItemAdapter adapter;
    PullToRefreshListView refreshListView;
    OrderListBean selectedOrder;
    int page = 0;
    final int messageWhat = 3026;
    private final int pageSize = 15;
    boolean hasMore = true;
    /**
     * Stays 0 until initViews builds the mask, so loadOrders must not run before initViews.
     */
    private int orderStateFlags;
    private ListView listView;

    final void updateRefreshTime() {
        refreshListView.setLastUpdatedLabel(CommonUtils.formatDate(new Date(), CommonUtils.dateTimeFormat));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_order_undone, null);
    }

    protected void loadOrders(int page) {
        // Requests one page matching orderStateFlags, pageSize rows long, and a fresh
        // OrderUndoneCallback receives this request's reply.
        requestData(RequestFactory.buildOrderListByStatusRequest(orderStateFlags, page, pageSize, 0L, 0L),
                new OrderUndoneCallback(this), false, "加载中...", true);
    }

    @Override
    protected void initViews(View view) {
        initRefreshCallback();
        // The five state codes are combined with bitwise OR into one mask, so each is expected to
        // be a distinct bit.
        orderStateFlags = OrderState.ORDER_WAITE.getCode()
                | OrderState.ORDER_GRAB.getCode()
                | OrderState.ORDER_SEND.getCode()
                | OrderState.ORDER_ARRIVE.getCode()
                | OrderState.ORDER_GOODS.getCode();
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.list_order_undone);

        refreshListView.setDivideHeight(0);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();

        refreshListView.setOnRefreshListener(new OrderUndoneRefreshListener(this));

        listView.setOnItemClickListener(new OrderUndoneItemClickListener(this));
        // The flag is cleared before the first refresh, so a refreshIfVisible call right after
        // view creation does not start a second load.
        OrderMyFragment.undoneRefreshNeeded = false;
        updateRefreshTime();
        refreshListView.startRefresh(true, 500);
    }

    @Override
    protected void initData() {
        // Clearing the static adapter makes the next refreshAdapter build one bound to this view's
        // ListView.
        adapter = null;
        // A network state of -1 shows a toast and opens the network settings dialog.
        if (NetworkUtils.getNetworkState(getActivity()) == -1) {
            showToast("网络环境不好，请检查网络或者稍候再试");
            DialogManager.getInstance().showNetworkSettingsDialog(getActivity(), true, true).show();
        }
    }

    public void initRefreshCallback() {
        setConnectionListener(new OrderUndoneHandler(this));
    }

    public void refreshAdapter() {
        // The first call after initData creates and attaches the adapter; later calls only notify
        // it that the list changed.
        if (adapter == null) {
            adapter = new OrderUndoneAdapter(this, getActivity(), orderList, R.layout.list_item_my_order,false);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshIfVisible() {
        // Reloads only while OrderMyFragment has marked the unfinished list stale.
        if (OrderMyFragment.undoneRefreshNeeded) {
                updateRefreshTime();
                refreshListView.startRefresh(true, 500);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case detailRequestCode:
                if (resultCode == Activity.RESULT_OK) {
                    // The id falls back to 0 when the extra is missing, which then matches only an
                    // order with id 0.
                    long orderId = data.getLongExtra("intent_id", 0);
                    for(OrderListBean order : orderList){
                        if(order.getOrderId() == orderId){
                            // The break right after the removal stops the for-each before its
                            // iterator can fail on the changed list.
                            orderList.remove(order);
                            break;
                        }
                    }
                    // The adapter is refreshed even when no order matched.
                    refreshAdapter();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
