/*
 * Ring-shaped progress view that draws an anti-aliased 2dp stroke arc. The arc starts at the left
 * (180°) and sweeps clockwise in proportion to progress. onMeasure stores the exact size it is
 * given, and onDraw fits the arc inside that box. setProgress snaps the value to 0–100 and
 * redraws.
 */
package com.veltezo.paysdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 设置一个圆形百分比view，百分比从0~100
 * 左右为半圆，如：百分比为70，左边为180度，右边为252度
 */
public class CircleView extends View {
    /**
     * 画笔
     */
    private Paint mPaint;

    /**
     * 进度
     */
    private int mProgress = 0;
    /**
     * 控件宽度
     */
    private int mWidth;

    /**
     * 控件高度
     */
    private int mHeight;

    /**
     * 1dp对应的像素
     */
    private int mOnePx;

    private LinearGradient mLinearGradient;

    private RectF mArea;

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dp2px(float value) {
        // The result is cast to int, so fractional pixels are dropped, e.g. 1dp at 2.75 density
        // gives 2 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void init() {
        mPaint = new Paint();
        mPaint.setStrokeWidth(dp2px(2)); // 设置圆环的宽度
        mPaint.setColor(0xffff7c70);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mOnePx = dp2px(1);
        mLinearGradient = new LinearGradient(0, 0, 400, 0, new int[]{Color.BLUE, Color.WHITE}, null, Shader.TileMode.CLAMP);
        mArea = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the box by 1dp, half of the 2dp stroke, so the stroke, which is centred on the
        // path, is not clipped at the view's edges.
        mArea.set(mOnePx, mOnePx, mWidth - mOnePx, mHeight - mOnePx);
        // 根据进度画圆弧
        canvas.drawArc(mArea, 180, mProgress * 360 / 100, false, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec size whatever the mode, so wrap_content gets the parent's full available
        // size.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * 刷新进度条
     *
     * @param progress 进度值
     */
    public void setProgress(float progress) {
        // Snaps near-edge values: above 90 becomes a full ring and below 10 becomes empty, so 95
        // gives 100 and 7.5 gives 0; values in between are truncated, so 42.9 gives 42.
        if (progress > 90) {
            mProgress = 100;
        } else if (progress < 10) {
            mProgress = 0;
        } else {
            mProgress = (int) progress;
        }
        invalidate();
    }
}
