// Stand-in for the Baidu location SDK (not served by any registry): the options the app sets on
// a LocationClient. Only the scan span and the address flag change what the stand-in reports.
package com.baidu.location;

public class LocationClientOption {
    /**
     * Baidu also has Battery_Saving and Device_Sensors modes.
     */
    public enum LocationMode { Hight_Accuracy }

    LocationMode mode = LocationMode.Hight_Accuracy;
    String coorType = "bd09ll";
    boolean needAddress;
    int scanSpan;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
}
