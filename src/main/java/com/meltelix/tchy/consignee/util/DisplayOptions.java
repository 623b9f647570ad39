/*
 * Builds Universal Image Loader display options. Both factories show the drawable `res` for empty
 * URIs and failed loads, always cache on disk, honor EXIF orientation and decode to RGB_565.
 * Memory caching is left to the caller.
 */
package com.meltelix.tchy.consignee.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class DisplayOptions {

	public static DisplayImageOptions createDisplayOptions(boolean isCacheInMemory, int res) {
		return new DisplayImageOptions.Builder()
		.showImageForEmptyUri(res)
		.showImageOnFail(res)
		.cacheInMemory(isCacheInMemory)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	/**
	 * Same settings as createDisplayOptions, plus a displayer that rounds the corners by `radius`.
	 */
	public static DisplayImageOptions createRoundedDisplayOptions(boolean isCacheInMemory, int radius , int res) {
		return new DisplayImageOptions.Builder()
		.showImageForEmptyUri(res)
		.showImageOnFail(res)
		.cacheInMemory(isCacheInMemory)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new RoundedBitmapDisplayer(radius))
		.build();
	}
}
