/*
 * Reacts to the outcome of an order dialog. Grabbed, completed and failed orders are removed from
 * the new-order list by id, while a pending order stays in the list and only triggers a refresh.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.view.dialog.NewOrderDialog;

class NewOrderDialogHandler implements NewOrderDialog.OrderListener {
    @Override
    public void onGrabbed(Order order) {
        orderFragment.removeOrder(order.getOrderId());
    }

    @Override
    public void onCompleted(Order order) {
        orderFragment.removeOrder(order.getOrderId());
    }

    @Override
    public void onFailed(Order order) {
        orderFragment.removeOrder(order.getOrderId());
    }

    @Override
    public void onPending(Order order) {
        orderFragment.refreshOrderList();
    }

    NewOrderDialogHandler(MainOrderFragment fragment) {
        orderFragment = fragment;
    }

    final MainOrderFragment orderFragment;
}
