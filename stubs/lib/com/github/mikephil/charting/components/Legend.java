/* Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart 2.x; stored only, not drawn. */
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendForm { LINE }

    public LegendForm form = LegendForm.LINE;
    public float formSize;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float size) {
        formSize = size;
    }
}
