/*
 * Abstract adapter over a replaceable list of Entity items that answers count, item and id queries
 * from that list and leaves getView to subclasses. A null list reads as empty. The inner holder
 * groups the views of a car-type row so that a subclass can cache them on a reused view.
 */
package com.meltelix.tchy.consignee.adapter;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.model.Entity;

import java.util.List;

public abstract class BaseItemAdapter extends BaseAdapter {
	public Context context;

	public List<Entity> items;

	public BaseItemAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Returns null while no list is set, but an out-of-range index still throws from List.get.
	 */
	public Entity getItemAt(int index) {
		return this.items == null ? null : this.items.get(index);
	}

	public void setItems(List<Entity> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}


	@Override
	public Object getItem(int position) {

		return getItemAt(position);
	}


	@Override
	public long getItemId(int position) {

		return position;
	}


	public class CarTypeViewHolder {

		public ImageView image;

		public TextView description;

		public TextView carType;

		public TextView startPrice;

		public TextView startMile;

		public TextView maxLoad;

		public TextView maxSize;

		public TextView fare;
	}
}
