/*
 * Delivers a late-loaded bitmap to whichever grid image view currently carries the loaded path as
 * its tag. A null bitmap or no matching view leaves the grid unchanged.
 */
package com.meltelix.tchy.consignee.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.meltelix.tchy.consignee.util.image.ImageCache;

class TagImageCallback implements ImageCache.ImageLoadCallback {

	final GridImageAdapter adapter;

	TagImageCallback(GridImageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imageUrl) {
		ImageView img = (ImageView) adapter.gridView.findViewWithTag(imageUrl);
		if (bitmap != null && img != null) {
			img.setImageBitmap(bitmap);
		}
	}
}
