/*
 * Stand-in for MPAndroidChart 2.1 (com.github.mikephil.charting.data): the bars of a chart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {

    public BarData(List<String> xVals, BarDataSet dataSet) {
        super(xVals, listOf(dataSet));
    }
}
