/*
 * In-memory LRU cache of bitmaps decoded from local files and keyed by file path. loadBitmap
 * answers synchronously on a hit. On a miss it returns null and starts an asynchronous load
 * through App's ImageLoader, caching a successful result and handing it to the callback.
 */
package com.meltelix.tchy.consignee.util.image;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.View;

import com.meltelix.tchy.consignee.App;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 本地图片的内存缓存：有则直接返回，没有则异步加载，完成后回调。
 */
public class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // The budget is one eighth of the heap the runtime may use, counted in bytes because
        // sizeOf returns byte counts. For example, a 256 MB heap gives a 32 MB cache.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    /**
     * 返回已缓存的图片；没有时返回 null，并在加载完成后通过 callback 交回（主线程）。
     */
    public Bitmap loadBitmap(final String path, final ImageLoadCallback callback) {
        Bitmap bitmap = cache.get(path);
        if (bitmap != null) {
            return bitmap;
        }
        App.getImageLoader().loadImage("file://" + path, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null) {
                    cache.put(path, loadedImage);
                }
                // The callback runs even when loadedImage is null, and it receives the plain path,
                // not the URI.
                callback.onImageLoaded(loadedImage, path);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // On failure the callback gets null and nothing is cached, so the next call for
                // the same path tries again.
                callback.onImageLoaded(null, path);
            }
        });
        return null;
    }

    public interface ImageLoadCallback {
        void onImageLoaded(Bitmap bitmap, String imageUrl);
    }
}
