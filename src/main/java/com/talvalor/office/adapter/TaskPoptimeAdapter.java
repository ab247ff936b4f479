/*
 * Shows an array of strings as drop-down rows. The row at the selected position gets the theme
 * colour, and all others get the normal text colour.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;

/** The choices of a drop-down filter, the selected one in the theme colour. */
public class TaskPoptimeAdapter extends BaseAdapter {
    private final Context mContext;
    private final String[] mItems;
    /**
     * -1 matches no position, so nothing is highlighted until setSelectedPosition is called.
     */
    private int mSelected = -1;

    public TaskPoptimeAdapter(Context context, String[] items) {
        mContext = context;
        mItems = items;
    }

    public void setSelectedPosition(int position) {
        mSelected = position;
        // Refreshes the list so that both the old and the new selected rows are recoloured.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_item, parent, false);
        }
        TextView name = (TextView) view.findViewById(R.id.tv_name);
        name.setText(mItems[position]);
        // The colour is set on every bind because a reused row may still carry the highlight from
        // another position.
        name.setTextColor(mContext.getResources().getColor(
                position == mSelected ? R.color.tv_theme_color : R.color.tv_color_01));
        return view;
    }
}
