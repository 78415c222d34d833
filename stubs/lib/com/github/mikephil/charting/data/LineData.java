/* Stand-in for com.github.mikephil.charting.data.LineData of MPAndroidChart 2.x: x labels and data sets. */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {

    public final List<String> xVals;
    public final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }
}
