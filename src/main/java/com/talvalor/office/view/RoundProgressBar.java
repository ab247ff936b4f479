/*
 * Draws a background ring, a progress arc over it and a centred percentage inside the largest
 * square at the view's top-left. setProgress clamps the value and triggers a redraw.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talvalor.office.R;

/** A ring filled clockwise from the top by the progress (0 to 100), with the percentage in its middle. */
public class RoundProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values outside 0..100 are shown as the nearest end. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 10;
        // Insetting by half the stroke keeps the ring inside the square: size 200 gives stroke 20
        // and an oval from 10 to 190.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(getResources().getColor(R.color.bg_color));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.tv_theme_color));
        // Starts at -90 degrees, the top; progress 25 sweeps 360*25/100 = 90 degrees.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 5);
        String text = progress + "%";
        // Centred horizontally by the measured text width and vertically by the font metrics
        // around size/2.
        canvas.drawText(text, (size - paint.measureText(text)) / 2, size / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
