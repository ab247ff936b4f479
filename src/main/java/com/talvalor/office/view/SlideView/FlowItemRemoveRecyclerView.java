/*
 * Inherits all slide, tap and delete handling from ItemRemoveRecyclerView unchanged.
 */
package com.talvalor.office.view.SlideView;

import android.content.Context;
import android.util.AttributeSet;

/** The slide-to-delete list of a flow's approvers (rows item_approval_personal). */
public class FlowItemRemoveRecyclerView extends ItemRemoveRecyclerView {

    public FlowItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
