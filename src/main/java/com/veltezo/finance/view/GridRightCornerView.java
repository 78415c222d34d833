/*
 * Draws a red band with white, centred text, rotated 45 degrees across the top corner of the view,
 * as a grid item's corner badge. initViews chooses the band's thickness and length once from
 * screen density. Nothing is drawn while the text is null or empty.
 */
package com.veltezo.finance.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.veltezo.paysdk.commons.LogUtils;
import com.veltezo.finance.common.DensityUtils;

/**
 * 九宫格右上角显示的标志
 *
 */
public class GridRightCornerView extends View {

    private Paint paint;

    private String text;

    private float textX;

    //用来设置高度偏移
    private float padding = 4;

    //右上角的宽度
    private float cornerWidth = 115;

    private int textSize;

    public GridRightCornerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public GridRightCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GridRightCornerView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 根据不同的分辨率显示不同的高度
     * @param context
     */
    private void initViews(Context context) {
        paint = new Paint();
        textSize = DensityUtils.dip2px(context, 10);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        LogUtils.i("HomePageLeftCornerView", "init width =" + (dm.widthPixels * dm.density) + "height =" + (dm.heightPixels * dm.density));
        LogUtils.i("HomePageLeftCornerView", "init dm.widthPixels =" + dm.widthPixels + "dm.heightPixels =" + dm.heightPixels);
        LogUtils.i("HomePageLeftCornerView", "init dm.density =" + dm.density);
        // Density 2.5 or less gives padding 6 and length 115; up to 3.5 gives 8 and 168; anything
        // higher gives 10 and 226, all in pixels.
        if(dm.density <= 2.5) {
            padding = 6;
            cornerWidth = 115;
        } else if(dm.density <= 3.5) {
            padding = 8;
            cornerWidth = 168;
        } else {
            padding = 10;
            cornerWidth = 226;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(null == text || TextUtils.isEmpty(text)) {
            return;
        }
        paint.setColor(Color.RED);
        paint.setTextSize(textSize);

        // Centres the text along the band's length.
        textX =(cornerWidth  - paint.measureText(text)) / 2;

        // Band thickness is the text size plus padding on both sides, e.g. 30 px text with padding
        // 8 gives 46.
        float height = textSize + padding * 2;
        //首先需要将坐标偏移到左上角的(0, 0)处
        canvas.translate(0, -height);

        //旋转画布45度
        canvas.rotate(45.0f, 0.0f, height);

        // The origin is first moved up by the band's height. The rotation is clockwise about the
        // point that is now the view's top-left corner. The band's lower-left corner stays pinned
        // there, and the band runs diagonally down and to the right.
        canvas.drawRect(0, 0, cornerWidth , height, paint);
        paint.setColor(Color.WHITE);

        // The baseline sits the padding plus 3 px above the band's lower edge.
        canvas.drawText(text, textX, height - padding - 3, paint);
    }

    public void setText(String text) {
        this.text = text;

        //调用invalidate()方法来调用重画这个view
        invalidate();
    }
}
