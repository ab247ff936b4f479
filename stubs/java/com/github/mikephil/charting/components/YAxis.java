/*
 * Stand-in for MPAndroidChart 2.1 (com.github.mikephil.charting.components): a value axis, which
 * starts at zero here.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    int labelCount = 6;

    public enum AxisDependency {
        LEFT
    }

    public void setStartAtZero(boolean startAtZero) {
    }

    /** The number of labels (and grid lines), evenly spread from zero to the top. */
    public void setLabelCount(int count, boolean force) {
        // There is no upper limit here, whereas the library caps the count at 25.
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }
}
