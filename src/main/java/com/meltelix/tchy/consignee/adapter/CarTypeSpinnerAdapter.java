/*
 * Spinner adapter that renders each StringPair item as a car-type row. The first call for a view
 * inflates the row layout and caches its views in a holder stored as the view's tag, and later
 * calls reuse that holder. The pair's second value picks one of four fixed car categories, each
 * with its own icon, starting price, included distance, load limit, cargo size and per-kilometre
 * surcharge. Any exception while building the row is printed, and the view is returned as it
 * stands.
 */
package com.meltelix.tchy.consignee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.model.StringPair;

public class CarTypeSpinnerAdapter extends BaseItemAdapter {

	public CarTypeSpinnerAdapter(Context context) {
		super(context);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarTypeViewHolder carTypeViewHolder;
		try {
			if (convertView != null) {
				// A reused view already carries the holder set below, so none of the view lookups
				// run again.
				carTypeViewHolder = (CarTypeViewHolder) convertView.getTag();
			} else {
				carTypeViewHolder = new CarTypeViewHolder();
				convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_spinner_car, null);
				carTypeViewHolder.carType = (TextView) convertView.findViewById(R.id.carType);
				// Fake bold draws the car-type name heavier without needing a bold font.
				carTypeViewHolder.carType.getPaint().setFakeBoldText(true);
				carTypeViewHolder.startPrice = (TextView) convertView.findViewById(R.id.startPrice);
				carTypeViewHolder.startMile = (TextView) convertView.findViewById(R.id.startMile);
				carTypeViewHolder.maxLoad = (TextView) convertView.findViewById(R.id.maxLoad);
				carTypeViewHolder.maxSize = (TextView) convertView.findViewById(R.id.maxSize);
				carTypeViewHolder.fare = (TextView) convertView.findViewById(R.id.fare);
				carTypeViewHolder.image = (ImageView) convertView.findViewById(R.id.spinner_image);
				carTypeViewHolder.description = (TextView) convertView.findViewById(R.id.descripe);
				// 把数据存到tag
				convertView.setTag(carTypeViewHolder);
			}
			// Items are expected to be StringPair, so another Entity type or a null entry throws
			// and ends up in the catch below.
			StringPair pair = (StringPair) this.getItemAt(position);
			// Example: the first category shows a starting price of 45 covering 10 km, then 4 per
			// extra km, with up to 500 kg of load.
			if ("微型(小面包车)".equals(pair.getSecond())) {
				
				carTypeViewHolder.image.setBackgroundResource(R.drawable.icon_s_car);
				carTypeViewHolder.carType.setText("微型(小面包车)");
				carTypeViewHolder.description.setText("起步价：");
				carTypeViewHolder.startPrice.setText(" 45");
				carTypeViewHolder.startMile.setText("元(含10公里)");
				carTypeViewHolder.maxLoad.setText("最大载重：500公斤");
				carTypeViewHolder.maxSize.setText("最大货物尺寸：1.7*1.1*1.0米");
				carTypeViewHolder.fare.setText("超公里费：4元/公里");
			} else if ("小型(大面包车/小型厢货)".equals(pair.getSecond())) {
				
				carTypeViewHolder.image.setBackgroundResource(R.drawable.icon_m_car);
				carTypeViewHolder.carType.setText("小型(大面包车/小型厢货)");
				carTypeViewHolder.description.setText("起步价：");
				carTypeViewHolder.startPrice.setText(" 65");
				carTypeViewHolder.startMile.setText("元(含10公里)");
				carTypeViewHolder.maxLoad.setText("最大载重：1000公斤");
				carTypeViewHolder.maxSize.setText("最大货物尺寸：2.7*1.0*1.2米");
				carTypeViewHolder.fare.setText("超公里费：5元/公里");
			} else if ("中型(货车3.6-4.5m)".equals(pair.getSecond())) {
				
				// From the medium category on, the included distance rises to 15 km and the
				// surcharge to 8 per km.
				carTypeViewHolder.image.setBackgroundResource(R.drawable.icon_l_car);
				carTypeViewHolder.carType.setText("中型(货车3.6-4.5m)");
				carTypeViewHolder.description.setText("起步价：");
				carTypeViewHolder.startPrice.setText(" 150");
				carTypeViewHolder.startMile.setText("元(含15公里)");
				carTypeViewHolder.maxLoad.setText("最大载重：2500公斤");
				carTypeViewHolder.maxSize.setText("最大货物尺寸：3.0*1.6*2.0米");
				carTypeViewHolder.fare.setText("超公里费：8元/公里");
				
			} else if ("大型(货车4.6-7.5m)".equals(pair.getSecond())) {
				
				carTypeViewHolder.image.setBackgroundResource(R.drawable.icon_b_car);
				carTypeViewHolder.carType.setText("大型(货车4.6-7.5m)");
				carTypeViewHolder.description.setText("起步价：");
				carTypeViewHolder.startPrice.setText(" 220");
				carTypeViewHolder.startMile.setText("元(含15公里)");
				carTypeViewHolder.maxLoad.setText("最大载重：5000公斤");
				carTypeViewHolder.maxSize.setText("最大货物尺寸：6.0*1.6*2.0米");
				carTypeViewHolder.fare.setText("超公里费：8元/公里");
			}
			// The pair's first value is kept on the car-type view's tag, so it can be read back
			// from the row view without the item list.
			carTypeViewHolder.carType.setTag(pair.getFirst());
		} catch (Exception ex) {
			if (ex != null) {
				ex.printStackTrace();
			}
		}

		return convertView;
	}
}
