/*
 * Backs an ImageLoader's image cache with an LruCache keyed by URL, evicting the least recently
 * used bitmaps once their total bytes pass the limit.
 */
package com.veltezo.paysdk.net.http;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 收银台 ImageLoader 的内存图片缓存：最多占用进程可用内存的八分之一。
 */
public class BitmapCache implements ImageLoader.ImageCache {

    private final LruCache<String, Bitmap> mCache;

    public BitmapCache(HttpContext httpContext) {
        // maxMemory is in bytes, so a 256 MB heap gives a 32 MB cap; sizeOf also counts bytes, so
        // the units match.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        mCache.put(url, bitmap);
    }
}
