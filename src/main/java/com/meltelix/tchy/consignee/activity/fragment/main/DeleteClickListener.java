/*
 * Handles a tap on a row's delete button. It removes the bound order from the shared App.orders
 * list, then has the owning fragment refresh the list so the row disappears.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;

class DeleteClickListener implements android.view.View.OnClickListener {
    DeleteClickListener(NewOrderAdapter orderAdapter, Order order) {
        adapter = orderAdapter;
        this.order = order;
    }

    @Override
    public void onClick(View view) {
        App.orders.remove(order);
        adapter.orderFragment.refreshOrderList();
    }

    final NewOrderAdapter adapter;
    private final Order order;
}
