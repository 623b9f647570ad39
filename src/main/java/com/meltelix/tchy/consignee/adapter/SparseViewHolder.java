/*
 * Row helper that inflates a layout once, stores itself as the root view's tag and caches child
 * views by id, so reused rows skip repeated findViewById searches. Setters return the holder to
 * allow chained calls, and setImageUrl hands remote images to the loader from
 * App.getImageLoader().
 */
package com.meltelix.tchy.consignee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltelix.tchy.consignee.App;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class SparseViewHolder {

	private final SparseArray<View> views;
	private View root;
	DisplayImageOptions imageOptions;
	private int position;

	private SparseViewHolder(Context context, ViewGroup root, int layoutRes, int position, boolean recycled) {
		this.position = position;
		views = new SparseArray<View>();
		// Passing the parent gives the root its layout parameters, while attachToRoot false leaves
		// adding the view to the AdapterView.
		this.root = LayoutInflater.from(context).inflate(layoutRes, root, false);
		this.root.setTag(this);
	}

	public static SparseViewHolder obtain(Context context, View convertView, ViewGroup root, int layoutRes,
			int position, boolean recycled) {
		SparseViewHolder holder;
		if (convertView == null) {
			holder = new SparseViewHolder(context, root, layoutRes, position, recycled);
		} else {
			// A reused view must have been built here, because its tag is cast back to this class.
			holder = (SparseViewHolder) convertView.getTag();
			convertView.setTag(holder);
		}
		return holder;
	}

	public View getRootView() {
		return root;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		View view = views.get(id);
		if (view == null) {
			view = root.findViewById(id);
			views.put(id, view);
		}
		return (T) view;
	}

	public SparseViewHolder setImage(int viewId, int res) {
		((ImageView) findView(viewId)).setImageResource(res);
		return this;
	}

	public SparseViewHolder setText(int viewId, String str) {
		((TextView) findView(viewId)).setText(str);
		return this;
	}
	public SparseViewHolder setImageUrl(int viewId, String url, int defaultIcon, boolean cache, int radius) {
		// A null or empty url shows the default icon at once instead of starting a load.
		if (!TextUtils.isEmpty(url)) {
			// RGB_565 stores two bytes per pixel with no alpha, and the radius rounds the corners.
			// Disk caching is always on, while memory caching follows the flag.
			imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(defaultIcon)
					.showImageOnFail(defaultIcon).cacheInMemory(cache).cacheOnDisc(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(radius)).build();
			App.getImageLoader().displayImage(url, (ImageView) findView(viewId), imageOptions);
		} else {
			setImage(viewId, defaultIcon);
		}

		return this;
	}
}
