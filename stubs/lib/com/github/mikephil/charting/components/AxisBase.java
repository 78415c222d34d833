/*
 * Stand-in for com.github.mikephil.charting.components.AxisBase of MPAndroidChart 2.x: what XAxis and YAxis
 * share (the setters callers use).
 */
package com.github.mikephil.charting.components;

public class AxisBase {

    public int textColor = 0xff000000;
    public int gridColor;
    public int axisLineColor = 0xff000000;
    public float textSize = 10f;

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    /** in dp */
    public void setTextSize(float size) {
        textSize = size;
    }
}
