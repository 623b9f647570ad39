/*
 * Fills each row of the history order list for OrderMyHistoryFragment with a date header,
 * appointment time, price, start and target address, and a state label. The header reads "today"
 * on a red background when the appointment falls on the session's service-time date, and a
 * month-day label on grey otherwise. Header visibility finally follows the needShowTime flag set
 * by OrderHistoryHandler, so within the loaded list only the first order of each date shows its
 * header.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.adapter.SparseViewHolder;
import com.meltelix.tchy.consignee.bean.SystemSession;
import com.meltelix.tchy.consignee.bean.socketBeans.OrderListBean;
import com.meltelix.tchy.consignee.util.CommonUtils;

import java.util.List;

class OrderHistoryAdapter extends ItemAdapter<OrderListBean> {

	final OrderMyHistoryFragment fragment;

	OrderHistoryAdapter(OrderMyHistoryFragment fragment, Context context, List<OrderListBean> datas,
			int layoutId, boolean applyOnAttached) {
		super(context, datas, layoutId, applyOnAttached);
		this.fragment = fragment;
	}

	@Override
	public void bindView(SparseViewHolder holder, OrderListBean o) {
		long time = o.getAppointTime();
		LinearLayout head = (LinearLayout) holder.findView(R.id.item_head_l);
		String date = CommonUtils.formatMillis(time, CommonUtils.monthDayFormat);
		// The appointment is rendered with dateTimeFormat and compared with
		// SystemSession.getServiceTime() under dateFormat.
		if (CommonUtils.isSameDate(CommonUtils.formatMillis(time, CommonUtils.dateTimeFormat),
				SystemSession.getServiceTime(), CommonUtils.dateFormat)) {
			holder.setText(R.id.order_date, "今天");
			head.setBackgroundResource(R.drawable.order_timebg_red);
		} else {
			holder.setText(R.id.order_date, date);
			head.setBackgroundResource(R.drawable.order_timebg_grey);
		}

		// Only the row matching the first entry of the static orderList shows the top spacer view;
		// the header visibility set here is overwritten by the needShowTime check that follows.
		if (OrderMyHistoryFragment.orderList.get(0).getOrderId() == o.getOrderId()) {
			holder.findView(R.id.item_top_view).setVisibility(View.VISIBLE);
			head.setVisibility(View.VISIBLE);
		} else {
			holder.findView(R.id.item_top_view).setVisibility(View.GONE);
		}

		if (o.isNeedShowTime()) {
			head.setVisibility(View.VISIBLE);
		} else {
			head.setVisibility(View.GONE);
		}

		holder.setText(R.id.order_time, CommonUtils.formatMillis(time, CommonUtils.timeFormat));
		holder.setText(R.id.order_price, "￥" + o.getPrice());
		holder.setText(R.id.order_start, o.getStartAddress());
		holder.setText(R.id.order_target, o.getTargeAddress());
		// State codes 1, 2, 4, 5 and 6 map to the labels pending departure, cancelled, in transit,
		// awaiting receipt confirmation and completed; any other code sets no text here.
		switch (o.getOrderState()) {
		case 1:
			holder.setText(R.id.order_state, "待出发");
			break;
		case 2:
			holder.setText(R.id.order_state, "已取消");
			break;
		case 4:
			holder.setText(R.id.order_state, "运货中");
			break;
		case 5:
			holder.setText(R.id.order_state, "等待确认收货");
			break;
		case 6:
			holder.setText(R.id.order_state, "已完成");
			break;
		default:
			break;
		}
	}
}
