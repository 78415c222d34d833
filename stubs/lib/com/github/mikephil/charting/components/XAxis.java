/* Stand-in for com.github.mikephil.charting.components.XAxis of MPAndroidChart 2.x (one-letter setters: see AxisBase). */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    public XAxisPosition position = XAxisPosition.BOTTOM;
    public int labelSpace;

    /** space between labels (stored only) */
    public void d(int space) {
        labelSpace = space;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
