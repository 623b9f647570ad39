/*
 * Processes replies and pushes for MainOrderFragment, chosen by message.what: a pushed order, grab
 * and enroll results, and order details. Grab and enroll replies do not carry the order. The
 * handler finds it through the fragment's pendingOrderId, updates its status and opens a dialog,
 * then removes it from the list on both success and failure. Detail replies are read field by
 * field into a new Order, so the read order must match the packet layout exactly.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import android.os.Message;
import android.view.View;

import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.bean.socketBeans.OrderWays;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;

import java.util.ArrayList;

class OrderMessageHandler implements MessageHandler {
    /*
    * 新订单推送
    * */
    final static int MSG_NOTIFY_REALTIME = 3001;
    /*
    * 抢单结果
    * */
    final static int MSG_GRAB_RESULT = 3002;

    /*
    * 报名结果
    * */
    final static int MSG_ENROLL_RESULT = 3023;
    /*
    * 订单详情
    * */
    final static int MSG_NOTIFY_DETAIL = 3025;

    OrderMessageHandler(MainOrderFragment fragment) {
        orderFragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            // A pushed order is shown directly in a dialog with an empty message, and the list
            // view is made visible.
            case MSG_NOTIFY_REALTIME: {
                Order order = (Order) message.obj;
                orderFragment.newOrderList.setVisibility(View.VISIBLE);
                orderFragment.showOrderDialog(order, "");
                break;
            }
            case MSG_GRAB_RESULT: {
                ReceivedPacket packet = (ReceivedPacket) message.obj;
                // A result byte of 0 means success and is followed by the contact name and phone.
                // Any other value is followed by an error text, which is shown as a toast.
                if (packet.readByte() == 0) {
                    orderFragment.showToast("已抢，请耐心等待货主回应");
                    Order order = orderFragment.findOrder(orderFragment.pendingOrderId);
                    if (order != null) {
                        String orderOriginContact = packet.readString(); //货物来源联系人
                        String orderOriginPhone = packet.readString(); //货物来源联系方式
                        order.setOriginContact(orderOriginContact);
                        order.setOriginMobileNum(orderOriginPhone);
                        // Status 1 is the same grabbed status that onActivityResult in the
                        // fragment turns into a grab-success dialog.
                        order.setOrderStatus((byte) 1);
                        orderFragment.onOrderNotify(order, "抢单成功", true);
                    }


                } else {
                    orderFragment.showToast(packet.readString());
                }
                // Runs in both branches after the order has been passed to any dialog, so the row
                // leaves the list whether the grab succeeded or failed.
                orderFragment.removeOrder(orderFragment.pendingOrderId);
                break;
            }
            case MSG_ENROLL_RESULT: {
                ReceivedPacket packet = (ReceivedPacket) message.obj;
                if (packet.readByte() == 0) {
                    Order order = orderFragment.findOrder(orderFragment.pendingOrderId);
                    if (order != null) {
                        order.setOrderStatus((byte) 7); //7 已报名
                        orderFragment.onOrderNotify(order, "报名成功", true);
                    }
                } else {
                    // A non-zero enroll result shows a fixed message; unlike the grab branch, no
                    // error text is read from the packet.
                    orderFragment.showToast("抢单失败,订单已被其他司机抢走...");
                }
                orderFragment.removeOrder(orderFragment.pendingOrderId);
                break;
            }
            case MSG_NOTIFY_DETAIL: {
                ReceivedPacket packet = (ReceivedPacket) message.obj;
                Order order = new Order();
                order.setOrderId(packet.readLong());
                // The state byte selects what follows. A state of 0 is followed by contact name
                // and phone; any other state is followed by a message text. The fields read below
                // are common to both.
                byte state = packet.readByte();
                String dialogMessage = "";
                if (state == 0) {
                    dialogMessage = "抢单成功";
                    String orderOriginContact = packet.readString(); //货物来源联系人
                    String orderOriginPhone = packet.readString(); //货物来源联系方式
                    order.setOriginContact(orderOriginContact);
                    order.setOriginMobileNum(orderOriginPhone);
                } else {
                    dialogMessage = packet.readString();
                }

                //公里数
                order.setOrderDistance(packet.readString());
                order.setDistance(packet.readString());
                order.setPrice(packet.readInt());
                order.setStartAddress(packet.readString());
                order.setTargetAddress(packet.readString());
                order.setAppointmentTime(packet.readString());
                order.setOtherService(packet.readInt());
                order.setMark(packet.readString());//备注

                //处理中途点
                int wayscount = packet.readInt();
                ArrayList<OrderWays> orderWaysList = new ArrayList<OrderWays>();
                for (int i = 0; i < wayscount; i++) {
                    OrderWays ways = new OrderWays();
                    ways.setPointProvince(packet.readString());
                    ways.setPointCity(packet.readString());
                    ways.setPointDistrict(packet.readString());
                    ways.setPointAddress(packet.readString());
                    ways.setPointContactName(packet.readString());
                    ways.setPointLatitude(packet.readString());
                    ways.setPointLongitude(packet.readString());
                    ways.setDistance(packet.readString());
                    orderWaysList.add(ways);
                }
                order.setOrderWays(orderWaysList);

                // Detail state 0 becomes order status 1, state 1 becomes 8, and state 2 becomes 2.
                // Any other state leaves the status untouched here.
                switch (state) {
                    case 0:
                        order.setOrderStatus((byte) 1);
                        break;
                    case 1:
                        order.setOrderStatus((byte) 8);
                        break;
                    case 2:
                        order.setOrderStatus((byte) 2);
                        break;
                }
                // The new Order is never added to App.orders; it exists only for the dialog.
                orderFragment.showOrderDialog(order, dialogMessage);
                break;
            }
        }
    }

    final MainOrderFragment orderFragment;
}
