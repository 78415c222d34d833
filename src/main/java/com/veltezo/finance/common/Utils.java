/*
 * Two static helpers: one scales dp to pixels by the display density, and one writes a bitmap as
 * PNG to a path. The bitmap is written only while external storage is mounted, and the method
 * returns whether the write succeeded.
 */
package com.veltezo.finance.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;

public class Utils {
	/**
	 * convert dp to pixel
	 */
	public static int convertDpToPixel(Context context, int dp) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Rounded to the nearest pixel: 16 dp at density 1.5 gives 24.0, so 24; 3 dp at density
		// 2.75 gives 8.25, so 8.
		float px = dp * (metrics.density);
		return Math.round(px);
	}

	/**
	 * 保存图片文件
	 * 
	 * @return boolean
	 */
	public static boolean saveBitmapToFile(String path, Bitmap bitmap,
			int quality) {
		FileOutputStream fOut = null;
		boolean result = false;
		String state = Environment.getExternalStorageState();

		// When storage is not mounted, returns false without touching the path.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			try {
				fOut = new FileOutputStream(new File(path));
				// PNG is lossless, so Bitmap.compress ignores the quality argument for it.
				boolean compressed = bitmap.compress(CompressFormat.PNG, quality, fOut);
				fOut.close();
				// Set only after close succeeds; a failure in opening, compressing or closing goes
				// to the catch and leaves the result false.
				result = compressed;
			} catch (Exception e) {
				// Closes the stream on failure; an error from that close is only printed.
				if (fOut != null) {
					try {
						fOut.close();
					} catch (Exception closeException) {
						closeException.printStackTrace();
					}
				}

				e.printStackTrace();

			}
		}
		return result;
	}
	
}
