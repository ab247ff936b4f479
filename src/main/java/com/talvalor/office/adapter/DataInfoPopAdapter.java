/*
 * Adds nothing to TaskPoptimeAdapter and passes the array of choices straight to its constructor.
 */
package com.talvalor.office.adapter;

import android.content.Context;

/** The choices of a drop-down list (lead sort and filter, the statistics' periods), the chosen one highlighted. */
public class DataInfoPopAdapter extends TaskPoptimeAdapter {

    public DataInfoPopAdapter(Context context, String[] items) {
        super(context, items);
    }
}
