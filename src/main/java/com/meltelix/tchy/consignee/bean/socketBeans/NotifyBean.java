/*
 * Carries one order notification (order id and status, title, content, time, a pay flag and a pay
 * type) between Android components as a Parcelable. A Parcel is read back by position, not by
 * name, so writeToParcel and CREATOR must handle the fields in the same sequence.
 */
package com.meltelix.tchy.consignee.bean.socketBeans;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyBean implements Parcelable{
  long orderId;
  byte orderStatus;
  String notifyContent;
  String title;
  String time;
  byte isPay;
  byte payType;
@Override
public int describeContents() {
	// Returns 0 because no file descriptors are written into the parcel.
	return 0;
}
public byte getIsPay() {
	return isPay;
}
public String getNotifyContent() {
	return notifyContent;
}
public long getOrderId() {
	return orderId;
}
public byte getOrderStatus() {
	return orderStatus;
}
public byte getPayType() {
	return payType;
}
public String getTime() {
	return time;
}
public String getTitle() {
	return title;
}
public void setIsPay(byte isPay) {
	this.isPay = isPay;
}
public void setNotifyContent(String notifyContent) {
	this.notifyContent = notifyContent;
}
public void setOrderId(long orderId) {
	this.orderId = orderId;
}
public void setOrderStatus(byte orderStatus) {
	this.orderStatus = orderStatus;
}
public void setPayType(byte payType) {
	this.payType = payType;
}
public void setTime(String time) {
	this.time = time;
}
public void setTitle(String title) {
	this.title = title;
}

@Override
public void writeToParcel(Parcel dest, int flags) {
	// Write order is title, content, orderId, orderStatus, time, isPay, payType. createFromParcel
	// reads in exactly this sequence, so any new field has to go in at the same position in both
	// places.
	dest.writeString(title);
	dest.writeString(notifyContent);
	dest.writeLong(orderId);
	dest.writeByte(orderStatus);
	dest.writeString(time);
	dest.writeByte(isPay);
	dest.writeByte(payType);
}

/**
 * Android looks up this static CREATOR field by name to rebuild instances. createFromParcel fills
 * a fresh object through the setters in write order, and newArray only allocates an empty array of
 * the requested size.
 */
public static final Parcelable.Creator<NotifyBean> CREATOR = new Creator<NotifyBean>() {

	@Override
	public NotifyBean createFromParcel(Parcel source) {
		NotifyBean notifyBean=new NotifyBean();
		notifyBean.setTitle(source.readString());
		notifyBean.setNotifyContent(source.readString());
		notifyBean.setOrderId(source.readLong());
		notifyBean.setOrderStatus(source.readByte());
		notifyBean.setTime(source.readString());
		notifyBean.setIsPay(source.readByte());
		notifyBean.setPayType(source.readByte());
		return notifyBean;
	}

	@Override
	public NotifyBean[] newArray(int size) {
		return new NotifyBean[size];
	}
};

  
}
