/*
 * Binds one order to a row of the new-order list. It fills in the appointment time, start and
 * target addresses, an optional list of stops, and a grab or enroll button styled by order status.
 * Each bind attaches new GrabClickListener and DeleteClickListener instances for the order being
 * shown, because rows are reused.
 */
package com.meltelix.tchy.consignee.activity.fragment.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.adapter.SparseViewHolder;
import com.meltelix.tchy.consignee.bean.socketBeans.Order;
import com.meltelix.tchy.consignee.util.CommonUtils;

import java.util.List;

class NewOrderAdapter extends ItemAdapter<Order> {
    @Override
    public void bindView(SparseViewHolder holder, Order item) {

        // A null or empty appointment time shows the fixed immediate-use text instead of a time.
        if (TextUtils.isEmpty(item.getAppointmentTime()))
            holder.setText(R.id.morder_time, "马  上  用  车");
        else
            holder.setText(R.id.morder_time, item.getAppointmentTime());
        holder.setText(R.id.morder_start_address, item.getStartAddress());
        holder.setText(R.id.morder_target_address, item.getTargetAddress());

        final TextView grab = (TextView) holder.findView(R.id.morder_grab);
        LinearLayout root = (LinearLayout) holder.findView(R.id.detail_pass_root);
        // Stop views are cleared before new ones are added, so a reused row does not keep stops
        // from a previous order. With no stops, or a null stop list, the container is hidden.
        if (item.getOrderWays() != null && item.getOrderWays().size() > 0) {
            root.removeAllViews();
            root.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.getOrderWays().size(); i++) {
                // Each stop gets its own inflated view showing city, district and address joined
                // with no separator; the province is not shown. An order with three stops adds
                // three child views.
                View viewway = CommonUtils.inflateLayout(orderFragment.getActivity(), R.layout.pass_root_order_dialog);
                TextView address_name = (TextView) viewway.findViewById(R.id.pass_name);
                address_name.setText
                        (
                                item.getOrderWays().get(i).getPointCity()
                                        + item.getOrderWays().get(i).getPointDistrict()
                                        + item.getOrderWays().get(i).getPointAddress());
                root.addView(viewway);
            }
        } else {
            root.setVisibility(View.GONE);
        }
        View line1 = holder.findView(R.id.item_line_one);
        View line2 = holder.findView(R.id.item_line_two);
        // Status 0 restyles the button as an enroll button. Other statuses get the layout's grab
        // button back, so a recycled row does not keep another order's enroll look.
        switch (item.getOrderStatus()) {
            default:
                grab.setBackgroundColor(0xFFE53935);
                grab.setText("抢单");
                grab.setTextColor(0xFFFFFFFF);
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                break;
            case 0:
                grab.setBackgroundResource(R.drawable.btn_bg_blue_red);
                grab.setText("报名");
                grab.setTextColor(orderFragment.getResources().getColor(R.color.color_blue_white));
                grab.setEnabled(true);
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                break;

        }
        // Listeners are rebuilt on every bind, so a click always acts on the order the row
        // currently shows.
        holder.findView(R.id.morder_grab).setOnClickListener(new GrabClickListener(this, item));
        holder.findView(R.id.morder_delete).setOnClickListener(new DeleteClickListener(this, item));
    }

    /**
     * Gives the listeners access to the fragment's list refresh, pending id and grab and enroll
     * requests.
     */
    final MainOrderFragment orderFragment;

    NewOrderAdapter(MainOrderFragment fragment, Context context, List list, int layoutResID, boolean multiSelectEnabled) {
        super(context, list, layoutResID, multiSelectEnabled);
        orderFragment = fragment;
    }
}
