/*
 * Passes every constructor argument to GridLayoutManager unchanged and overrides nothing, so
 * layout and measuring follow GridLayoutManager exactly.
 */
package com.talvalor.office.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** A grid layout manager for a RecyclerView laid out at its full height inside a scrolling page. */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
