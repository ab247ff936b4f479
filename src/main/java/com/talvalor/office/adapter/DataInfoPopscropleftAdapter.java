/*
 * Passes its items to TaskPoptimeAdapter unchanged and adds only changeSelected, which forwards
 * the position to setSelectedPosition.
 */
package com.talvalor.office.adapter;

import android.content.Context;

/** The left column of the statistics' scope popup (部门 / 员工), the chosen one highlighted. */
public class DataInfoPopscropleftAdapter extends TaskPoptimeAdapter {

    public DataInfoPopscropleftAdapter(Context context, String[] items) {
        super(context, items);
    }

    public void changeSelected(int position) {
        setSelectedPosition(position);
    }
}
