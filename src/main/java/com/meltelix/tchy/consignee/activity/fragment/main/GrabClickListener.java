/*
 * Handles the grab button on an order row, choosing a direct grab or an enrollment by the order's
 * wait time.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import android.view.View;

import com.meltelix.tchy.consignee.bean.socketBeans.Order;

class GrabClickListener implements android.view.View.OnClickListener {
    GrabClickListener(NewOrderAdapter orderAdapter, Order order) {
        adapter = orderAdapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        // The id is stored on the fragment first because the grab and enroll result handlers use
        // pendingOrderId, not the reply, to find and remove the order.
        adapter.orderFragment.pendingOrderId = order.getOrderId();
        if (order.getWaitTime() == 0)
            adapter.orderFragment.requestGrab(adapter.orderFragment.pendingOrderId);
        else
            adapter.orderFragment.enrollOrder(adapter.orderFragment.pendingOrderId);
    }

    final NewOrderAdapter adapter;
    private final Order order;
}
