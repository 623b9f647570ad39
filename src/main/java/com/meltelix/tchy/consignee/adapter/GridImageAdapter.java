/*
 * Grid adapter that shows one thumbnail per file path and turns a tap on a thumbnail into the
 * calling activity's result. Each cell tags its image view with its path, and both ThumbnailLoader
 * and ImageCache fill that view. A bitmap that arrives later reaches the cell through
 * TagImageCallback, which searches the grid for that tag. The context must be an Activity, because
 * both the constructor and the click listener cast it.
 */
package com.meltelix.tchy.consignee.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.meltelix.tchy.consignee.R;
import com.meltelix.tchy.consignee.util.image.ImageCache;
import com.meltelix.tchy.consignee.util.image.ThumbnailLoader;

import java.util.ArrayList;

public class GridImageAdapter extends BaseAdapter {
	Context context;
	GridView gridView;
	private DisplayMetrics metrics;
	private ArrayList<String> paths;

	public GridImageAdapter(Context context, ArrayList<String> paths, GridView gridView) {
		this.context = context;
		this.paths = paths;
		metrics = new DisplayMetrics();
		((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		inflater = LayoutInflater.from(context);
		this.gridView = gridView;
	}

	public int getCount() {
		return paths.size();
	}

	public Object getItem(int position) {
		return paths.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	protected LayoutInflater inflater;
	Intent resultIntent;

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_list, null);
			holder = new ImageViewHolder();
			holder.image = (ImageView) (convertView.findViewById(R.id.camera_img));
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}

		final String path = paths.get(position);
		// The tag ties the view to its current path, so when a cell is reused for another path,
		// late results for the old path find no view and are dropped.
		holder.image.setTag(path);
		ThumbnailLoader.getInstance(context).loadImage(holder.image, path, 100, 100);
		holder.image.setOnClickListener(new GridItemClickListener(this, path));

		// 先取已有的图片, 没有则在加载完成后通过回调按 tag 设置.
		Bitmap bitmap = ImageCache.getInstance().loadBitmap(path, new TagImageCallback(this));
		if (bitmap != null) {
			holder.image.setImageBitmap(bitmap);
		}
		return convertView;
	}

	public static class ImageViewHolder {
		private ImageView image;
	}
}
