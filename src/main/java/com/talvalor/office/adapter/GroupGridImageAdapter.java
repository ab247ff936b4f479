/*
 * Adds nothing to GridImageAdapters; the constructor only passes the context and the add-photo
 * listener up.
 */
package com.talvalor.office.adapter;

import android.content.Context;

/** The photo grid of a new talk: GridImageAdapters, whose listener types it shares. */
public class GroupGridImageAdapter extends GridImageAdapters {

    public GroupGridImageAdapter(Context context, onAddPicClickListener addListener) {
        super(context, addListener);
    }
}
