/*
 * Hides the loading indicator on a service state change. It logs each received packet and passes
 * it to the activity's handler under code 3027.
 */
package com.meltelix.tchy.consignee.activity;

import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ServiceCallback;
import com.meltelix.tchy.consignee.util.LogUtil;

class OrderListCallback implements ServiceCallback {

    final CanlendarOrderListActivity activity;

    OrderListCallback(CanlendarOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged() {
        activity.dismissLoading();
    }

    @Override
    public void onMessage(final ReceivedPacket packet) {
        LogUtil.Logger.log("未完成订单");
        activity.handler.dispatchMessage(3027, packet);
    }
}
