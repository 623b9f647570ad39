/*
 * Decodes orders from a ReceivedPacket by reading fields one after another. The order of the read
 * calls is therefore the wire layout, and one mismatched type shifts every later field. Both
 * methods read the same per-order block: id, distance, price, addresses and contacts, a
 * count-prefixed list of waypoints of eight strings each, then times, car type, services, remark,
 * finish count, rate, status, distance, voice and coordinates. parseOrderDetail reads one such
 * block followed directly by the pop-up and wait times. parseOrderList reads a counted run of
 * blocks without those two times, then a trailer that supplies them by order id.
 */
package com.meltelix.tchy.consignee.util;

import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.bean.socketBeans.OrderWays;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;

import java.util.ArrayList;
import java.util.List;

public class OrderParser {

	static OrderParser instance = null;
	public static synchronized Order parseOrderDetail(ReceivedPacket response) {
		Order order = new Order();
		order.setOrderId(response.readLong());
		order.setOrderDistance(response.readString());
		order.setPrice(response.readInt());
		order.setStartAddress(response.readString());
		order.setOriginContact(response.readString());
		order.setTargetAddress(response.readString());
		order.setTerminalContact(response.readString());
		// Waypoint count. Zero or a negative value gives an empty list and reads no waypoint
		// fields.
		int orderWaysNum = response.readInt();
		ArrayList<OrderWays> orderWaysList = new ArrayList<OrderWays>();
		OrderWays orderWays;
		for(int i = 0; i < orderWaysNum; i++) {
			orderWays = new OrderWays();
			orderWays.setPointProvince(response.readString());
			orderWays.setPointCity(response.readString());
			orderWays.setPointDistrict(response.readString());
			orderWays.setPointAddress(response.readString());
			orderWays.setPointContactName(response.readString());
			orderWays.setPointLatitude(response.readString());
			orderWays.setPointLongitude(response.readString());
			orderWays.setDistance(response.readString());
			orderWaysList.add(orderWays);
		}
		order.setOrderWays(orderWaysList);
		order.setSendTime(response.readLong());
		order.setAppointmentTime(response.readString());
		order.setCarType(response.readByte());
		order.setOtherService(response.readInt());
		order.setMark(response.readString());
		order.setFinishCount(response.readShort());
		order.setValueRate(response.readString());
		order.setOrderStatus(response.readByte());
		order.setDistance(response.readString());
		
		order.setVoices(response.readString());   //获取路线语音
		order.setStartLatitude(response.readString());    //获取起始点经纬度
		order.setStartLongitude(response.readString());
		order.setTargetLatitude(response.readString());   //获取目的地经纬度
		order.setTargetLongitude(response.readString());
		
		order.setPopUpTime(response.readInt());     //获取抢单弹出时间
		order.setWaitTime(response.readInt());    //获取抢单推送时间
		
		LogUtil.Logger.log("清单详情数据：" + order.toString());
		return order;
	}
	
	/**
	 * A count of zero yields an empty list, and the trailer loop then reads nothing.
	 */
	public static ArrayList<Order> parseOrderList(ReceivedPacket response) {
		List<Order> orders = new ArrayList<Order>();
		int dataNum = response.readInt();
		Order order = null;
		int orderWaysNum;
		OrderWays orderWays;
		ArrayList<OrderWays> orderWaysList;
		for(int i = 0; i < dataNum; i++) {
			order = new Order();
			order.setOrderId(response.readLong());
			order.setOrderDistance(response.readString());
			order.setPrice(response.readInt());
			order.setStartAddress(response.readString());
			order.setOriginContact(response.readString());
			order.setTargetAddress(response.readString());
			order.setTerminalContact(response.readString());
			orderWaysNum = response.readInt();
			orderWaysList = new ArrayList<OrderWays>();
			for(int j = 0; j < orderWaysNum; j++) {
				orderWays = new OrderWays();
				orderWays.setPointProvince(response.readString());
				orderWays.setPointCity(response.readString());
				orderWays.setPointDistrict(response.readString());
				orderWays.setPointAddress(response.readString());
				orderWays.setPointContactName(response.readString());
				orderWays.setPointLatitude(response.readString());
				orderWays.setPointLongitude(response.readString());
				orderWays.setDistance(response.readString());
				orderWaysList.add(orderWays);
			}
			order.setOrderWays(orderWaysList);
			order.setSendTime(response.readLong());
			order.setAppointmentTime(response.readString());
			order.setCarType(response.readByte());
			order.setOtherService(response.readInt());
			order.setMark(response.readString());
			order.setFinishCount(response.readShort());
			order.setValueRate(response.readString());
			order.setOrderStatus(response.readByte());
			order.setDistance(response.readString());
			
			order.setVoices(response.readString());   //获取路线语音
			order.setStartLatitude(response.readString());    //获取起始点经纬度
			order.setStartLongitude(response.readString());
			order.setTargetLatitude(response.readString());   //获取目的地经纬度
			order.setTargetLongitude(response.readString());
			
			orders.add(order);
		}
		
		
		// The trailer holds dataNum entries, each an order id (long) followed by two ints. The
		// ints are read only when the id matches a parsed order, and the first order with that id
		// gets them. An id with no match consumes only its long.
		long orderIdTemp;
		for(int i = 0; i < dataNum; i++) {
			orderIdTemp = response.readLong();
			for(int j = 0; j < orders.size(); j++) {
				if(orders.get(j).getOrderId() == orderIdTemp) {
					orders.get(j).setPopUpTime(response.readInt());   //获取抢单弹出时间
					orders.get(j).setWaitTime(response.readInt());   //获取抢单推送时间
					break;
				}
			}
		}
		
		// The cast holds because `orders` was created as an ArrayList.
		return (ArrayList<Order>) orders;
	}
}
