/*
 * Parses one page of history orders, delivered as message code 3027, into the static
 * OrderMyHistoryFragment.orderList, then settles the pull-to-refresh view. The hasMore flag, set
 * by OrderHistoryRefreshListener, decides whether the list is cleared first: a pull-down sets it
 * true and the page replaces the list, while a pull-up sets it false and the page is appended.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import android.os.Message;

import com.meltelix.tchy.consignee.bean.socketBeans.OrderListBean;
import com.meltelix.tchy.consignee.protocol.ReceivedPacket;
import com.meltelix.tchy.consignee.service.MessageHandler;
import com.meltelix.tchy.consignee.util.CommonUtils;

import java.util.ArrayList;

class OrderHistoryHandler implements MessageHandler {

	final OrderMyHistoryFragment fragment;

	OrderHistoryHandler(OrderMyHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		ReceivedPacket packet = (ReceivedPacket) msg.obj;
		switch (msg.what) {
		case 3027:
			if (fragment.hasMore) {
				OrderMyHistoryFragment.orderList.clear();
			}
			boolean enableLoadMore = true;
			// A zero status byte means success; otherwise the next string is an error message, and
			// load-more stays enabled so the user can retry.
			if (packet.readByte() == 0) {
				int size = packet.readInt();
				for (int i = 0; i < size; i++) {
					fragment.selectedOrder = new OrderListBean();
					fragment.selectedOrder.setOrderId(packet.readLong());// 订单id
					fragment.selectedOrder.setAppointTime(packet.readLong());// 预约时间
					fragment.selectedOrder.setStartAddress(packet.readString());// 始发地址
					fragment.selectedOrder.setTargeAddress(packet.readString());// 目的地址
					fragment.selectedOrder.setPrice(packet.readInt());// 订单价格
					fragment.selectedOrder.setOrderDistance(packet.readString());// 订单距离
					fragment.selectedOrder.setOrderState(packet.readByte());// 订单状态
					// The via-address count is always consumed, but rootAddress is set only when
					// the count is positive.
					int rootsize = packet.readInt();// 订单途中地址数据
					if (rootsize > 0) {
						ArrayList<String> roots = new ArrayList<String>();
						for (int j = 0; j < rootsize; j++) {
							roots.add(packet.readString());// 途经地址
						}
						fragment.selectedOrder.setRootAddress(roots);
					}
					fragment.selectedOrder.setAppointCartype(packet.readByte());// 预约车型
					// needShowTime starts true and is cleared if any order already in the list has
					// the same dateFormat date; for example, with two orders on the same day, the
					// second one hides its date header.
					fragment.selectedOrder.setNeedShowTime(true);
					if (OrderMyHistoryFragment.orderList.size() > 0) {
						for (OrderListBean oBean : OrderMyHistoryFragment.orderList) {
							String time = CommonUtils.formatMillis(fragment.selectedOrder.getAppointTime(),
									CommonUtils.dateFormat);
							String time2 = CommonUtils.formatMillis(oBean.getAppointTime(), CommonUtils.dateFormat);
							if (time.equals(time2)) {
								fragment.selectedOrder.setNeedShowTime(false);
								break;
							}
						}
					}
					OrderMyHistoryFragment.orderList.add(fragment.selectedOrder);
				}

				fragment.refreshAdapter();

				// An empty page disables load-more and shows an end-of-list toast.
				if (size == 0) {
					enableLoadMore = false;
					fragment.showToast("已经到底了");
				}
			} else {
				enableLoadMore = true;
				fragment.showToast(packet.readString());
			}

			// Both refresh directions are completed whichever one triggered the load, so neither
			// indicator stays spinning.
			fragment.refreshListView.onPullDownRefreshComplete();
			// 加载更多完毕
			fragment.refreshListView.onPullUpRefreshComplete();
			fragment.refreshListView.setHasMoreData(enableLoadMore);
			fragment.updateRefreshTime();
			break;
		default:
			break;
		}
	}
}
