/*
 * Turns the department name list into the String array that TaskPoptimeAdapter takes, keeping the
 * list's order, and adds nothing else.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import java.util.List;

/** The departments of the statistics' scope popup ("不限" first), the chosen one highlighted. */
public class DataInfoPopdepartAdapter extends TaskPoptimeAdapter {

    public DataInfoPopdepartAdapter(Context context, List<String> items) {
        super(context, items.toArray(new String[items.size()]));
    }
}
