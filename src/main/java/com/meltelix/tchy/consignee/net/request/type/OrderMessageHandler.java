/*
 * Dispatches server packets by message id for orders, login and account state. Most ids are handed
 * unread to the inherited ServiceCallback. A few are decoded here. Login data (2003) is written
 * into UserSession and PictureSession. Picture-state changes (2014), order price replies (3012),
 * notices (3013), order lists (3020) and sign-back results (3024) become ordered broadcasts to
 * App's notify receiver. Messages 2015, 2019 and 2021 go to an optional OrderEventListener. One
 * lazily created instance keeps the last decoded order, notice and intent in fields that each case
 * overwrites.
 */
package com.meltelix.tchy.consignee.net.request.type;

import android.content.Intent;
import android.os.Bundle;

import com.meltelix.tchy.consignee.App;
import com.meltelix.tchy.consignee.bean.PictureSession;
import com.meltelix.tchy.consignee.bean.SignBackBean;
import com.meltelix.tchy.consignee.bean.UserSession;
import com.meltelix.tchy.consignee.bean.socketBeans.NotifyBean;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.ResultListener;
import com.meltelix.tchy.consignee.util.AppUtils;
import com.meltelix.tchy.consignee.util.CommonUtils;
import com.meltelix.tchy.consignee.util.OrderParser;

import java.util.ArrayList;
import java.util.Iterator;

public class OrderMessageHandler extends BaseMessageHandler implements ResultListener {

    /**
     * The list parsed from the latest 3020 packet; each 3020 packet replaces it.
     */
    private ArrayList<Order> orderList;
    /**
     * The notice decoded from the latest 3013 packet.
     */
    private NotifyBean notifyBean;

    /**
     * The order id read from the latest 3012 packet. It is set even when that packet's state leads
     * to no broadcast.
     */
    private long orderId;
    /**
     * Rebuilt for each broadcast, so it only ever holds the most recently sent intent.
     */
    private Intent notifyIntent;
    /**
     * Set to the message id just before each broadcast and sent as the notify_msg_type extra, so
     * that receivers can tell the intents apart.
     */
    private short notifyMsgType;
    /**
     * The order that the 3012 case fills in and broadcasts: either an entry taken from App.orders
     * or a new Order.
     */
    Order currentOrder;
    /**
     * The element currently being checked by the 3012 scan of App.orders.
     */
    Order pendingOrder;
    /**
     * A raw iterator, so each element is cast to Order when it is read.
     */
    private Iterator orderIterator;
    private static OrderMessageHandler instance;

    /**
     * Optional. Cases 2015, 2019 and 2021 drop the packet without reading it when this is null.
     */
    private OrderEventListener listener;

    private OrderMessageHandler() {
    }

    /**
     * Synchronized so that concurrent first calls still yield a single shared instance.
     */
    public static synchronized OrderMessageHandler getInstance() {
        if (instance == null) {
            instance = new OrderMessageHandler();
        }
        return instance;
    }

    /**
     * Reads a sign-back result in wire order: the order id as a long, then a status byte. Status 0
     * is followed by a user name and a mobile number string; any other status is followed by one
     * description string. For example, status 0x03 gives a bean with the id, the status and the
     * description, and no name or number. The packet must be positioned at the order id. The
     * method also holds this handler's monitor.
     */
    public synchronized SignBackBean parseSignBack(ReceivedPacket receivedPacket) {
        SignBackBean bean = new SignBackBean();
        bean.setOrderId(receivedPacket.readLong());
        byte status = receivedPacket.readByte();
        bean.setStatus(status);
        if (status == 0x00) {
            bean.setUsername(receivedPacket.readString());
            bean.setMobileNum(receivedPacket.readString());
        } else
            bean.setDesc(receivedPacket.readString());
        return bean;
    }

    @Override
    public void onResponse(int msgId, ReceivedPacket byteBuffer) {
        // Holds the packet lock for the whole switch. onLogin and parseSignBack lock again inside
        // it; Java monitors are reentrant, so they do not block. Ids with no case leave the switch
        // without reading the packet.
        synchronized (byteBuffer) {
            switch (msgId) {
                // Each forwarding case passes the packet unread, so the ServiceCallback decodes
                // the whole payload. They all need setMessageHandler to have been called first.
                case 2001:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 2002:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 2003://司机登入(服务器端)
                    // Decoding and session updates for the driver login reply are done in onLogin,
                    // which also sends the 2003 broadcast.
                    onLogin(byteBuffer);
                    break;
                case 2005:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 2006:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 2009:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 2011:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 2012:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 2014://照片状态改变的通知
                    //照片通知的状态以及要不要发送广播.
                    byte stateType = byteBuffer.readByte();
                    byte stateValue = byteBuffer.readByte();

                    switch (stateType) {
                        case 0x00://头像
                            UserSession.setHeadImgState(stateValue);
                            break;
                        case 0x02://车辆
                            PictureSession.setVehicleImgState(stateValue);
                            break;
                        case 0x03://身份证
                            PictureSession.setDriverImgState(stateValue);
                            break;
                        case 0x04://汽车执照
                            PictureSession.setCarImgState(stateValue);
                            break;
                        // A Java byte is signed, so a type byte of 0xFF on the wire reads as -1
                        // and lands here.
                        case -1://状态值
                            UserSession.setState(stateValue);
                            break;
                    }

                    // The broadcast carries only the type; receivers read the new value from
                    // UserSession or PictureSession, which were updated above.
                    notifyMsgType = 2014;
                    notifyIntent = new Intent();
                    notifyIntent.putExtra("notify_msg_type", notifyMsgType);
                    App.instance.sendOrderedBroadcast(notifyIntent, null, App.getNotifyReceiver(), null,
                            0, null, null);

                    break;
                case 2015:
                    // The listener reads the payload itself; nothing is decoded here.
                    if (listener != null)
                        listener.onOrderUpdate(byteBuffer);
                    break;
                case 2017:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 2018:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 2019:
                    if (listener != null)
                        listener.onOrderCancel(byteBuffer);
                    break;
                case 2020:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 2021:
                    if (listener != null)
                        listener.onOrderFinish(byteBuffer);
                    break;
                case 3001://接单(服务器端)
                    // AppUtils.handleNewOrder decodes the new-order payload; this handler neither
                    // broadcasts nor stores anything for 3001.
                    AppUtils.handleNewOrder(byteBuffer);
                    break;
                case 3002:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 3005:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 3007:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 3008:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 3009:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 3012:
                    notifyMsgType = 3012;

                    // 3012 wire order: order id (long), state byte, price (int), contact string,
                    // mobile string. All five are read before the state is checked, so the packet
                    // is fully consumed whatever the state.
                    orderId = byteBuffer.readLong();
                    byte state = byteBuffer.readByte();
                    int price = byteBuffer.readInt();
                    String contact = byteBuffer.readString();
                    String mobileNo = byteBuffer.readString();
                    // Only state 0x02 leads to a broadcast. Any other state returns from
                    // onResponse at once, with only orderId and notifyMsgType changed.
                    switch (state) {
                        case 0x02:
                            // The matching order is taken out of App.orders; only the first match
                            // is removed, and removing inside the loop is followed by an immediate
                            // break. An order not in the list gets a fresh Order carrying its id.
                            currentOrder = new Order();
                            currentOrder.setOrderId(orderId);
                            orderIterator = App.orders.iterator();
                            while (orderIterator.hasNext()) {
                                pendingOrder = (Order) orderIterator.next();
                                if (pendingOrder.getOrderId() == orderId) {
                                    currentOrder = pendingOrder;
                                    App.orders.remove(currentOrder);
                                    break;
                                }
                            }
                            // These three values overwrite the order whether it came from
                            // App.orders or was newly made. For example, an id of 42 that is
                            // absent from the list yields an Order with id 42 and only the price,
                            // mobile number and contact set.
                            currentOrder.setPrice(price);
                            currentOrder.setOriginMobileNum(mobileNo);
                            currentOrder.setOriginContact(contact);
                            break;
                        default:
                            return;
                    }

                    notifyIntent = new Intent();
                    Bundle orderBundle = new Bundle();
                    // putSerializable requires Order to be Serializable; receivers read it back
                    // under the "order_detail" key.
                    orderBundle.putSerializable("order_detail", currentOrder);
                    notifyIntent.putExtras(orderBundle);
                    notifyIntent.putExtra("notify_msg_type", notifyMsgType);

                    App.instance.sendOrderedBroadcast(notifyIntent, null, App.getNotifyReceiver(), null,
                            0, null, null);
                    break;
                case 3013:
                    notifyMsgType = 3013;

                    notifyBean = new NotifyBean();

                    // 3013 wire order: title, content, order id, status byte, time string, pay
                    // flag byte, then a pay-type byte that is present only when the flag is 1. A
                    // flag of 0 ends the read after the flag.
                    notifyBean.setTitle(byteBuffer.readString());
                    notifyBean.setNotifyContent(byteBuffer.readString());
                    notifyBean.setOrderId(byteBuffer.readLong());
                    notifyBean.setOrderStatus(byteBuffer.readByte());
                    notifyBean.setTime(byteBuffer.readString());

                    notifyBean.setIsPay(byteBuffer.readByte());
                    if (notifyBean.getIsPay() == 1) {
                        notifyBean.setPayType(byteBuffer.readByte());
                    }

                    // Every 3013 notice vibrates the device before the broadcast goes out,
                    // whatever its content.
                    CommonUtils.vibrateDevice(App.instance);

                    notifyIntent = new Intent();
                    notifyIntent.putExtra("notify_msg_type", notifyMsgType);

                    Bundle notifyBundle = new Bundle();
                    // Stored as a Parcelable under "notify_bean", which requires NotifyBean to be
                    // Parcelable.
                    notifyBundle.putParcelable("notify_bean", notifyBean);
                    notifyIntent.putExtras(notifyBundle);

                    App.instance.sendOrderedBroadcast(notifyIntent, null, App.getNotifyReceiver(), null,
                            0, null, null);
                    break;
                case 3014:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 3016:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 3020://更多订单结果
                    orderList = OrderParser.parseOrderList(byteBuffer);
                    // Nothing is broadcast when the parser returns null or an empty list, so
                    // receivers of 3020 only ever get a non-empty "order_list".
                    if (orderList != null && orderList.size() > 0) {
                        notifyMsgType = 3020;

                        notifyIntent = new Intent();
                        notifyIntent.putExtra("notify_msg_type", notifyMsgType);

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order_list", orderList);
                        notifyIntent.putExtras(bundle);
                        App.instance.sendOrderedBroadcast(notifyIntent, null, App.getNotifyReceiver(), null,
                                0, null, null);
                    }

                    break;
                case 3022:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 3023:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 3024:
                    // parseSignBack reads the whole payload. Its result travels under the
                    // "intent_obj" key, so SignBackBean must be Serializable.
                    SignBackBean bean = parseSignBack(byteBuffer);

                    notifyMsgType = 3024;

                    notifyIntent = new Intent();
                    notifyIntent.putExtra("notify_msg_type", notifyMsgType);

                    Bundle signBundle = new Bundle();
                    signBundle.putSerializable("intent_obj", bean);
                    notifyIntent.putExtras(signBundle);
                    App.instance.sendOrderedBroadcast(notifyIntent, null, App.getNotifyReceiver(), null,
                            0, null, null);
                    break;
                case 3025:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 3027:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 3028:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 4003:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 4004:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 6001:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 6002:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 6003:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 6004:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 6005:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 6006:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 6007:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 6008:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 6009:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
                case 9000:
                    getMessageHandler().onMessage(byteBuffer);
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off cases 2015, 2019 and 2021.
     */
    public void setOrderEventListener(OrderEventListener listener) {
        this.listener = listener;
    }

    public interface OrderEventListener {
        void onOrderUpdate(ReceivedPacket packet);

        void onOrderCancel(ReceivedPacket packet);

        void onOrderFinish(ReceivedPacket packet);
    }

    /**
     * Reads the 2003 login payload under the packet lock, in a fixed wire order: strings, a byte,
     * a short, a long, an int, eight bytes, two strings, then two ints. It then copies the fields
     * into UserSession and PictureSession and broadcasts type 2003. Any change to the wire format
     * needs the read order here changed to match, because every later field depends on the earlier
     * reads.
     */
    public void onLogin(ReceivedPacket byteBuffer) {
        LoginInfo loginInfo;
        synchronized (byteBuffer) {

            loginInfo = new LoginInfo();
            loginInfo.nickName = byteBuffer.readString();
            loginInfo.carNumber = byteBuffer.readString();
            loginInfo.carType = byteBuffer.readByte();
            loginInfo.starLevel = byteBuffer.readShort();
            loginInfo.point = byteBuffer.readLong();
            loginInfo.extraCount = byteBuffer.readInt();
            loginInfo.driverImgState = byteBuffer.readByte();//身份证ID
            loginInfo.vehicleImgState = byteBuffer.readByte();//驾驶证ID
            loginInfo.carImgState = byteBuffer.readByte();//行驶证ID
            loginInfo.state = byteBuffer.readByte();
            loginInfo.headImgState = byteBuffer.readByte();
            loginInfo.beforeUser = byteBuffer.readByte();//之前用户标识
            loginInfo.isVipDriver = byteBuffer.readByte();//是否vip司机
            loginInfo.isSetPayPass = byteBuffer.readByte();//是否设置支付密码
            loginInfo.score = byteBuffer.readString();//评分
            loginInfo.userRecommend = byteBuffer.readString();//用户推荐码
            loginInfo.income = byteBuffer.readInt();//将收入设置
            loginInfo.acceptCount = byteBuffer.readInt();//总接单数

        }
        if (loginInfo != null) {
            UserSession.setUserLogin(true);
            UserSession.setNickName(loginInfo.nickName);
            UserSession.setCarNumber(loginInfo.carNumber);
            UserSession.setCarType(loginInfo.carType);
            UserSession.setStarLevel(loginInfo.starLevel);
            UserSession.setPoint(loginInfo.point);

            PictureSession.setHeadImgVersion(loginInfo.headImgState);
            PictureSession.setDriverImgState(loginInfo.driverImgState);
            PictureSession.setVehicleImgState(loginInfo.vehicleImgState);
            PictureSession.setCarImgState(loginInfo.carImgState);
            UserSession.setState(loginInfo.state);
            UserSession.setHeadImgState(loginInfo.headImgState);
            UserSession.setBeforeUser(loginInfo.beforeUser);
            UserSession.setIsVipDriver(loginInfo.isVipDriver);
            // Wire value 0 maps to true and 1 maps to false. Any other value leaves the session's
            // earlier setting as it was.
            if (loginInfo.isSetPayPass == 0) {
                UserSession.setIsSetPayPass(true);
            } else if (1 == loginInfo.isSetPayPass) {
                UserSession.setIsSetPayPass(false);
            }
            UserSession.setUserRecommend(loginInfo.userRecommend);
            UserSession.setScore(loginInfo.score);
            UserSession.setIncome(loginInfo.income);
            UserSession.setAcceptCount(loginInfo.acceptCount);
            // The broadcast is sent only after every session field is set, so receivers that react
            // to 2003 read the new login values.
            notifyMsgType = 2003;
            notifyIntent = new Intent();
            notifyIntent.putExtra("notify_msg_type", notifyMsgType);
            App.instance.sendOrderedBroadcast(notifyIntent, null, App.getNotifyReceiver(), null,
                    0, null, null);
        }
    }

    /**
     * Holder for one decoded login packet. Its fields are package-private and are filled by
     * onLogin. Being an inner class, each instance keeps a reference to the handler.
     */
    public class LoginInfo {
        String nickName;
        String carNumber;
        byte carType;
        short starLevel;
        long point;
        int extraCount;
        byte driverImgState;
        byte vehicleImgState;
        byte carImgState;
        int state;
        byte headImgState;
        byte beforeUser;
        byte isVipDriver;
        /**
         * Holds a byte widened to int with its sign, so a wire value of 0xFF arrives as -1 and
         * matches neither branch in onLogin.
         */
        int isSetPayPass;
        String score;
        String userRecommend;
        int income;
        int acceptCount;
    }


}
