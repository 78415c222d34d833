/*
 * Stand-in for com.github.mikephil.charting.charts.LineChart of MPAndroidChart 2.x: a View that draws its data
 * plainly (the axes, the x labels, and one polyline per LineDataSet in its colour). The setters callers use are
 * stored; touch, drag, zoom and description are not drawn or handled.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private boolean drawGridBackground = true;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(LineData data) {
        this.data = data;
    }

    /**
     * This stub stores the description but never draws it, whereas MPAndroidChart draws the
     * description on the chart.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This stub only stores the touch, drag, scale and pinch-zoom flags and handles no touch
     * events, whereas MPAndroidChart pans and zooms by them.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas MPAndroidChart draws its no-data text.
        if (data == null || data.dataSets == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float textSize = xAxis.textSize * density;
        float left = getPaddingLeft() + 4 * density;
        float right = getWidth() - getPaddingRight() - 4 * density;
        float top = getPaddingTop() + 4 * density;
        float bottom = getHeight() - getPaddingBottom() - textSize - 6 * density;
        if (right <= left || bottom <= top) {
            return;
        }

        // y range: the left axis limits where set, else the data's
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        int count = data.xVals == null ? 0 : data.xVals.size();
        for (LineDataSet set : data.dataSets) {
            for (Entry e : set.entries) {
                min = Math.min(min, e.val);
                max = Math.max(max, e.val);
                count = Math.max(count, e.xIndex + 1);
            }
        }
        if (!Float.isNaN(axisLeft.axisMin)) {
            min = axisLeft.axisMin;
        }
        if (!Float.isNaN(axisLeft.axisMax)) {
            max = axisLeft.axisMax;
        }
        if (min > max) {
            return;
        }
        if (max == min) {
            max = min + 1;
        }

        // axes
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(xAxis.axisLineColor);
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setColor(axisLeft.axisLineColor);
        canvas.drawLine(left, top, left, bottom, paint);

        // x labels
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        if (data.xVals != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.textColor);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < data.xVals.size(); i++) {
                canvas.drawText(String.valueOf(data.xVals.get(i)), left + i * step, getHeight() - getPaddingBottom()
                        - 2 * density, paint);
            }
        }

        // one polyline per data set
        paint.setStyle(Paint.Style.STROKE);
        for (LineDataSet set : data.dataSets) {
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.entries) {
                float x = left + e.xIndex * step;
                float y = bottom - (e.val - min) / (max - min) * (bottom - top);
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setColor(set.color);
            paint.setStrokeWidth(set.lineWidth * density);
            canvas.drawPath(path, paint);
        }
    }
}
