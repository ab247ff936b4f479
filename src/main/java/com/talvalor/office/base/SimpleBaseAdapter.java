/*
 * Holds the context, the list and a LayoutInflater built from that context for list adapters, and
 * answers count, item and id from the list.
 */
package com.talvalor.office.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 子类只需实现 getView
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    protected Context c;
    protected List<T> datas;
    protected LayoutInflater layoutInflater;

    public SimpleBaseAdapter(Context c, List<T> datas) {
        this.c = c;
        this.datas = datas;
        this.layoutInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem still needs a non-null list.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable when the list changes.
        return position;
    }
}
