/*
 * Draws a fixed six-cell box in onDraw: an outer border, five dividers, and one filled dot for
 * each of the first mStarCount cells, from left to right. setStarCount clamps its argument and
 * invalidates, so the next draw shows the new count. onMeasure makes the view as tall as one cell
 * unless the parent fixes the height.
 */
package com.veltezo.paysdk.security;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The six boxes of the pay password: shows one dot per digit typed (setStarCount), never the
 * digits. A tap on it is reported through the ordinary OnClickListener.
 */
public class VFPasswordView extends View {

    private static final int BOX_COUNT = 6;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStarCount;

    public VFPasswordView(Context context) {
        super(context);
        setup();
    }

    public VFPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public VFPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
        // A stroke width of one density unit keeps the border about 1dp thick on every screen.
        mBorderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(Color.BLACK);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Shows this many dots (0 to 6).
     */
    public void setStarCount(int count) {
        // Clamped to 0..6: setStarCount(9) shows six dots and setStarCount(-1) shows none, so
        // onDraw never draws past the last box.
        mStarCount = Math.max(0, Math.min(BOX_COUNT, count));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / BOX_COUNT;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the outer rectangle's edge fully inside the view
        // instead of clipped at its bounds.
        float inset = mBorderPaint.getStrokeWidth() / 2;
        float width = getWidth();
        float height = getHeight();
        float box = width / BOX_COUNT;
        canvas.drawRect(inset, inset, width - inset, height - inset, mBorderPaint);
        for (int i = 1; i < BOX_COUNT; i++) {
            canvas.drawLine(box * i, 0, box * i, height, mBorderPaint);
        }
        // The dot radius is an eighth of the smaller cell side: with 60px cells it is 7.5px,
        // centred in each cell.
        float radius = Math.min(box, height) / 8;
        for (int i = 0; i < mStarCount; i++) {
            canvas.drawCircle(box * i + box / 2, height / 2, radius, mDotPaint);
        }
    }
}
