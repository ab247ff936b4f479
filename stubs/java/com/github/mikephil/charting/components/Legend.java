/*
 * Stand-in for MPAndroidChart 2.1 (com.github.mikephil.charting.components): the labels of the
 * data sets, each after a square of its colour, drawn below the chart in the legend's text
 * colour and size; the spacing settings are left to the real library.
 */
package com.github.mikephil.charting.components;

public class Legend {
    private int textColor = 0xFF000000;
    private float textSize = 10f;

    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    public void setPosition(LegendPosition position) {
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** In dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setXEntrySpace(float space) {
    }

    public void setFormToTextSpace(float space) {
    }

    public void setFormSize(float size) {
    }
}
