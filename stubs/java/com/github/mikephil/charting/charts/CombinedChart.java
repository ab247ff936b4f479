/*
 * Stand-in for MPAndroidChart 2.1 (com.github.mikephil.charting.charts): bars and lines in one
 * chart, drawn in the order given.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineDataSet;

public class CombinedChart extends BarLineChartBase<CombinedData> {
    private Class<?>[] order = super.drawOrder();

    public enum DrawOrder {
        /**
         * Only bars and lines exist here, whereas the library's enum also names bubble, candle and
         * scatter charts.
         */
        BAR, LINE
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawOrder(DrawOrder[] order) {
        this.order = new Class<?>[order.length];
        for (int i = 0; i < order.length; i++) {
            this.order[i] = order[i] == DrawOrder.BAR ? BarDataSet.class : LineDataSet.class;
        }
    }

    @Override
    protected Class<?>[] drawOrder() {
        return order;
    }
}
