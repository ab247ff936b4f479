/*
 * Draws a rounded track in bg_color, then the filled part in tv_theme_color over it, from x 0 to
 * the progress share of the width.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talvalor.office.R;

/** A bar filled from the left by the progress (0 to 100). */
public class HorizontalProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts at 0 until setProgress is called.
     */
    private int progress;

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Values outside 0..100 are shown as the nearest end. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height gives fully round ends.
        float radius = getHeight() / 2f;
        paint.setColor(getResources().getColor(R.color.bg_color));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        paint.setColor(getResources().getColor(R.color.tv_theme_color));
        // Width 300 and progress 40 fill to 120, and at 0 the fill has no width; it is drawn after
        // the track so it stays on top.
        canvas.drawRoundRect(0, 0, getWidth() * progress / 100f, getHeight(), radius, radius, paint);
    }
}
