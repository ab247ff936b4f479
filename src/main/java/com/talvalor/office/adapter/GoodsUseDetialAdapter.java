/*
 * Binds each GoodsUseEntity to a numbered row and keeps the row's four text views in a ViewHolder
 * stored as the view tag, so lookups happen only on inflation.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.GoodsUseEntity;

import java.util.List;

/** The goods of a goods-use application's detail: name, quantity and unit. */
public class GoodsUseDetialAdapter extends SimpleBaseAdapter<GoodsUseEntity> {

    public GoodsUseDetialAdapter(Context c, List<GoodsUseEntity> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_goods_use_detial, parent, false);
            holder = new ViewHolder();
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_units = (TextView) convertView.findViewById(R.id.tv_units);
            convertView.setTag(holder);
        } else {
            // A recycled row's tag is always the holder set above.
            holder = (ViewHolder) convertView.getTag();
        }
        GoodsUseEntity bean = datas.get(position);
        // The row number counts from 1. Concatenating the empty string turns the int into text, so
        // setText receives a string and does not read the number as a resource id.
        holder.tv_position.setText((position + 1) + "");
        holder.tv_name.setText(bean.getName());
        holder.tv_num.setText(bean.getNum());
        holder.tv_units.setText(bean.getUnits());
        return convertView;
    }

    /**
     * Filled once per inflated row and reused with that row.
     */
    class ViewHolder {
        TextView tv_position, tv_name, tv_num, tv_units;
    }
}
