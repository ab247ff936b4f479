/*
 * Adds nothing to GridImageAdapters; the constructor only passes the context and the add-photo
 * listener up.
 */
package com.talvalor.office.adapter;

import android.content.Context;

/** The photo grid of the application forms: GridImageAdapters under the name the forms use. */
public class GridImageAdapter extends GridImageAdapters {

    public GridImageAdapter(Context context, onAddPicClickListener addListener) {
        super(context, addListener);
    }
}
