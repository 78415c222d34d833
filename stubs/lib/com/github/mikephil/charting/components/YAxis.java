/*
 * Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart 2.x (one-letter setters: see
 * AxisBase). NaN limits mean "from the data".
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

    /** minimum */
    public void b(float min) {
        axisMin = min;
    }

    /** maximum */
    public void c(float max) {
        axisMax = max;
    }

    /** label count */
    public void a(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    /** start at zero */
    public void b(boolean zero) {
        startAtZero = zero;
    }

    /** draw labels */
    public void a(boolean draw) {
        drawLabels = draw;
    }

    /** no-argument call with no visible effect here (stored nothing) */
    public void h() {
    }
}
