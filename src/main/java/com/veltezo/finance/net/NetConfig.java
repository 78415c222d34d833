package com.veltezo.finance.net;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.veltezo.finance.app.IApplication;

/**
 * The finance screens' Volley request queue: requests queued under a tag can be cancelled
 * together, e.g. when the screen that sent them goes away.
 */
public class NetConfig {

    private static final NetConfig INSTANCE = new NetConfig();

    private RequestQueue requestQueue;

    private ImageLoader imageLoader;

    private NetConfig() {
    }

    public static NetConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Cancels every queued or running request with this tag.
     */
    public synchronized void cancelRequest(String tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(IApplication.getInstance());
        }
        requestQueue.cancelAll(tag);
    }

    /**
     * The loader of the screens' network images (avatars), on this queue, keeping the last 20 images in memory.
     */
    public synchronized ImageLoader getImageLoader() {
        if (imageLoader == null) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(IApplication.getInstance());
            }
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);
            imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }
}
