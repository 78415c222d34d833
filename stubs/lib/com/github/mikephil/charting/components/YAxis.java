/*
 * Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart 2.x (the setters callers
 * use). NaN limits mean "from the data".
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    public float axisMin = Float.NaN;
    public float axisMax = Float.NaN;
    public int labelCount = 6;
    public boolean forceLabels;
    public boolean startAtZero = true;
    public boolean drawLabels = true;

    public void setAxisMinValue(float min) {
        axisMin = min;
    }

    public void setAxisMaxValue(float max) {
        axisMax = max;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setStartAtZero(boolean zero) {
        startAtZero = zero;
    }

    public void setDrawLabels(boolean draw) {
        drawLabels = draw;
    }

    /** no limit lines are kept here, so there is nothing to remove */
    public void removeAllLimitLines() {
    }
}
