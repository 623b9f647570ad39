/*
 * Binds one budget record per list row. It formats the id, time and amount, and turns the numeric
 * state into a label whose wording depends on the owning activity's periodType.
 */
package com.meltelix.tchy.consignee.activity;

import android.content.Context;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.adapter.SparseViewHolder;
import com.meltelix.tchy.consignee.bean.socketBeans.BudgetBean;
import com.meltelix.tchy.consignee.util.CommonUtils;

import java.util.List;

class BudgetListAdapter extends ItemAdapter<BudgetBean> {
	final RedEnvelopeListActivity activity;

	BudgetListAdapter(RedEnvelopeListActivity redEnvelopeListActivity, Context context,
			List listItems, int layoutResourceId, boolean isChoice) {
		super(context, listItems, layoutResourceId, isChoice);
		this.activity = redEnvelopeListActivity;
	}

	@Override
	public void bindView(SparseViewHolder holder, BudgetBean item) {
		
		// Appending "" turns the numeric id into text, so an id of 1024 is shown as "1024".
		holder.setText(R.id.budget_id, item.getBudgetId() + "");
		holder.setText(R.id.budget_time,
				CommonUtils.formatMillis(item.getTime(), CommonUtils.dateTimeFormat));
		holder.setText(R.id.budget_name, item.getName());
		holder.setText(R.id.budget_money, item.getMoney());
		
		String stateStr = "";
		// periodType 0 uses a three-state table: processing, done and cancelled. periodType 1 uses
		// a four-state table: waiting, approved, refused and paid out. Any other periodType, or a
		// state outside the chosen table, leaves the label empty.
		if (activity.periodType == 0) {
			switch (item.getState()) {
				case 0:
					stateStr = "处理中";
					break;
				case 1:
					stateStr = "完成";
					break;
				case 2:
					stateStr = "取消";
					break;
				default:
					break;
			}
		} else if (activity.periodType == 1) {
			switch (item.getState()) {
				case 0:
					stateStr = "等待通过";
					break;
				case 1:
					stateStr = "申请通过";
					break;
				case 2:
					stateStr = "拒绝";
					break;
				case 3:
					stateStr = "已打款";
					break;
				default:
					break;
			}
		}

		holder.setText(R.id.budget_state, stateStr + "");
	}
}
