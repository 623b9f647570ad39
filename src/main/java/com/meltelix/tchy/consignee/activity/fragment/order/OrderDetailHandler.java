/*
 * Decodes an order-detail reply, delivered as message code 3008, into a new OrderDetail on the
 * OrderFragment and hands it to showOrderDetail together with the fragment's intentState. The
 * packet is read strictly in sequence, so the order of reads below is the wire layout: a status
 * byte, scalar order fields, a counted list of waypoints, the car number, a counted list of
 * status/time pairs, then evaluation, coordinates, complaint, stars and payment fields. The
 * intermediate beans and the lists they are appended to are fields shared with the fragment rather
 * than locals.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.StateTimeBean;
import com.meltelix.tchy.consignee.bean.socketBeans.OrderDetail;
import com.meltelix.tchy.consignee.bean.socketBeans.OrderWays;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.util.LogUtil.Logger;

class OrderDetailHandler implements MessageHandler {

	final OrderFragment fragment;

	OrderDetailHandler(OrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a ReceivedPacket; any other object type throws ClassCastException at
		// this cast.
		ReceivedPacket packet = (ReceivedPacket) msg.obj;
		switch (msg.what) {
		case 3008:
			// The loading dialog is closed before any parsing, so it disappears on both the error
			// path and the success path.
			if (fragment.detailLoadingDialog != null && fragment.detailLoadingDialog.isShowing()) {
				fragment.detailLoadingDialog.dismissLoading();
			}

			// A nonzero leading byte marks a failure: the following string is shown as a toast and
			// no detail is built or displayed.
			if (packet.readByte() != 0) {
				fragment.showToast(packet.readString());
				return;
			}
			fragment.orderDetail = new OrderDetail();
			fragment.orderDetail.setOrderId(packet.readLong());// 订单id
			fragment.orderDetail.setUserId(packet.readLong());// 乙方userID
			fragment.orderDetail.setOriginContact(packet.readString());// 装货联系人
			fragment.orderDetail.setOriginContactPhone(packet.readString());// 装货联系人电话
			fragment.orderDetail.setTerminalContact(packet.readString());// 卸货联系人
			fragment.orderDetail.setTerminalContactPhone(packet.readString());// 卸货联系人电话
			fragment.orderDetail.setAcceptUserId(packet.readLong());// 接单人Id
			fragment.orderDetail.setDriverNickName(packet.readString());// 司机联系人
			fragment.orderDetail.setDriverContactPhone(packet.readString());// 司机联系人电话
			fragment.orderDetail.setOrderStatus(packet.readByte());// 订单状态
			fragment.orderDetail.setDistance(packet.readString());// 订单距离
			fragment.orderDetail.setPrice(packet.readInt());// 订单价格
			fragment.orderDetail.setOriginAddress(packet.readString());// 始发地址
			fragment.orderDetail.setTerminalAddress(packet.readString());// 目的地址
			fragment.orderDetail.setOrderTime(packet.readString());// 下单时间
			fragment.orderDetail.setCarType(packet.readByte());// 车型
			fragment.orderDetail.setOrderService(packet.readInt());// 订单服务
			fragment.orderDetail.setRemark(packet.readString());// 备注
			fragment.orderDetail.setBargainCount(packet.readInt());// 订单议价次数
			fragment.orderDetail.setOrderCount(packet.readInt());// 订单竞价次数
			fragment.orderDetail.setValueRate(packet.readString());// 货物价值率
			fragment.orderDetail.setIsRelationshipDriver(packet.readByte());// 是否为指定   1 是
			fragment.orderDetail.setEvaluateStatus(packet.readByte());// 是否评价过	1 已评
			fragment.orderDetail.setGrade(packet.readShort());// 评价等级
			// Each waypoint takes eight consecutive strings, from province to longitude; a count
			// of 0 reads nothing, and each entry becomes a new OrderWays appended to
			// fragment.waysList, which is then attached to the detail.
			int waysSize = packet.readInt();// 订单子地址数据
			fragment.orderDetail.setSize(waysSize);
			for (int i = 0; i < waysSize; i++) {
				fragment.orderWays = new OrderWays();
				fragment.orderWays.setPointProvince(packet.readString());
				fragment.orderWays.setPointCity(packet.readString());
				fragment.orderWays.setPointDistrict(packet.readString());
				fragment.orderWays.setPointAddress(packet.readString());
				fragment.orderWays.setPointContactName(packet.readString());
				fragment.orderWays.setPointContactMobileNum(packet.readString());
				fragment.orderWays.setPointLatitude(packet.readString());
				fragment.orderWays.setPointLongitude(packet.readString());
				fragment.waysList.add(fragment.orderWays);
			}
			fragment.orderDetail.setOrderWays(fragment.waysList);
			fragment.orderDetail.setCarNumber(packet.readString());// 货车编号
			// Each entry is one byte followed by one string; for example, a count of 2 consumes
			// byte, string, byte, string before the evaluation text is read.
			int statusSize = packet.readInt();// 状态－时间数据
			Logger.debug("statusSize:" + statusSize);
			for (int j = 0; j < statusSize; j++) {
				fragment.currentTimeBean = new StateTimeBean();
				fragment.currentTimeBean.status = packet.readByte();
				fragment.currentTimeBean.time = packet.readString();
				fragment.timeBeans.add(fragment.currentTimeBean);
			}

			fragment.orderDetail.setTimeBeans(fragment.timeBeans);
			fragment.orderDetail.setEvaluation(packet.readString());// 评价内容
			fragment.orderDetail.setScore(packet.readString());// 评价评分
			fragment.orderDetail.setStartLatitude(packet.readString());// 始发地址纬度
			fragment.orderDetail.setStartLongitude(packet.readString());// 始发地址经度
			fragment.orderDetail.setTargetLatitude(packet.readString());// 目的地址纬度
			fragment.orderDetail.setTargetLongitude(packet.readString());// 目的地址经度
			fragment.orderDetail.setComplaintsContent(packet.readString());
			fragment.orderDetail.setStars(packet.readInt());

			// Only a paid flag of 1 is followed by a partner-type byte in this read sequence; for
			// any other flag value the next read is the evaluation time.
			fragment.orderDetail.setIsPay(packet.readByte());
			if (fragment.orderDetail.getIsPay() == 1)// 1已支付
			{
				fragment.orderDetail.setPartnerType(packet.readByte());
			}

			fragment.orderDetail.setEvaluationTime(packet.readString());
			// The detail object passed here is the same instance stored in fragment.orderDetail.
			fragment.showOrderDetail(fragment.orderDetail, fragment.intentState);
			break;

		default:
			break;
		}
	}

}
