/*
 * Reserves one pixel under every row and paints a line into that gap, inset by the list's left and
 * right padding.
 */
package com.talvalor.office.view.SlideView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvalor.office.R;

/** A thin line under each row of a list. */
public class AudioDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public AudioDecoration(Context context) {
        paint.setColor(context.getResources().getColor(R.color.tv_color_gray));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so rows are pushed apart by exactly the line's height.
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so lines exist just for rows on screen; they are
        // painted before the rows, underneath them.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + 1, paint);
        }
    }
}
