/*
 * Stand-in for MPAndroidChart 2.1 (com.github.mikephil.charting.components): the x axis, always
 * drawn below the chart here, one label a slot.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * The library draws the x axis above the chart unless it is set to BOTTOM.
     */
    public void setPosition(XAxisPosition position) {
    }

    /** Every label of the slots shown is drawn here. */
    public void setSpaceBetweenLabels(int characters) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
