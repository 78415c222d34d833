/*
 * Loads bitmaps from URLs through two caches: an in-memory map of soft references keyed by URL,
 * and files in the external cache directory named by MD5Util.encode of the URL. loadImageBitmap
 * returns a cached bitmap at once if it is still referenced. Otherwise it returns null and starts
 * a thread that runs loadImage, which downloads the file when it is missing or empty, and posts
 * the result, which may be null, to the callback on the main thread. loadImageFile downsamples
 * images wider than 1439 px to a 720 px width.
 */
package com.veltezo.finance.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.veltezo.finance.app.IApplication;
import com.veltezo.ofa.log.Logger;
import com.veltezo.ofa.security.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class AsyncImageLoader {

    public static final File cacheDir = IApplication.getInstance().getExternalCacheDir();
    // SoftReference是软引用，是为了更好的为了系统回收变量
    private HashMap<String, SoftReference<Bitmap>> imageCache;

    /**
     * Access to this map is guarded by synchronizing on the map itself, since loader threads write
     * to it.
     */
    public AsyncImageLoader() {
        imageCache = new HashMap<String, SoftReference<Bitmap>>();
    }

    /**
     * Blocking network and disk work, so it has to run off the main thread. It streams the body
     * into dirPath/fileName in 1024-byte chunks. It deletes the file when the byte count differs
     * from a known Content-Length, or when any IOException occurs.
     */
    public static void downloadImage(final String imageUrl, final String dirPath, final String fileName) {

        File file = new File(dirPath, fileName);
        FileOutputStream fos = null;
        HttpURLConnection urlcon = null;
        try {
            fos = new FileOutputStream(file);
            URL url = new URL(imageUrl);
            urlcon = (HttpURLConnection) url.openConnection();
            // Asks for an uncompressed body so the Content-Length can be compared with the bytes
            // written.
            urlcon.setRequestProperty("Accept-Encoding", "identity");
            urlcon.connect();
            // Is -1 when the server sends no length; the completeness check below is then skipped
            // and the file is kept.
            long fileSize = urlcon.getContentLength();
            InputStream is = urlcon.getInputStream();
            int bytesRead = 0;
            byte[] buffer = new byte[1024];
            while ((bytesRead = is.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }
            is.close();
            fos.close();
            Logger.i("tag", "file.length()" + file.length() + ",fileSize" + fileSize);
            // incomplete download: drop the partial file
            if (fileSize >= 0 && file.length() != fileSize) {
                file.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (urlcon != null) {
                urlcon.disconnect();
            }
        }
    }

    public interface ImageCallback {
        public void imageLoaded(Bitmap imageBitmap, String imagePath);
    }

    /**
     * Each cache miss starts its own thread, so two calls for the same uncached URL load it twice.
     * The callback always fires on the main looper, with a null bitmap when loading failed.
     */
    public Bitmap loadImageBitmap(final String imageUrl, final ImageCallback imageCallback) {
        final String url = imageUrl;
        synchronized (imageCache) {
            // The soft reference may have been cleared under memory pressure; the stale entry
            // stays and the image is loaded again.
            if (imageCache.containsKey(url)) {
                SoftReference<Bitmap> softReference = imageCache.get(url);
                Bitmap mBitmap = softReference.get();
                if (mBitmap != null) {
                    return mBitmap;
                }
            }
        }
        // 如果不在缓存中,则启动一个线程去耗费时间进行加载图片数据
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = loadImage(imageUrl);
                // Failed loads are not cached, so the next call for that URL retries.
                if (bitmap != null) {
                    synchronized (imageCache) {
                        imageCache.put(url, new SoftReference<Bitmap>(bitmap));
                    }
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        imageCallback.imageLoaded(bitmap, url);
                    }
                });
            }

        }.start();
        return null;
    }

    private Bitmap loadImage(String imageUrl) {
        Bitmap bitmap = null;
        if (imageUrl != null && imageUrl.length() != 0) {
            String fileName = MD5Util.encode(imageUrl);
            File file = new File(cacheDir, fileName);
            // Downloads again when the file is absent or zero bytes long, for example after an
            // earlier failed download.
            if (!file.exists() || file.exists() && file.length() == 0) {
                downloadImage(imageUrl, cacheDir.getPath(), fileName);
            }
            bitmap = loadImageFile(file.getPath());
        }
        return bitmap;
    }

    /**
     * Example: a 2000×1500 image gives factor 2, so it is decoded with inSampleSize 2 and then
     * scaled to 720×540. A 1400-wide image gives factor 1 by integer division and is decoded at
     * full size.
     */
    protected Bitmap loadImageFile(String imagePath) {
        int mDstWidth = 720;

        // 先从图片源收集信息
        BitmapFactory.Options option = new BitmapFactory.Options();
        // 不进行图片抽样的关键步骤，只收集图片信息
        option.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel memory
        // is allocated.
        BitmapFactory.decodeFile(imagePath, option);

        // 获取原图的宽、高信息
        int srcWidth = option.outWidth;
        int srcHeight = option.outHeight;
        option.inJustDecodeBounds = false;

        Bitmap destBitmap;
        int srcToDstHorizontalScaleFactor = srcWidth / mDstWidth;
        if (srcToDstHorizontalScaleFactor > 1) {
            // 设置采样率
            option.inSampleSize = srcWidth / mDstWidth;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, option);
            // Height comes from the original dimensions to keep the aspect ratio; the multiply
            // goes first so integer division loses less.
            destBitmap = Bitmap.createScaledBitmap(bitmap, mDstWidth, mDstWidth * srcHeight / (srcWidth), true);
            // createScaledBitmap can return the same instance when the size already matches, so
            // only a distinct intermediate bitmap is recycled.
            if (destBitmap != bitmap) {
                bitmap.recycle();
            }
        } else {
            destBitmap = BitmapFactory.decodeFile(imagePath);
        }

        return destBitmap;
    }
}
