/*
 * Opens the order detail screen for a tapped row with request code 1001. It passes state 1 and the
 * order id taken from the shared static orderList at the tapped position.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltelix.tchy.consignee.activity.order.OrderDetailActivity;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.FlagResetThread;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final CanlendarOrderListActivity activity;

    OrderItemClickListener(CanlendarOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            // Taps are gated by FlagResetThread.ready. It is disabled right after launch and a new
            // FlagResetThread(2000) is started, so taps made while ready is false open nothing.
            if (FlagResetThread.ready) {
                Intent intent = new Intent(activity, OrderDetailActivity.class);
                intent.putExtra("intent_state", 1);
                intent.putExtra("intent_obj",
                        CanlendarOrderListActivity.orderList.get(position).getOrderId());
                activity.startActivityForResult(intent, 1001);
                AnimationHelper.overrideExitTransition(activity);
                FlagResetThread.disable();
                new FlagResetThread(2000).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
