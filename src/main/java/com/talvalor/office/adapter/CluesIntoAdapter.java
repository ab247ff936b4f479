/*
 * Shows one row per month with four text columns read from CluesIntoEntity.ResultBean.ListBean:
 * the month, the new lead count, the changed lead count and the percentage. The adapter keeps the
 * list reference passed to it rather than a copy.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.CluesIntoEntity;

import java.util.List;

public class CluesIntoAdapter extends BaseAdapter {
    private Context mcontext;
    private List<CluesIntoEntity.ResultBean.ListBean> mdatas;

    public CluesIntoAdapter(Context context, List<CluesIntoEntity.ResultBean.ListBean> mdatas) {
        this.mcontext = context;
        this.mdatas = mdatas;
    }

    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mdatas.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // A new row inflates the layout and caches its four text views in a holder set as the tag;
        // a recycled row reuses that holder.
        if (convertView == null) {
            holder = new viewHolder();
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.work_datainfo_commen_item, parent, false);
            holder.tv_month = convertView.findViewById(R.id.tv_month);
            holder.tv_complateprice = convertView.findViewById(R.id.tv_complateprice);
            holder.tv_targetprice = convertView.findViewById(R.id.tv_targetprice);
            holder.tv_complatepercent = convertView.findViewById(R.id.tv_complatepercent);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_month.setText(mdatas.get(position).getMonth());
        // The views whose ids name a completed and a target price carry the new and the changed
        // lead counts here.
        holder.tv_complateprice.setText(mdatas.get(position).getNewLeadCount());
        holder.tv_targetprice.setText(mdatas.get(position).getChangeLeadCount());
        holder.tv_complatepercent.setText(mdatas.get(position).getPercent());

        return convertView;
    }

    /**
     * Cached text views of one row.
     */
    class viewHolder {
        TextView tv_month;
        TextView tv_complateprice;
        TextView tv_targetprice;
        TextView tv_complatepercent;
    }
}
