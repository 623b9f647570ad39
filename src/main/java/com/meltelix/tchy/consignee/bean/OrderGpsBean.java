/*
 * Bmob cloud record tracing one order's trip: where and when it was received, sent, arrived and
 * completed, plus a GPS string, a best time, a spend time, and start and target places. Each field
 * is a plain string or int with a getter and setter and no checks, so any format rules belong to
 * the code that fills it. toString prints all fifteen fields for logging.
 */
package com.meltelix.tchy.consignee.bean;

import cn.bmob.v3.BmobObject;

public class OrderGpsBean extends BmobObject {

    /**
     * A fixed serialVersionUID keeps serialized copies readable after fields are added or removed.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is an int, so it reads 0 until set, unlike the string fields, which read null.
     */
    private int local_id;
    private String local_orderId;// 订单ID
    private String local_receiveLocal;// 接单地点
    /**
     * Carries the same label as local_startLocal, but the two are separate fields and nothing here
     * copies one into the other.
     */
    private String local_sendLocal;// 启运地点
    private String local_arriveLocal;// 到达地点
    private String local_completeLocal;// 完成地点
    /**
     * The four time fields are strings; nothing here parses them or checks that they come in
     * order.
     */
    private String local_receiveTime;// 接单时间
    private String local_sendTime;// 启运时间
    private String local_arriveTime;// 到达时间
    private String local_completeTime;// 完成时间
    /**
     * Held as one string; its layout is not parsed or validated here.
     */
    private String local_gps;// gps信息
    private String local_bestTime;// 较佳时间
    /**
     * Stored as text, so whoever sets it must convert any numeric duration first.
     */
    private String local_spendTime;// 耗时
    private String local_startLocal;// 启运地点
    private String local_targetLocal;// 目的地点

    public String getLocal_arriveLocal() {
        return local_arriveLocal;
    }

    public String getLocal_arriveTime() {
        return local_arriveTime;
    }

    public String getLocal_bestTime() {
        return local_bestTime;
    }

    public String getLocal_completeLocal() {
        return local_completeLocal;
    }

    public String getLocal_completeTime() {
        return local_completeTime;
    }

    public String getLocal_gps() {
        return local_gps;
    }

    public int getLocal_id() {
        return local_id;
    }

    public String getLocal_orderId() {
        return local_orderId;
    }

    public String getLocal_receiveLocal() {
        return local_receiveLocal;
    }

    public String getLocal_receiveTime() {
        return local_receiveTime;
    }

    public String getLocal_sendLocal() {
        return local_sendLocal;
    }

    public String getLocal_sendTime() {
        return local_sendTime;
    }

    public String getLocal_spendTime() {
        return local_spendTime;
    }

    public String getLocal_startLocal() {
        return local_startLocal;
    }

    public String getLocal_targetLocal() {
        return local_targetLocal;
    }

    public void setLocal_arriveLocal(String local_arriveLocal) {
        this.local_arriveLocal = local_arriveLocal;
    }

    public void setLocal_arriveTime(String local_arriveTime) {
        this.local_arriveTime = local_arriveTime;
    }

    public void setLocal_bestTime(String local_bestTime) {
        this.local_bestTime = local_bestTime;
    }

    public void setLocal_completeLocal(String local_completeLocal) {
        this.local_completeLocal = local_completeLocal;
    }

    public void setLocal_completeTime(String local_completeTime) {
        this.local_completeTime = local_completeTime;
    }

    public void setLocal_gps(String local_gps) {
        this.local_gps = local_gps;
    }

    /**
     * Setters overwrite without checks, and a null string is stored as it is.
     */
    public void setLocal_id(int local_id) {
        this.local_id = local_id;
    }

    public void setLocal_orderId(String local_orderId) {
        this.local_orderId = local_orderId;
    }

    public void setLocal_receiveLocal(String local_receiveLocal) {
        this.local_receiveLocal = local_receiveLocal;
    }

    public void setLocal_receiveTime(String local_receiveTime) {
        this.local_receiveTime = local_receiveTime;
    }

    public void setLocal_sendLocal(String local_sendLocal) {
        this.local_sendLocal = local_sendLocal;
    }

    public void setLocal_sendTime(String local_sendTime) {
        this.local_sendTime = local_sendTime;
    }

    public void setLocal_spendTime(String local_spendTime) {
        this.local_spendTime = local_spendTime;
    }

    /**
     * Setting the start place does not touch local_sendLocal.
     */
    public void setLocal_startLocal(String local_startLocal) {
        this.local_startLocal = local_startLocal;
    }

    public void setLocal_targetLocal(String local_targetLocal) {
        this.local_targetLocal = local_targetLocal;
    }

    /**
     * Reads the fields directly, so null fields print as the word null.
     */
    @Override
    public String toString() {
        return "OrderGpsBean [local_id=" + local_id + ", local_orderId=" + local_orderId + ", local_receiveLocal="
                + local_receiveLocal + ", local_sendLocal=" + local_sendLocal + ", local_arriveLocal="
                + local_arriveLocal + ", local_completeLocal=" + local_completeLocal + ", local_receiveTime="
                + local_receiveTime + ", local_sendTime=" + local_sendTime + ", local_arriveTime=" + local_arriveTime
                + ", local_completeTime=" + local_completeTime + ", local_gps=" + local_gps + ", local_bestTime="
                + local_bestTime + ", local_spendTime=" + local_spendTime + ", local_startLocal=" + local_startLocal
                + ", local_targetLocal=" + local_targetLocal + "]";
    }

}
