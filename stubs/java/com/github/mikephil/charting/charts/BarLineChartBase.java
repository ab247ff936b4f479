/*
 * Stand-in for MPAndroidChart 2.1 (com.github.mikephil.charting.charts): a chart over x slots
 * with a left value axis. It keeps the data set on it and draws it plainly: grid lines, bars and
 * lines over the first slots that fit the visible range, the x labels and the legend. There are
 * no gestures, zoom or highlights here, so those settings change nothing.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis keeps its settings but is never drawn, whereas MPAndroidChart draws it unless
     * it is disabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private T data;
    private String noDataText = "No chart data available.";
    private float visibleXRange;
    private float extraTop, extraBottom;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** At most this many x slots are drawn. */
    public void setVisibleXRangeMaximum(float range) {
        // Slots past this range can never be shown here, whereas the library lets the user scroll
        // to them.
        visibleXRange = range;
    }

    /** In dp. */
    public void setExtraTopOffset(float offset) {
        extraTop = offset;
    }

    public void setExtraBottomOffset(float offset) {
        extraBottom = offset;
    }

    /**
     * The description is dropped, whereas MPAndroidChart draws its text in a corner of the chart.
     */
    public void setDescription(String description) {
    }

    /**
     * No grid background is ever filled here, whereas MPAndroidChart fills a grey one unless this
     * is set to false.
     */
    public void setDrawGridBackground(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
    }

    public void fitScreen() {
    }

    /** The kinds of data set in the order they are drawn. */
    protected Class<?>[] drawOrder() {
        return new Class<?>[]{BarDataSet.class, LineDataSet.class};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getXVals().isEmpty()) {
            paint.setTextSize(12 * dp);
            paint.setColor(0xFF999999);
            canvas.drawText(noDataText, (getWidth() - paint.measureText(noDataText)) / 2, getHeight() / 2f, paint);
            return;
        }
        List<String> xVals = data.getXVals();
        int slots = visibleXRange > 0 ? Math.min(xVals.size(), (int) visibleXRange) : xVals.size();
        // The scale always starts at zero and ends exactly at the largest value, so the highest
        // bar touches the top grid line, whereas the library leaves space above it.
        float max = 0;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                max = Math.max(max, e.getVal());
            }
        }
        max = max > 0 ? max : 1;
        float legendHeight = legend.getTextSize() * dp * 2;
        float left = 8 * dp + (axisLeft.isEnabled() ? 6 * axisLeft.getTextSize() * dp : 0);
        float top = (8 + extraTop + axisLeft.getTextSize()) * dp;
        float bottom = getHeight() - legendHeight - (xAxis.getTextSize() * 1.6f + extraBottom) * dp;
        float slot = (getWidth() - 8 * dp - left) / slots;

        int labels = axisLeft.getLabelCount();
        paint.setTextSize(axisLeft.getTextSize() * dp);
        for (int i = 0; i < labels; i++) {
            float value = max * i / (labels - 1);
            float y = bottom - (bottom - top) * i / (labels - 1);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left, y, getWidth() - 8 * dp, y, paint);
            }
            if (axisLeft.isEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(String.valueOf(Math.round(value)), 4 * dp, y, paint);
            }
        }
        for (Class<?> kind : drawOrder()) {
            for (DataSet<? extends Entry> set : data.getDataSets()) {
                if (set instanceof BarDataSet && kind == BarDataSet.class) {
                    float width = slot * (1 - ((BarDataSet) set).getBarSpacePercent() / 100);
                    paint.setColor(set.getColor());
                    for (Entry e : set.getYVals()) {
                        if (e.getXIndex() < slots) {
                            float x = left + (e.getXIndex() + 0.5f) * slot;
                            canvas.drawRect(x - width / 2, bottom - (bottom - top) * e.getVal() / max, x + width / 2, bottom, paint);
                        }
                    }
                } else if (set instanceof LineDataSet && kind == LineDataSet.class) {
                    drawLine(canvas, (LineDataSet) set, slots, left, slot, top, bottom, max, dp);
                }
            }
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(xAxis.getTextSize() * dp);
        paint.setColor(xAxis.getTextColor());
        for (int i = 0; i < slots; i++) {
            String label = xVals.get(i);
            canvas.drawText(label, left + (i + 0.5f) * slot - paint.measureText(label) / 2, bottom + xAxis.getTextSize() * 1.3f * dp, paint);
        }
        paint.setTextSize(legend.getTextSize() * dp);
        float x = left;
        for (DataSet<? extends Entry> set : data.getDataSets()) {
            float y = getHeight() - legendHeight / 3;
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - legend.getTextSize() * dp, x + legend.getTextSize() * dp, y, paint);
            x += legend.getTextSize() * dp * 1.5f;
            paint.setColor(legend.getTextColor());
            canvas.drawText(set.getLabel(), x, y, paint);
            x += paint.measureText(set.getLabel()) + 20 * dp;
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, int slots, float left, float slot, float top, float bottom,
                          float max, float dp) {
        Path line = new Path();
        Path fill = new Path();
        float lastX = left;
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() >= slots) {
                continue;
            }
            float x = left + (e.getXIndex() + 0.5f) * slot;
            float y = bottom - (bottom - top) * e.getVal() / max;
            if (line.isEmpty()) {
                line.moveTo(x, y);
                fill.moveTo(x, bottom);
            } else {
                line.lineTo(x, y);
            }
            fill.lineTo(x, y);
            lastX = x;
        }
        fill.lineTo(lastX, bottom);
        fill.close();
        if (set.isDrawFilledEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(set.getLineWidth() * dp);
        paint.setColor(set.getColor());
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(set.getCircleColor());
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() < slots) {
                canvas.drawCircle(left + (e.getXIndex() + 0.5f) * slot, bottom - (bottom - top) * e.getVal() / max,
                        set.getCircleSize() * dp, paint);
            }
        }
    }
}
