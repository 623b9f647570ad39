/*
 * Holds the summary of one order as it appears in a list: appointed car type, appointment time,
 * distance, id, state, price, start and target addresses, and a list of route address strings.
 * Each field has a plain getter and setter with no validation. The isNeedShowTime flag is display
 * state that the bean never computes itself.
 */
package com.meltelix.tchy.consignee.bean.socketBeans;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderListBean implements Serializable {
    byte appointCartype;    //预约车型
    /**
     * Defaults to 0 when unset; the bean does no conversion, so turning it into a readable date is
     * left to callers.
     */
    long appointTime;       //预约时间,单位ms
    String orderDistance;   //订单里程(m)
    long orderId;           //订单id
    byte orderState;        //订单状态
    int price;            //订单价格
    /**
     * The setter stores the caller's list reference and the getter returns it unchanged, so the
     * list may be null or shared with other code.
     */
    ArrayList<String> rootAddress;
    String startAddress;    //始发地地址
    String targeAddress;    //目的地地址
    boolean isNeedShowTime;

    /**
     * Bean introspection maps isNeedShowTime and setNeedShowTime to a property named needShowTime,
     * while the field is named isNeedShowTime, so field-based and accessor-based mappers see
     * different names.
     */
    public boolean isNeedShowTime() {
        return isNeedShowTime;
    }

    public void setNeedShowTime(boolean isNeedShowTime) {
        this.isNeedShowTime = isNeedShowTime;
    }

    public byte getAppointCartype() {
        return appointCartype;
    }

    public long getAppointTime() {
        return appointTime;
    }

    public String getOrderDistance() {
        return orderDistance;
    }

    public long getOrderId() {
        return orderId;
    }

    public byte getOrderState() {
        return orderState;
    }

    public int getPrice() {
        return price;
    }

    public ArrayList<String> getRootAddress() {
        return rootAddress;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getTargeAddress() {
        return targeAddress;
    }

    public void setAppointCartype(byte appointCartype) {
        this.appointCartype = appointCartype;
    }

    public void setAppointTime(long appointTime) {
        this.appointTime = appointTime;
    }

    public void setOrderDistance(String orderDistance) {
        this.orderDistance = orderDistance;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderState(byte orderState) {
        this.orderState = orderState;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setRootAddress(ArrayList<String> rootAddress) {
        this.rootAddress = rootAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setTargeAddress(String targeAddress) {
        this.targeAddress = targeAddress;
    }
}
