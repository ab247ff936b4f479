/*
 * A horizontally scrolling row whose first inner view is forced to this view's width. The views
 * after it therefore start off screen, and a left swipe reveals them.
 */
package com.talvalor.office.utils.colleagueGroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row that slides: its one child is a horizontal row whose first view is as wide as the
 * list; swiping left brings in the views after it (a delete button).
 */
public class SwipeListLayout extends HorizontalScrollView {

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup row = (ViewGroup) getChildAt(0);
        // Set before super.onMeasure so the row is measured with it: a 360 px list and an 80 px
        // button give a 440 px row with 80 px of scroll. Needs a ViewGroup child that holds at
        // least one child.
        row.getChildAt(0).getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
