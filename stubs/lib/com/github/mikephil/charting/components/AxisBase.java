/*
 * Stand-in for com.github.mikephil.charting.components.AxisBase of MPAndroidChart 2.x: what XAxis and YAxis
 * share. The caller was built against an obfuscated jar, so the setters have one-letter names; the meaning
 * given to each is a guess from the arguments (gaps.md).
 */
package com.github.mikephil.charting.components;

public class AxisBase {

    public int textColor = 0xff000000;
    public int gridColor;
    public int axisLineColor = 0xff000000;
    public float textSize = 10f;

    /** text colour */
    public void a(int color) {
        textColor = color;
    }

    /** grid colour */
    public void b(int color) {
        gridColor = color;
    }

    /** axis line colour */
    public void c(int color) {
        axisLineColor = color;
    }

    /** text size in dp */
    public void a(float size) {
        textSize = size;
    }
}
