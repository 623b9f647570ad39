/*
 * Fills each truck-template row with its length, volume range and largest goods size, and loads
 * the row's picture from a resource named by the item.
 */
package com.meltelix.tchy.consignee.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.adapter.ItemAdapter;
import com.meltelix.tchy.consignee.adapter.SparseViewHolder;
import com.meltelix.tchy.consignee.bean.TruckTemplateBean;
import com.meltelix.tchy.consignee.util.CommonUtils;

import java.util.List;

class CarTemplateAdapter extends ItemAdapter<TruckTemplateBean> {
	final SelectCarActivity activity;

	CarTemplateAdapter(SelectCarActivity selectCarActivity, Context context,
			List listItems, int layoutResourceId, boolean isChoice) {
		super(context, listItems, layoutResourceId, isChoice);
		this.activity = selectCarActivity;
	}

	@Override
	@SuppressLint("NewApi")
	public void bindView(SparseViewHolder holder, TruckTemplateBean item) {
        holder.setText(R.id.car_length, "车长:" + item.getCarLength());
        holder.setText(R.id.car_tip, "货物体积:" + item.getVolumeRange());
        holder.setText(R.id.car_size, "最大货物尺寸:" + item.getGoodsSize());
        // The loaded bitmap is written to the activity's shared bitmap field, so after a bind pass
        // that field holds the picture of the last row bound.
        activity.bitmap = CommonUtils.loadResourceBitmap(item.getResName());
        ImageView carImage = (ImageView) holder.findView(R.id.car_img);
        // When no bitmap loads, the ImageView is left as it was rather than cleared.
        if (activity.bitmap != null) {
            carImage.setImageBitmap(activity.bitmap);
        }
	}
}
