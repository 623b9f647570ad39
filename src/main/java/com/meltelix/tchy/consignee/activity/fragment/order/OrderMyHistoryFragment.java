/*
 * Shows orders whose state is ORDER_CANSLE or ORDER_COMPLETE in a pull-to-refresh list loaded from
 * the server a page at a time. Replies reach the connection listener set in initRefreshCallback.
 * The list and adapter are static so other classes, such as OrderMyFragment.updateOrderState, can
 * change rows. Returning from the detail screen with RESULT_OK drops that order from the list.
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

public class OrderMyHistoryFragment extends BaseFragment {
    /**
     * Request code matched in onActivityResult for the order detail result.
     */
    public final int detailRequestCode = 1001;
    /**
     * Static, so the list and adapter are shared beyond this instance; initData nulls the adapter
     * so each new view gets its own.
     */
    public static List<OrderListBean> orderList = new ArrayList<OrderListBean>();
    public static ItemAdapter adapter;
    public Handler handler7 = new Handler();
    PullToRefreshListView refreshListView;
    OrderListBean selectedOrder;
    private ListView listView;
    int page = 0;
    final int messageWhat = 3027;
    /**
     * Each request asks for at most 15 orders.
     */
    private final int pageSize = 15;
    boolean hasMore = true;
    /**
     * Stays 0 until initViews builds the mask, so loadOrders must not run before initViews.
     */
    private int orderStateFlags = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    final void updateRefreshTime() {
        // Stamps the list header with the current time in CommonUtils.dateTimeFormat.
        refreshListView.setLastUpdatedLabel(CommonUtils.formatDate(new Date(), CommonUtils.dateTimeFormat));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_order_history, null);
    }

    /**
     * Requests one page matching orderStateFlags, pageSize rows long, and a fresh
     * OrderHistoryCallback receives this request's reply.
     */
    protected void loadOrders(int page) {
        requestData(RequestFactory.buildOrderListByStatusRequest(orderStateFlags, page, pageSize, 0L, 0L),
                new OrderHistoryCallback(this), false, "加载中...", true);
    }

    @Override
    protected void initViews(View view) {
        // Unlike the unfinished list, no refresh is started here; the first load waits for
        // refreshIfVisible or a pull.
        initRefreshCallback();
        orderStateFlags = OrderState.ORDER_CANSLE.getCode() | OrderState.ORDER_COMPLETE.getCode();
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.list_order_history);

        refreshListView.setDivideHeight(0);
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setScrollLoadEnabled(true);
        listView = refreshListView.getRefreshableView();

        refreshListView.setOnRefreshListener(new OrderHistoryRefreshListener(this));

        listView.setOnItemClickListener(new OrderHistoryItemClickListener(this));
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
        setConnectionListener(new OrderHistoryHandler(this));
    }

    public void refreshAdapter() {
        // The first call after initData creates and attaches the adapter; later calls only notify
        // it that the list changed.
        if (adapter == null) {
            adapter = new OrderHistoryAdapter(this, getActivity(), orderList, R.layout.list_item_my_order,false);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshIfVisible() {
        // Reloads only while OrderMyFragment has marked the history list stale, stamping the
        // header label first.
        if (OrderMyFragment.historyRefreshNeeded) {
                updateRefreshTime();
                refreshListView.startRefresh(true, 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
                            // Removing inside the for-each is followed at once by break, so the
                            // iterator never advances after the change and no
                            // ConcurrentModificationException is thrown.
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
}
