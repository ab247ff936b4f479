/*
 * Receives adapter positions from ItemRemoveRecyclerView for taps on a row and on its delete view.
 */
package com.talvalor.office.view.SlideView;

import android.view.View;

/** Taps on the rows of a slide-to-delete list: on a row, or on the delete area it slid open. */
public interface OnItemClickListener {
    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
