package com.veltezo.finance.image;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 描述：图片保存
 */
public class BitmapUtils {

	private BitmapUtils() {
	}

	/**
	 * Writes the bitmap as JPEG of the given quality (0-100) over the file; nothing for a null
	 * bitmap.
	 */
	public static void saveBitmap(String filePath, Bitmap bitmap, int quality) {
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
