/* Stand-in for com.github.mikephil.charting.components.XAxis of MPAndroidChart 2.x (the setters callers use). */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    public XAxisPosition position = XAxisPosition.BOTTOM;
    public int labelSpace;

    /** in characters (stored only) */
    public void setSpaceBetweenLabels(int space) {
        labelSpace = space;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
