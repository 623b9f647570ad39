/*
 * Serializable record of one driver account: login details, contact, review status, vehicle
 * documents and car, profile, balance and ratings, order counts, and holiday state. It only stores
 * values through getters and setters, with no checks, so it can travel whole wherever Java
 * serialization is used.
 */
package com.meltelix.tchy.consignee.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the shape of the class. Adding or
 * removing a field changes it, and earlier serialized copies then cannot be read.
 */
public class UserBean implements Serializable {
    /**
     * A boxed Long, so it reads null until set, unlike checkStatus, an int that reads 0.
     */
    private Long userId;// 司机账户ID
    private String userName;// 用户名
    private String password;// 密码
    private String phone;// 手机号
    private String nickName;// 昵称
    /**
     * This class does not define what each status number means.
     */
    private int checkStatus;// 审核状态
    /**
     * The three document fields are plain strings; what they hold is not checked here.
     */
    private String runCard;// 行驶证
    private String truckCard;// 车头照
    private String driveCard;// 驾驶证
    private String carNumber;// 车牌号码
    private String carStyle;// 车型
    private String desc;// 个人简介
    private String headImg;// 头像
    /**
     * Balance, points, star level and both order counts are strings, so arithmetic or sorting
     * needs parsing first; as text, "10" sorts before "9".
     */
    private String balance;// 账户余额
    private String point;// 用户积分
    private String starLevel;// 用户星级
    private String totalReceive;// 接单总数
    private String receiveSucceed;// 完成总数
    private String status;// 账户状态
    /**
     * A string, not a boolean, so the accepted values are up to the code that sets it.
     */
    private String onHoliday;// 是否在休假
    /**
     * The end time is text, and nothing here ties it to onHoliday.
     */
    private String onHolidayEndTime;// 休假截止时间

    public String getBalance() {
        return balance;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public String getCarStyle() {
        return carStyle;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public String getDesc() {
        return desc;
    }

    public String getDriveCard() {
        return driveCard;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOnHoliday() {
        return onHoliday;
    }

    public String getOnHolidayEndTime() {
        return onHolidayEndTime;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPoint() {
        return point;
    }

    public String getReceiveSucceed() {
        return receiveSucceed;
    }

    public String getRunCard() {
        return runCard;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public String getStatus() {
        return status;
    }

    public String getTotalReceive() {
        return totalReceive;
    }

    public String getTruckCard() {
        return truckCard;
    }

    public Long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public void setCarStyle(String carStyle) {
        this.carStyle = carStyle;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDriveCard(String driveCard) {
        this.driveCard = driveCard;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOnHoliday(String onHoliday) {
        this.onHoliday = onHoliday;
    }

    public void setOnHolidayEndTime(String onHolidayEndTime) {
        this.onHolidayEndTime = onHolidayEndTime;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setReceiveSucceed(String receiveSucceed) {
        this.receiveSucceed = receiveSucceed;
    }

    public void setRunCard(String runCard) {
        this.runCard = runCard;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalReceive(String totalReceive) {
        this.totalReceive = totalReceive;
    }

    public void setTruckCard(String truckCard) {
        this.truckCard = truckCard;
    }

    /**
     * Accepts null, which getUserId then returns unchanged.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
