/*
 * Generic list adapter base that passes the context, items, row layout and flag straight to
 * ItemAdapter.
 */
package com.meltelix.tchy.consignee.adapter;

import android.content.Context;

import java.util.List;

/**
 * 列表适配器的基类，同 {@link ItemAdapter}
 */
public abstract class BaseListAdapter<T> extends ItemAdapter<T> {

	public BaseListAdapter(Context context, List<T> items, int layoutRes, boolean recycled) {
		super(context, items, layoutRes, recycled);
	}
}
