/*
 * Hands the staff names to TaskPoptimeAdapter as an array copied once here, so later list changes
 * never show.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import java.util.List;

/** The staff of the statistics' scope popup ("不限" first), the chosen one highlighted. */
public class DataInfoPopstaffAdapter extends TaskPoptimeAdapter {

    public DataInfoPopstaffAdapter(Context context, List<String> items) {
        super(context, items.toArray(new String[items.size()]));
    }
}
