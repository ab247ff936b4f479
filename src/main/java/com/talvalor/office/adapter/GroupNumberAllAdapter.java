/*
 * Reuses GroupNumberFourAdapter's row binding unchanged, so how many members show depends only on
 * the list passed in.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import com.talvalor.office.entity.GroupDetialMemberEntity;

import java.util.List;

/** Every member given, each an avatar over a name (the grid of GroupNumberFourAdapter). */
public class GroupNumberAllAdapter extends GroupNumberFourAdapter {

    public GroupNumberAllAdapter(Context context, List<GroupDetialMemberEntity> list) {
        super(context, list);
    }
}
