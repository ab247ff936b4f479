/*
 * Inherits slide, tap and delete handling from ItemRemoveRecyclerView unchanged; it only gives
 * this list its own class.
 */
package com.talvalor.office.view.SlideView;

import android.content.Context;
import android.util.AttributeSet;

/** The slide-to-delete list of a permission's holders (rows item_comp_announ_permission). */
public class PermissionItemRemoveRecyclerView extends ItemRemoveRecyclerView {

    public PermissionItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
