/*
 * Fills list rows from car templates: bindView sets one row's three text views from one template,
 * putting each value after its Chinese label (length, goods volume, largest goods size).
 */
package com.meltelix.tchy.consignee.activity.fragment.register;

import android.content.Context;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.BaseListAdapter;
import com.meltelix.tchy.consignee.adapter.SparseViewHolder;
import com.meltelix.tchy.consignee.bean.socketBeans.CarTemplateBean;

import java.util.List;

/**
 * One row per car template: length, volume and the largest goods size.
 */
class CarTypeAdapter extends BaseListAdapter<CarTemplateBean> {
	final SelectCarTypeFrame frame;

	CarTypeAdapter(SelectCarTypeFrame selectCarTypeFrame, Context context,
			List listItems, int layoutResourceId, boolean isChoice) {
		super(context, listItems, layoutResourceId, isChoice);
		this.frame = selectCarTypeFrame;
	}

	@Override
	public void bindView(SparseViewHolder holder, CarTemplateBean item) {
        // String concatenation turns a null value into the text "null" after the label, so missing
        // fields still show a row.
        holder.setText(R.id.car_length, "车长:" + item.getCarLength());
        holder.setText(R.id.car_tip, "货物体积:" + item.getTip());
        holder.setText(R.id.car_size, "最大货物尺寸:" + item.getCarSize());
	}
}
