/*
 * Shows the val field of each ItemEntity in a common dialog row; the key is not displayed.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ItemEntity;

import java.util.List;

/** Picker rows of key-value pairs, showing the value. */
public class ItemAdapter extends SimpleBaseAdapter<ItemEntity> {

    public ItemAdapter(Context c, List<ItemEntity> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is replaced.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.dialog_common_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(getItem(position).val);
        return view;
    }
}
