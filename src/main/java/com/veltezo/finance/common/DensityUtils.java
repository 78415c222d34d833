/*
 * Converts dp to pixels by screen density; every overload goes through dipToPx.
 */
package com.veltezo.finance.common;

import android.content.Context;

/**
 * 描述：dp 与像素的换算 (按屏幕密度, 四舍五入)
 */
public class DensityUtils {

	private DensityUtils() {
	}

	public static int dipToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// For example, 3 dp at density 1.5 is 4.5, plus 0.5 is 5.0, which truncates to 5 px.
		return (int) (dp * density + 0.5f);
	}

	public static int dip2px(Context context, int dp) {
		return dipToPx(context, dp);
	}

	public static int dpToPx(Context context, int dp) {
		return dipToPx(context, dp);
	}
}
