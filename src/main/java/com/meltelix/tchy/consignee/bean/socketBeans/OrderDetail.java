/*
 * Carries the full detail of one order as a plain Serializable data holder: parties, route
 * endpoints, price, status, evaluation and timing, each in a package-private field with a getter
 * and setter that read or assign it with no checks or conversion. Route stops between origin and
 * terminal live in the orderWays list of OrderWays entries, and status timing lives in the
 * timeBeans list. Fields that are never assigned keep Java defaults, so numeric and byte fields
 * read 0 and strings and lists read null. Because the fields are package-private, other classes in
 * this package can also read or write them directly, bypassing the accessors.
 */
package com.meltelix.tchy.consignee.bean.socketBeans;

import com.meltelix.tchy.consignee.bean.StateTimeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping any field changes that value, and instances serialized before the change
 * can no longer be read back.
 */
public class OrderDetail implements Serializable {
    /**
     * Holds the long default 0 until something sets it, and the getter cannot tell an unset id
     * apart from an explicit 0.
     */
    long acceptUserId;       //司机ID，当司机接单时赋值
    int bargainCount; //还价次数
    String carNumber;   //车牌号
    /**
     * Only the values 1 and 2 are described; an instance where this was never set reads 0, which
     * matches neither, and isRelationshipDriver behaves the same way.
     */
    byte carType;        //是否选择自己拥有的车辆,1：是 2:否
    String complaintsContent;  //投诉信息
    /**
     * Held as text rather than a number, so callers must parse it before doing arithmetic; nothing
     * here checks that it is numeric, and it is null until set.
     */
    String distance;         //订单里程（米）
    String driverContactPhone;//司机联系电话
    String driverNickName; //司机昵称
    byte evaluateStatus;     //评价信息
    String evaluation; //司机评价
    String evaluationTime;   //司机评价时间
    /**
     * Declared short, so it holds only -32768 to 32767; setGrade takes a short, so a caller
     * holding an int must cast, and casting 40000 wraps to -25536.
     */
    short grade;          //成长值
    byte isPay;       //是否支付完成
    byte isRelationshipDriver;    //司机是否为好友,1是2否
    int orderCount;        //接单量
    long orderId;
    int orderService;
    byte orderStatus;
    String orderTime;
    String originAddress;      //始发地地址
    String originContact;      //始发地联系人
    String originContactPhone; //始发地联系电话
    byte partnerType;  //发单人类型,1个人,2企业
    /**
     * Stored as a raw int with no conversion in getPrice, so display code must scale it; going by
     * the unit note, 1250 would show as 12.50, and the int type caps it at 2147483647.
     */
    int price;        //订单价格(单位分)
    String remark;
    String score;          //用户评分
    int size;              //待接单列表总记录
    int stars;          //司机等级，1，2，3级
    /**
     * All four coordinates are Strings, so any map or distance work must parse them; a null or
     * non-numeric value is stored and returned unchanged.
     */
    String startLatitude;      //始发地纬度
    String startLongitude;     //始发地经度
    String targetLatitude;     //目的地纬度
    String targetLongitude;    //目的地经度
    String terminalAddress;    //目的地地址
    String terminalContact;    //目的地联系人
    String terminalContactPhone;//目的地联系电话
    long userId;
    /**
     * Declared as the concrete ArrayList, so setOrderWays accepts only an ArrayList; the setter
     * keeps the caller's reference and the getter returns that same list, so an edit made through
     * either side shows up in this order.
     */
    ArrayList<OrderWays> orderWays;
    /**
     * Shares references the same way as orderWays: setTimeBeans stores the list it is given, and
     * getTimeBeans hands that same list back without copying it.
     */
    List<StateTimeBean> timeBeans;
    String valueRate;
    public String getValueRate() {
        return valueRate;
    }

    public void setValueRate(String valueRate) {
        this.valueRate = valueRate;
    }

    public long getAcceptUserId() {
        return acceptUserId;
    }

    public void setAcceptUserId(long acceptUserId) {
        this.acceptUserId = acceptUserId;
    }

    public int getBargainCount() {
        return bargainCount;
    }

    public void setBargainCount(int bargainCount) {
        this.bargainCount = bargainCount;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public byte getCarType() {
        return carType;
    }

    public void setCarType(byte carType) {
        this.carType = carType;
    }

    public String getComplaintsContent() {
        return complaintsContent;
    }

    public void setComplaintsContent(String complaintsContent) {
        this.complaintsContent = complaintsContent;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDriverContactPhone() {
        return driverContactPhone;
    }

    public void setDriverContactPhone(String driverContactPhone) {
        this.driverContactPhone = driverContactPhone;
    }

    public String getDriverNickName() {
        return driverNickName;
    }

    public void setDriverNickName(String driverNickName) {
        this.driverNickName = driverNickName;
    }

    public byte getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(byte evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }

    public short getGrade() {
        return grade;
    }

    public void setGrade(short grade) {
        this.grade = grade;
    }

    public byte getIsPay() {
        return isPay;
    }

    public void setIsPay(byte isPay) {
        this.isPay = isPay;
    }

    public byte getIsRelationshipDriver() {
        return isRelationshipDriver;
    }

    public void setIsRelationshipDriver(byte isRelationshipDriver) {
        this.isRelationshipDriver = isRelationshipDriver;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getOrderService() {
        return orderService;
    }

    public void setOrderService(int orderService) {
        this.orderService = orderService;
    }

    public byte getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(byte orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOriginAddress() {
        return originAddress;
    }

    public void setOriginAddress(String originAddress) {
        this.originAddress = originAddress;
    }

    public String getOriginContact() {
        return originContact;
    }

    public void setOriginContact(String originContact) {
        this.originContact = originContact;
    }

    public String getOriginContactPhone() {
        return originContactPhone;
    }

    public void setOriginContactPhone(String originContactPhone) {
        this.originContactPhone = originContactPhone;
    }

    public byte getPartnerType() {
        return partnerType;
    }

    public void setPartnerType(byte partnerType) {
        this.partnerType = partnerType;
    }

    public int getPrice() {
        return price;
    }

    /**
     * No range or sign check is made, so a negative or zero price is stored exactly as passed.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(String startLatitude) {
        this.startLatitude = startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(String startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getTargetLatitude() {
        return targetLatitude;
    }

    public void setTargetLatitude(String targetLatitude) {
        this.targetLatitude = targetLatitude;
    }

    public String getTargetLongitude() {
        return targetLongitude;
    }

    public void setTargetLongitude(String targetLongitude) {
        this.targetLongitude = targetLongitude;
    }

    public String getTerminalAddress() {
        return terminalAddress;
    }

    public void setTerminalAddress(String terminalAddress) {
        this.terminalAddress = terminalAddress;
    }

    public String getTerminalContact() {
        return terminalContact;
    }

    public void setTerminalContact(String terminalContact) {
        this.terminalContact = terminalContact;
    }

    public String getTerminalContactPhone() {
        return terminalContactPhone;
    }

    public void setTerminalContactPhone(String terminalContactPhone) {
        this.terminalContactPhone = terminalContactPhone;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public ArrayList<OrderWays> getOrderWays() {
        return orderWays;
    }

    /**
     * A null argument is accepted and stored, so getOrderWays can return null, and callers that
     * iterate the stops must check for that first.
     */
    public void setOrderWays(ArrayList<OrderWays> orderWays) {
        this.orderWays = orderWays;
    }

    public List<StateTimeBean> getTimeBeans() {
        return timeBeans;
    }

    public void setTimeBeans(List<StateTimeBean> timeBeans) {
        this.timeBeans = timeBeans;
    }
}
