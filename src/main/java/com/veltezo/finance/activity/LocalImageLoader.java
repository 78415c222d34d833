/*
 * Decodes drawable resources into bitmaps off the main thread and keeps them in a map of soft
 * references keyed by resource id. loadImageBitmap returns a cached bitmap at once if it is still
 * alive. Otherwise it returns null and starts a thread that decodes the resource, caches a
 * non-null result and posts the callback, with the caller's tag, to the main thread.
 */
package com.veltezo.finance.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.veltezo.finance.app.IApplication;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 本地Resource图片异步加载类
 */
public class LocalImageLoader {
  /**
   * Worker threads write to this map, so every access locks the map itself.
   */
  private HashMap<Integer, SoftReference<Bitmap>> imageCache = new HashMap<Integer, SoftReference<Bitmap>>();

  public Bitmap loadImageBitmap(final Integer resId, final String tag,
      final ImageCallback imageCallback) {
    SoftReference<Bitmap> softReference;
    synchronized (imageCache) {
      softReference = imageCache.get(resId);
    }
    if (softReference != null) {
      Bitmap cachedBitmap = softReference.get();
      // The collector may have cleared the soft reference, so a hit still needs a non-null bitmap.
      if (cachedBitmap != null) {
        return cachedBitmap;
      }
    }
    // One new thread per miss; two calls for the same id before the first finishes decode it
    // twice.
    new Thread(){
      @Override
      public void run() {
        final Bitmap bitmap = loadImage(resId);
        if (bitmap != null){
          synchronized (imageCache) {
            imageCache.put(resId, new SoftReference<Bitmap>(bitmap));
          }
        }
        // The callback is posted even when decoding gave null, so a caller that got null back
        // always hears once more.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
          @Override
          public void run() {
            imageCallback.imageLoaded(bitmap, tag);
          }
        });
      }
    }.start();
    return null;
  }

  private Bitmap loadImage(int imageRes) {
    // Ids of zero or below decode nothing and yield null, which is not cached.
    return imageRes <= 0 ? null : BitmapFactory.decodeResource(
        IApplication.getInstance().getResources(), imageRes);
  }

  public interface ImageCallback {
    public void imageLoaded(Bitmap bitmap, String params);
  }
}
