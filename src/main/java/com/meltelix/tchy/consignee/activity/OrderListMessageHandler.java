/*
 * Parses order-list replies (code 3027) into the static order list shared by the calendar order
 * list screen. It then refreshes the adapter and ends the refresh state. Packet fields are read
 * strictly in sequence, so the read order must match what the sender writes.
 */
package com.meltelix.tchy.consignee.activity;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.socketBeans.OrderListBean;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.util.CommonUtils;

import java.util.ArrayList;

class OrderListMessageHandler implements MessageHandler {
    final CanlendarOrderListActivity activity;


    OrderListMessageHandler(CanlendarOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ReceivedPacket packet = (ReceivedPacket) msg.obj;
        boolean hasMoreData = true;
        switch (msg.what) {
            case 3027:
                // When hasMore is set, the shared list is emptied first, so this reply replaces
                // what is shown.
                if (activity.hasMore) {
                    CanlendarOrderListActivity.orderList.clear();
                }

                // A status byte of 0 is followed by a list; any other value is followed by a
                // message string shown as a toast.
                byte result = packet.readByte();
                if (result == 0) {
                    int size = packet.readInt();

                    for (int i = 0; i < size; i++) {
                        // selectedOrder is reused as scratch space for each parsed order, so after
                        // the loop it holds the last one.
                        activity.selectedOrder = new OrderListBean();
                        activity.selectedOrder.setOrderId(packet.readLong());
                        activity.selectedOrder.setAppointTime(packet.readLong());
                        activity.selectedOrder.setStartAddress(packet.readString());
                        activity.selectedOrder.setTargeAddress(packet.readString());
                        activity.selectedOrder.setPrice(packet.readInt());
                        activity.selectedOrder.setOrderDistance(packet.readString());
                        activity.selectedOrder.setOrderState(packet.readByte());
                        // Route stops arrive as a count followed by that many strings; with a
                        // count of 0, no route list is set at all.
                        int rootSize = packet.readInt();
                        if (rootSize > 0) {
                            ArrayList<String> root = new ArrayList<String>();
                            for (int j = 0; j < rootSize; j++) {
                                root.add(packet.readString());
                            }
                            activity.selectedOrder.setRootAddress(root);
                        }

                        activity.selectedOrder.setAppointCartype(packet.readByte());
                        // The check runs against all orders already listed, including earlier
                        // pages: two orders on the same day give true, then false.
                        activity.selectedOrder.setNeedShowTime(true);
                        // 同一天的订单只显示一次日期
                        for (OrderListBean bean : CanlendarOrderListActivity.orderList) {
                            if (CommonUtils.formatMillis(activity.selectedOrder.getAppointTime(), CommonUtils.dateFormat).
                                    equals(CommonUtils.formatMillis(bean.getAppointTime(), CommonUtils.dateFormat))) {
                                activity.selectedOrder.setNeedShowTime(false);
                                break;
                            }
                        }

                        CanlendarOrderListActivity.orderList.add(activity.selectedOrder);
                    }


                    activity.refreshAdapter();
                    // An empty page turns off further loading; an error reply leaves hasMoreData
                    // true.
                    if (size == 0) {
                        hasMoreData = false;
                        activity.showToast("已经到底了");
                    }
                } else {
                    activity.showToast(packet.readString());
                }

                // Refresh and load-more are both finished on every 3027 reply, whether it
                // succeeded or not.
                activity.refreshList.finishRefresh();
                activity.refreshList.finishLoadMore();
                activity.refreshList.setHasMoreData(hasMoreData);
                activity.updateRefreshTime();
                break;
        }
    }
}
