/*
 * Opens OrderDetailActivity for the tapped history order with intent_state 1 and the order id, and
 * expects a result under the fragment's detailRequestCode. Taps are ignored while
 * FlagResetThread.ready is false; each launch clears the flag and starts a FlagResetThread
 * constructed with 2000.
 */
package com.meltelix.tchy.consignee.activity.fragment.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.meltelix.tchy.consignee.activity.order.OrderDetailActivity;
import com.meltelix.tchy.consignee.util.AnimationHelper;
import com.meltelix.tchy.consignee.util.FlagResetThread;

class OrderHistoryItemClickListener implements AdapterView.OnItemClickListener {

	final OrderMyHistoryFragment fragment;

	OrderHistoryItemClickListener(OrderMyHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> container, View view, int position, long id) {
		try {
			if (FlagResetThread.ready) {
				Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
				intent.putExtra("intent_state", 1);
				// position indexes the static orderList directly, so it must line up with the
				// adapter's rows.
				intent.putExtra("intent_obj", OrderMyHistoryFragment.orderList.get(position).getOrderId());
				fragment.startActivityForResult(intent, fragment.detailRequestCode);
				AnimationHelper.overrideExitTransition(fragment.getActivity());
				FlagResetThread.disable();
				(new FlagResetThread(2000)).start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
