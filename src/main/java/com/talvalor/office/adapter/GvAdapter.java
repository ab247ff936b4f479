/*
 * Turns each drawable name on an emoji page into a 32dp ImageView cell and looks the drawable up
 * by name at bind time. The name delete_expression gets the fixed delete image instead.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.talvalor.office.R;
import com.talvalor.office.utils.DisplayUtil;

import java.util.List;

/** One page of the emoji panel: the drawable named by each item (bq_N), or the delete key. */
public class GvAdapter extends ArrayAdapter<String> {

    public GvAdapter(Context context, int textViewResourceId, List<String> names) {
        // The text view resource id goes to ArrayAdapter, but getView never uses it because it
        // builds its own cells.
        super(context, textViewResourceId, names);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every recycled view came from this method as an ImageView.
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            cell = new ImageView(getContext());
            int size = DisplayUtil.dip2px(getContext(), 32);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        String name = getItem(position);
        if ("delete_expression".equals(name)) {
            cell.setImageResource(R.drawable.delete_expression);
        } else {
            // getIdentifier returns 0 when no drawable in this package has that name.
            cell.setImageResource(getContext().getResources().getIdentifier(name, "drawable",
                    getContext().getPackageName()));
        }
        return cell;
    }
}
