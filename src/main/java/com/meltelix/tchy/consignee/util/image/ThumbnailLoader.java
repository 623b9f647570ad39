/*
 * Lazily created singleton that decodes a local file at a requested size through App's ImageLoader
 * and sets the result on an ImageView. Callers must tag the view with the path before loading. A
 * finished decode is shown only if the tag still equals that path, so a reused view that has been
 * retagged for another file keeps its newer image. A failed or null decode leaves the view
 * unchanged.
 */
package com.meltelix.tchy.consignee.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.meltelix.tchy.consignee.App;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 本地图片缩略图加载：按给定尺寸异步解码，完成时若控件仍标记为该路径则显示。
 */
public class ThumbnailLoader {

    private static ThumbnailLoader instance;

    public static synchronized ThumbnailLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    public void loadImage(final ImageView imageView, final String path, int width, int height) {
        // ImageSize gives the loader a target size, so the file is decoded for that size rather
        // than only at full resolution.
        App.getImageLoader().loadImage("file://" + path, new ImageSize(width, height), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // equals is called on path, so a view with no tag simply fails the check.
                if (loadedImage != null && path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(loadedImage);
                }
            }
        });
    }
}
