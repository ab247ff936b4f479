/*
 * Shows each VacateType's name in a dialog_common_item row, reusing the row view when one is
 * given.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.VacateType;

import java.util.List;

/** The leave-type picker rows. */
public class VacateTypeAdapter extends SimpleBaseAdapter<VacateType> {

    public VacateTypeAdapter(Context c, List<VacateType> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // There is no holder here, so findViewById runs on every bind. That lookup covers the
        // single TextView this row fills.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.dialog_common_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        return view;
    }
}
