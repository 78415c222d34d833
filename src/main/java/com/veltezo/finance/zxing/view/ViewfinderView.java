/*
 * Draws the scanner overlay over a camera preview: a mask around the framing rectangle from
 * CameraManager, red corner brackets, an animated scan-line bitmap, a prompt, and the candidate
 * points that ZXing reports. Decoding code adds points through addPossibleResultPoint. Each onDraw
 * paints that batch large, then keeps it for one more frame to paint small and faded. While no
 * result bitmap is set, onDraw reposts itself every 10 ms over the frame area alone. The animation
 * stops when setShouldReDraw(false) is called or the framing rectangle is null.
 */
package com.veltezo.finance.zxing.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.veltezo.finance.R;
import com.veltezo.finance.zxing.CameraManager;

import java.util.Collection;
import java.util.HashSet;

public final class ViewfinderView extends View {

	/**
	 * 刷新界面的时间
	 */
	private static final long ANIMATION_DELAY = 10L;

	private Paint paint;
	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int pointColor;
	private Collection<ResultPoint> possibleResultPoints;
	private Collection<ResultPoint> lastResultPoints;
	// 扫描线图片
	private Bitmap scanBitmap;
	private int scanLineY;
	/**
	 * Set by the first onDraw that gets a frame, which seeds the scan positions from it; later
	 * frames reuse those positions.
	 */
	boolean initialized = false;
	private boolean shouldReDraw = true;
	/**
	 * Static, so every instance shares it and each constructor overwrites it with its own display
	 * density.
	 */
	private static float density;
	private int cornerLength;
	private int scrollTop;
	private int frameBottom;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		density = context.getResources().getDisplayMetrics().density;
		// 将dp转换成像素
		cornerLength = (int) (16.0f * density);

		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		pointColor = resources.getColor(R.color.possible_result_points);
		possibleResultPoints = new HashSet<ResultPoint>(5);

		// The cast needs codeline to be a bitmap drawable; any other drawable type throws
		// ClassCastException here.
		scanBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.codeline)).getBitmap();
		shouldReDraw = true;
	}

	/**
	 * Switches back to scanning mode; the invalidate lets onDraw run and repost its animation
	 * loop, provided shouldReDraw is true.
	 */
	public void clearResultBitmap() {
		resultBitmap = null;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// 获取扫描框的矩形区域
		Rect frame = CameraManager.getInstance().getFramingRect();
		// Returning before any drawing also skips the postInvalidateDelayed at the end, so once
		// redraw is off nothing repaints until it is switched back on and the view is invalidated.
		if (frame == null || !shouldReDraw) {
			return;
		}
		if (!initialized) {
			initialized = true;
			scanLineY = frame.top;
			frameBottom = frame.bottom;
			scrollTop = frame.top;
		}

		// 获取画布的宽和高
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// 画出扫描框外面的阴影部分，共四个部分（上下左右）
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		// The side and bottom strips start at right + 1 and bottom + 1, so the mask begins just
		// outside the frame's edges.
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
		canvas.drawRect(0, frame.bottom + 1, width, height, paint);

		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(255);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			paint.setColor(Color.parseColor("#ee2222"));
			// Each corner is two bars, cornerLength long and 6 px thick; cornerLength is 16 dp,
			// for example 48 px at density 3.
			canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + 6, paint);
			canvas.drawRect(frame.left, frame.top, frame.left + 6, frame.top + cornerLength, paint);
			canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + 6, paint);
			canvas.drawRect(frame.right - 6, frame.top, frame.right, frame.top + cornerLength, paint);
			canvas.drawRect(frame.left, frame.bottom - 6, frame.left + cornerLength, frame.bottom, paint);
			canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + 6, frame.bottom, paint);
			canvas.drawRect(frame.right - cornerLength, frame.bottom - 6, frame.right, frame.bottom, paint);
			canvas.drawRect(frame.right - 6, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

			// 绘制扫描线
			scanLineY += 5;
			if (scanLineY >= frame.bottom) {
				scanLineY = frame.top;
			}
			Rect noteRect = new Rect();
			noteRect.left = frame.left;
			noteRect.right = frame.right;
			// For the first 250 px the bitmap stretches from the frame top down to the line. After
			// that a fixed 250 px window slides 5 px per frame. Example: with the line at top+245
			// the rect is top..top+245; at top+250 it becomes top+5..top+255.
			if (scanLineY - frame.top < 250) {
				noteRect.top = frame.top;
				noteRect.bottom = scanLineY;
				scrollTop = frame.top;
			} else {
				scrollTop += 5;
				noteRect.top = scrollTop;
				noteRect.bottom = scrollTop + 250;
			}
			canvas.drawBitmap(scanBitmap, null, noteRect, paint);

			paint.setColor(Color.WHITE);
			paint.setTextSize(14.0f * density);
			String prompt = "将二维码放入扫描框内";
			// The prompt is centred horizontally, with its baseline 38 dp below the frame bottom,
			// at a text size of 14 dp.
			canvas.drawText(prompt, (width - paint.measureText(prompt)) / 2, frame.bottom + (38.0f * density), paint);

			// 绘制可能的结果点
			Collection<ResultPoint> currentPossible = possibleResultPoints;
			Collection<ResultPoint> currentLast = lastResultPoints;
			if (currentPossible.isEmpty()) {
				lastResultPoints = null;
			} else {
				// The current batch becomes lastResultPoints and a fresh set collects new points.
				// A point is therefore drawn full size for one frame and small at half alpha for
				// the next. A frame with no new points clears the faded set.
				possibleResultPoints = new HashSet<ResultPoint>(5);
				lastResultPoints = currentPossible;
				paint.setAlpha(255);
				paint.setColor(pointColor);
				for (ResultPoint point : currentPossible) {
					// Point coordinates are offsets from the frame's top-left corner.
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
				}
			}
			if (currentLast != null) {
				paint.setAlpha(127);
				paint.setColor(pointColor);
				for (ResultPoint point : currentLast) {
					canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, paint);
				}
			}

			// 只刷新扫描框的内容，其他地方不刷新
			postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
		}
	}

	public void setShouldReDraw(boolean shouldReDrawView) {
		shouldReDraw = shouldReDrawView;
	}
}
