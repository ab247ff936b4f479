/*
 * Stand-in for MPAndroidChart 2.1 (com.github.mikephil.charting.data): a labelled series of
 * entries in one colour. Values are never drawn as text and nothing is highlighted here, so
 * those settings change nothing.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> yVals;
    private final String label;
    private int color = 0xFF8CEAFF;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<T> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    /** There is only the left axis here. */
    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }
}
