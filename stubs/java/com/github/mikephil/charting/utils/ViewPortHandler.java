/*
 * Stand-in for MPAndroidChart 2.1 (com.github.mikephil.charting.utils): the chart's zoom limits.
 * Nothing zooms here, so the limit changes nothing.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {

    public void setMaximumScaleX(float scale) {
    }
}
