/*
 * Draws a red band with white text rotated across the top-left corner as a home page badge.
 * initViews sets the sizes, with the text inset and padding depending on the exact screen density.
 * setText spaces out short labels before redrawing.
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
 * 主页左上角显示的标志
 */
public class HomePageLeftCornerView extends View {

    private Paint paint;

    private String text;

    //纵向偏移
    private int offsetY;

    /**
     * Inset of the text from the band's left end; onDraw also adds it to the right end.
     */
    private float textX = 69;

    private float padding = 15;
    //字体大小
    private int textSize;

    public HomePageLeftCornerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public HomePageLeftCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HomePageLeftCornerView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * 根据不同的分辨率显示不同的高度
     * @param context
     */
    private void initViews(Context context) {
        paint = new Paint();
        offsetY =  DensityUtils.dip2px(context, 60);
        textSize = DensityUtils.dip2px(context, 14);

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        LogUtils.i("HomePageLeftCornerView", "init width =" + (dm.widthPixels * dm.density) + "height =" + (dm.heightPixels * dm.density));
        LogUtils.i("HomePageLeftCornerView", "init dm.widthPixels =" + dm.widthPixels + "dm.heightPixels =" + dm.heightPixels);
        LogUtils.i("HomePageLeftCornerView", "init dm.density =" + dm.density);
        // Only densities of exactly 3 or 4 change the defaults; any other value keeps inset 69 and
        // padding 15.
        if(dm.density == 3) {
            textX = 103;
            padding = 21;
        } else if(dm.density == 4) {
            textX = 135;
            padding = 28;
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

        // Band length is the text width plus the inset on each side, so the text sits centred.
        float width = paint.measureText(text) + textX * 2;

        float height = textSize + padding * 2;
        //旋转画布315度
        canvas.rotate(315, 0, offsetY + height);
        // Rotating 315 degrees, that is 45 counter-clockwise, about the band's lower-left corner
        // at (0, offsetY + height) tilts it up and to the right across the corner.
        canvas.drawRect(0, offsetY, width , offsetY + height, paint);
        paint.setColor(Color.WHITE);

        canvas.drawText(text, textX, offsetY + height - padding - 5, paint);
    }

    public void setText(String text) {
        StringBuffer sb = new StringBuffer(text);
        if(!TextUtils.isEmpty(text)) {
            // Short labels are padded so they spread over the band: a two-character label AB
            // becomes three spaces, A, two spaces, B, three spaces. An empty label keeps the
            // previous text and skips the redraw.
            if(text.length() == 2) {
                this.text = "   " + sb.charAt(0) + "  " + sb.charAt(1) + "   ";
            } else if(text.length() == 3) {
                this.text = " " + sb.charAt(0) + " " + sb.charAt(1) + " " + sb.charAt(2) + " ";
            } else {
                this.text = text;
            }

            //调用invalidate()方法来调用重画这个view
            invalidate();
        }

    }
}
