/*
 * Stand-in for com.github.mikephil.charting.data.LineDataSet of MPAndroidChart 2.x. Only the line colour
 * and width are drawn; the rest is stored.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Every setter here only stores its argument. MPAndroidChart's LineDataSet converts the dp values
 * passed to setLineWidth and setCircleSize into pixels, and this class does not.
 */
public class LineDataSet {

    public final List<Entry> entries;
    final String label;
    public int color = 0xff000000;
    public float lineWidth = 1f;
    public int circleColor;
    public float circleSize;
    public boolean drawFilled;
    public boolean drawValues = true;
    public float valueTextSize;
    public int valueTextColor;
    public int fillAlpha;
    public int fillColor;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** in dp */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleSize(float size) {
        circleSize = size;
    }

    /** draw the area under the line */
    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setDrawValues(boolean draw) {
        drawValues = draw;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** 0-255 */
    public void setFillAlpha(int alpha) {
        fillAlpha = alpha;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }
}
