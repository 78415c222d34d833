/*
 * Stand-in for com.github.mikephil.charting.data.LineDataSet of MPAndroidChart 2.x. The caller was built against
 * an obfuscated jar, so the setters have one-letter names; the meaning given to each is a guess from the
 * arguments (gaps.md). Only the line colour and width are drawn; the rest is stored.
 */
package com.github.mikephil.charting.data;

import java.util.List;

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

    /** line colour */
    public void d(int color) {
        this.color = color;
    }

    /** circle colour */
    public void h(int color) {
        circleColor = color;
    }

    /** line width */
    public void c(float width) {
        lineWidth = width;
    }

    /** circle size */
    public void b(float size) {
        circleSize = size;
    }

    /** draw the area under the line */
    public void c(boolean filled) {
        drawFilled = filled;
    }

    /** value text size */
    public void a(float size) {
        valueTextSize = size;
    }

    /** draw the values */
    public void a(boolean draw) {
        drawValues = draw;
    }

    /** value text colour */
    public void f(int color) {
        valueTextColor = color;
    }

    /** fill alpha */
    public void j(int alpha) {
        fillAlpha = alpha;
    }

    /** fill colour */
    public void i(int color) {
        fillColor = color;
    }
}
