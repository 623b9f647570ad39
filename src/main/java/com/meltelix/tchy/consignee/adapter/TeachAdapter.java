/*
 * Pager adapter over a fixed list of prebuilt page views. Each page is added to the container when
 * it is instantiated, returned as its own key, matched by identity and removed when destroyed. The
 * views field must be assigned before the pager first asks for the count.
 */
package com.meltelix.tchy.consignee.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TeachAdapter extends PagerAdapter {

	ArrayList<View> views;

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	public void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	public int getCount() {
		return views.size();
	}

	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	public CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
