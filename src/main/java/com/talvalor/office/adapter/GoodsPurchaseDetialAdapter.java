/*
 * Binds a list of purchase line items to list rows, one row per GoodsPurchaseEntity, showing a
 * 1-based sequence number followed by the entity's name, num, type, norms, units, unit price and
 * all price values. getView inflates a row once and caches its eight TextViews in a ViewHolder
 * stored as the row's tag, so a recycled row only has its texts replaced. The list is kept as the
 * same reference the caller passed, so later changes to it show up once the adapter is notified.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.GoodsPurchaseEntity;

import java.util.List;

public class GoodsPurchaseDetialAdapter extends BaseAdapter {
    private Context mContext;
    private List<GoodsPurchaseEntity> article_purchase;

    public GoodsPurchaseDetialAdapter(Context context, List<GoodsPurchaseEntity> article_content) {
        mContext = context;
        article_purchase = article_content;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so the constructor needs a non-null list.
        return article_purchase.size();
    }

    @Override
    public Object getItem(int position) {
        return article_purchase.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the root's layout parameters from the XML are not
            // resolved against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_purchase_detial, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_norms = (TextView) convertView.findViewById(R.id.tv_norms);
            holder.tv_units = (TextView) convertView.findViewById(R.id.tv_units);
            holder.tv_unit_price = (TextView) convertView.findViewById(R.id.tv_unit_price);
            holder.tv_all_price = (TextView) convertView.findViewById(R.id.tv_all_price);
            // Storing the holder as the tag lets the else branch recover it when this view comes
            // back as convertView.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoodsPurchaseEntity bean = article_purchase.get(position);
        holder.tv_name.setText(bean.getName());
        holder.tv_num.setText(bean.getNum());
        holder.tv_type.setText(bean.getType());
        holder.tv_norms.setText(bean.getNorms());
        holder.tv_units.setText(bean.getUnits());
        holder.tv_unit_price.setText(bean.getUnit_price());
        holder.tv_all_price.setText(bean.getAll_price());
        // The number comes from the position, not the entity: position 0 shows "1" and position 4
        // shows "5". Appending "" turns the int into text, so setText(int) never treats it as a
        // resource id.
        holder.tv_position.setText((position + 1) + "");

        return convertView;
    }

    class ViewHolder {
        private TextView tv_name, tv_position, tv_num, tv_type, tv_norms, tv_units, tv_unit_price, tv_all_price;
    }
}
