/*
 * Handles order notifications for the detail screen. While the detail activity is in front and the
 * notice is for the shown order, it copies pay info onto that order and puts a state-6 time entry
 * first in its time list. It then forwards the order id and status to the fragment in every case.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.activity.order.OrderDetailActivity;
import com.meltelix.tchy.consignee.bean.StateTimeBean;
import com.meltelix.tchy.consignee.bean.socketBeans.NotifyBean;
import com.meltelix.tchy.consignee.service.NotifyBroadcastReceiver;

class OrderNotifyListener implements NotifyBroadcastReceiver.DetailCallback {
    final OrderDetailStateFragment fragment;

    OrderNotifyListener(OrderDetailStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotify(NotifyBean bean) {
        // Pay info and the completion time entry are updated only while the detail activity is in
        // front, and only for the order it shows.
        if (App.getInstance().getCurrentActivity() instanceof OrderDetailActivity) {
            if (bean.getOrderId() == fragment.order.getOrderId()) {
                fragment.order.setIsPay(bean.getIsPay());
                // The pay type is copied only when isPay is 1.
                if (bean.getIsPay() == 1) {
                    fragment.order.setPartnerType(bean.getPayType());
                }
                StateTimeBean timeBean = new StateTimeBean();
                timeBean.status = 6;
                timeBean.time = bean.getTime();
                fragment.order.getTimeBeans().add(0, timeBean);
            }
            // Set for any notified order while the detail activity is in front, so OrderMyFragment
            // reloads both lists when it next resumes.
            OrderMyFragment.refreshPending = true;
        }

        fragment.onOrderStatusChanged(bean.getOrderId(), bean.getOrderStatus());
    }
}
