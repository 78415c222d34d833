/*
 * Draws a circular progress ring: a full background circle, a coloured arc for progress out of
 * maxProgress starting at the top, and the percentage in the centre. Colours and limits come from
 * styled attributes at creation. onDraw runs drawCycle, which computes the arc bounds and then
 * draws the three layers in order with one shared Paint.
 */
package com.veltezo.finance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.veltezo.finance.R;
import com.veltezo.finance.utils.CommonUtils;

public class CycleView extends View {

    Paint paint;
    RectF arcBounds;

    int progress = 0;
    int maxProgress;

    /**
     * Angles run clockwise in degrees from the positive x axis, so -90 starts the arc at twelve
     * o'clock.
     */
    int startAngle = -90;

    int backgroundColor;
    int progressColor;
    int textColor;

    float strokeWidth;
    float textSize;
    /**
     * Subtracted from the text baseline in drawText; changed through setPadding.
     */
    float textOffset = 5.0F;

    public CycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.windows);
        // Attributes are read by index into the styleable array, with these defaults when unset.
        backgroundColor = typedArray.getColor(0, 0xffeeeeee);
        progressColor = typedArray.getColor(1, 0xff3db7fd);
        float[] widths = CommonUtils.getStrokeAndTextSize(context);
        strokeWidth = widths[0];
        textSize = widths[1];
        textColor = typedArray.getColor(3, 0xff17a5ff);
        maxProgress = typedArray.getInt(5, 100);
        progress = typedArray.getInt(6, 0);
        typedArray.recycle();
        paint = new Paint();
    }

    private void drawCycle(Canvas canvas) {
        computeArcBounds(canvas);
        drawBackground(canvas);
        drawProgress(canvas);
        drawText(canvas);
    }

    /**
     * Uses the view's width for both axes, so the ring fills a square of that width. With width
     * 200 and stroke 20, centreX is 100 and the radius 90, giving bounds 10..190; the stroke,
     * centred on that circle, reaches 0..200. The bounds are built only on the first draw.
     */
    private void computeArcBounds(Canvas canvas) {
        int centreX = getWidth() / 2;
        int r1 = (int) (centreX - strokeWidth / 2);
        int left = centreX - r1;
        int top = left;
        int right = centreX + r1;
        int bottom = right;

        if (arcBounds == null) {
            arcBounds = new RectF(left, top, right, bottom);
        }
    }

    private void drawText(Canvas canvas) {

        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);

        String text = progress + "%";
        float textWidth = paint.measureText(text);
        float xOffset = (getWidth() - textWidth) / 2;//offset for the text to be drawn
        //function of calculating the y offset in order to make the text located vertically centred in canvas.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        double textHeight = Math.ceil(fontMetrics.descent - fontMetrics.ascent);

        // The baseline sits half a text height below the vertical centre, then textOffset pixels
        // higher.
        float yOffset = (float) ((getHeight() / 2) + textHeight / 2) - textOffset;
        canvas.drawText(text, xOffset, yOffset, paint);
    }

    private void drawProgress(Canvas canvas) {
        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        float sweepAngle = 0;
        // With progress 25 of 100 the sweep is 90 degrees, ending at three o'clock; a maxProgress
        // of zero or less draws no arc.
        if (maxProgress > 0) {
            sweepAngle = (float) progress / (float) maxProgress * 360;
        }
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, paint);
    }

    private void drawBackground(Canvas canvas) {
        paint.setStrokeWidth(strokeWidth);
        // Sets the STROKE style and anti-aliasing that drawProgress relies on, because drawText
        // leaves the paint in FILL style.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        canvas.drawArc(arcBounds, startAngle, 360, false, paint);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCycle(canvas);
    }

    public void setPadding(float padding) {
        textOffset = padding;
        postInvalidate();
    }


    /**
     * Values above maxProgress are clamped to it; postInvalidate lets this be called from any
     * thread.
     */
    public synchronized void setProgress(final int progress) {
        this.progress = progress > maxProgress ? maxProgress : progress;
        postInvalidate();

    }
}
