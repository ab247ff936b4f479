/*
 * Shows each ProvinceEntity.ResultBean's name in a one-text row, reusing recycled rows and
 * replacing only their text.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ProvinceEntity;

import java.util.List;

/**
 * 省份列表
 */
public class SelectProvinceAdapter extends SimpleBaseAdapter<ProvinceEntity.ResultBean> {

    public SelectProvinceAdapter(Context c, List<ProvinceEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no row can be reused. There is no holder because each bind has only
        // one view to find.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.selectcity_activity_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getItem(position).getName());
        return convertView;
    }
}
