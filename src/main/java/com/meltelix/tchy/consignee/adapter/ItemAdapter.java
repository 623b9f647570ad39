/*
 * Generic list adapter that leaves only the per-row binding to subclasses. getView gets a
 * SparseViewHolder for the row, which inflates the layout when no view is offered for reuse, then
 * passes the holder and the item to bindView and returns the holder's root view.
 */
package com.meltelix.tchy.consignee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 所有{@link ListView}，{@link GridView}的基类
 * 
 * */
public abstract class ItemAdapter<T> extends BaseAdapter {

	public List<T> items;
	protected boolean recycled;
	protected final int layoutRes;
	protected Context context;
	protected LayoutInflater inflater;
	/**
	 * Holds only the holder of the most recently built row.
	 */
	SparseViewHolder holder;

	public ItemAdapter(Context context, List<T> items, int layoutRes, boolean recycled) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.layoutRes = layoutRes;
		this.recycled = recycled;
	}

	private SparseViewHolder obtainHolder(int position, View contentView, ViewGroup root, boolean recycled) {
		return SparseViewHolder.obtain(context, contentView, root, layoutRes, position, recycled);

	}

	public abstract void bindView(SparseViewHolder viewHolder, T object);

	public int getCount() {
		// The list must be non-null, since unlike BaseItemAdapter there is no empty fallback here.
		return items.size();
	}

	public T getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		holder = obtainHolder(position, convertView, parent, recycled);
		bindView(holder, getItem(position));
		return holder.getRootView();
	}

}
