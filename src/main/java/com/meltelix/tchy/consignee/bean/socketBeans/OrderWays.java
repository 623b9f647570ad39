/*
 * Describes one waypoint on an order's route: its address, province, city and district, its
 * coordinates, a contact name and mobile number, and its distance from the previous waypoint.
 * Every value is a String with a plain getter and setter. OrderDetail keeps these waypoints in its
 * orderWays list, and because each distance is measured from the previous point, the position of
 * an entry in that list matters.
 */
package com.meltelix.tchy.consignee.bean.socketBeans;

import java.io.Serializable;

/**
 * Implementing Serializable lets a waypoint travel inside a serialized OrderDetail; without it,
 * serializing an order whose orderWays list holds any entries would throw
 * NotSerializableException.
 */
public class OrderWays implements Serializable {
    /**
     * Kept as a String, so totalling a route means parsing each entry; nothing here checks that
     * the value is numeric.
     */
    String distance;  //与上一个途经点距离
    String pointAddress;   //地址
    String pointCity; //城市
    String pointContactMobileNum;//手机号
    String pointContactName;    //联系人
    String pointDistrict; //区域
    /**
     * Latitude and longitude are stored as Strings and are never checked to be numeric or within a
     * valid range.
     */
    String pointLatitude; //纬度
    String pointLongitude;//经度
    String pointProvince; //省

    public String getDistance() {
        return distance;
    }

    public String getPointAddress() {
        return pointAddress;
    }

    public String getPointCity() {
        return pointCity;
    }

    public String getPointContactMobileNum() {
        return pointContactMobileNum;
    }

    public String getPointContactName() {
        return pointContactName;
    }

    public String getPointDistrict() {
        return pointDistrict;
    }

    public String getPointLatitude() {
        return pointLatitude;
    }

    public String getPointLongitude() {
        return pointLongitude;
    }

    public String getPointProvince() {
        return pointProvince;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setPointAddress(String pointAddress) {
        this.pointAddress = pointAddress;
    }

    public void setPointCity(String pointCity) {
        this.pointCity = pointCity;
    }

    public void setPointContactMobileNum(String pointContactMobileNum) {
        this.pointContactMobileNum = pointContactMobileNum;
    }

    public void setPointContactName(String pointContactName) {
        this.pointContactName = pointContactName;
    }

    public void setPointDistrict(String pointDistrict) {
        this.pointDistrict = pointDistrict;
    }

    public void setPointLatitude(String pointLatitude) {
        this.pointLatitude = pointLatitude;
    }

    public void setPointLongitude(String pointLongitude) {
        this.pointLongitude = pointLongitude;
    }

    public void setPointProvince(String pointProvince) {
        this.pointProvince = pointProvince;
    }
}
