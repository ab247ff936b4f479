/*
 * Stand-in for MPAndroidChart 2.1 (com.github.mikephil.charting.data): bars and lines over the
 * same x labels.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private LineData lineData;
    private BarData barData;

    public CombinedData(List<String> xVals) {
        super(xVals, new ArrayList<DataSet<? extends Entry>>());
    }

    public void setData(LineData data) {
        lineData = data;
        getDataSets().addAll(data.getDataSets());
    }

    public void setData(BarData data) {
        barData = data;
        getDataSets().addAll(data.getDataSets());
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }
}
