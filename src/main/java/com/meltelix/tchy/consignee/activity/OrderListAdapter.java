/*
 * Binds one order to a row of the calendar order list. The row shows a date header reading today
 * or a month and day, then the time, price, start and target addresses, and a label for the order
 * state. The header's visibility comes from the order's own flag. The top view shows only on rows
 * whose order id matches the first order in the activity's static list.
 */
package com.meltelix.tchy.consignee.activity;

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

class OrderListAdapter extends ItemAdapter<OrderListBean> {

    final CanlendarOrderListActivity activity;

    OrderListAdapter(CanlendarOrderListActivity activity, Context context,
            List arrayList, int itemLayoutID, boolean stripedEnable) {
        super(context, arrayList, itemLayoutID, stripedEnable);
        this.activity = activity;
    }

    @Override
    public void bindView(SparseViewHolder holder, OrderListBean order) {
        long appointTimeMillis = order.getAppointTime();
        LinearLayout headDateView = (LinearLayout) holder.findView(R.id.item_head_l);
        // 获取带月的预约时间
        String appointTime = CommonUtils.formatMillis(appointTimeMillis,
                CommonUtils.monthDayFormat);
        String appointDate = CommonUtils.formatMillis(appointTimeMillis,
                CommonUtils.dateTimeFormat);
        // The appointment date is compared with SystemSession's service time under dateFormat. A
        // match shows today on the red background; otherwise the month and day text appears on
        // grey.
        if (CommonUtils.isSameDate(appointDate, SystemSession.getServiceTime(),
                CommonUtils.dateFormat)) {
            holder.setText(R.id.order_date, "今天");
            headDateView.setBackgroundResource(R.drawable.order_timebg_red);
        } else {
            holder.setText(R.id.order_date, appointTime);
            headDateView.setBackgroundResource(R.drawable.order_timebg_grey);
        }

        // Rows are matched by order id rather than position, and orderList must be non-empty
        // whenever a row is bound, or get(0) throws.
        if (CanlendarOrderListActivity.orderList.get(0).getOrderId() == order.getOrderId()) {
            holder.findView(R.id.item_top_view).setVisibility(View.VISIBLE);
            // This visibility is overridden just below, because isNeedShowTime decides the header
            // on every row.
            headDateView.setVisibility(View.VISIBLE);
        } else {
            holder.findView(R.id.item_top_view).setVisibility(View.GONE);
        }
        if (order.isNeedShowTime())
            headDateView.setVisibility(View.VISIBLE);
        else
            headDateView.setVisibility(View.GONE);

        holder.setText(R.id.order_time,
                CommonUtils.formatMillis(appointTimeMillis, CommonUtils.timeFormat));
        holder.setText(R.id.order_price, "￥" + order.getPrice());
        holder.setText(R.id.order_start, order.getStartAddress());
        holder.setText(R.id.order_target, order.getTargeAddress());

        // States 1, 2, 4, 5 and 6 get labels. Any other value, 3 for example, leaves the state
        // text as it was.
        switch (order.getOrderState()) {
        case 2: {
            holder.setText(R.id.order_state, "已取消");
            break;
        }
        case 1: {
            holder.setText(R.id.order_state, "待出发");
            break;
        }
        case 5: {
            holder.setText(R.id.order_state, "等待确认收货");
            break;
        }
        case 4: {
            holder.setText(R.id.order_state, "运货中");
            break;
        }
        case 6: {
            holder.setText(R.id.order_state, "已完成");
            break;
        }
        default:
            break;
        }
    }
}
