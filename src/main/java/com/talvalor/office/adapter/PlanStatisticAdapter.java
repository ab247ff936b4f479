/*
 * Fills a list with monthly plan statistics, one row per month from the result entity's list. Each
 * row sets four text fields from the entry's month and three money values. The caller's list is
 * kept by reference and read on every getView.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.PlanStatisticEntity;

import java.util.List;

public class PlanStatisticAdapter extends BaseAdapter {
    private Context mcontext;
    private List<PlanStatisticEntity.ResultBean.ListBean> mdatas;

    public PlanStatisticAdapter(Context context, List<PlanStatisticEntity.ResultBean.ListBean> mdatas) {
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
        // Returns 0 for every row, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            holder = new viewHolder();
            // Inflating against the parent with attachToRoot false keeps the row layout's own
            // sizes.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.work_datainfo_commen_item, parent, false);
            holder.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            holder.tv_complateprice = (TextView) convertView.findViewById(R.id.tv_complateprice);
            holder.tv_targetprice = (TextView) convertView.findViewById(R.id.tv_targetprice);
            holder.tv_complatepercent = (TextView) convertView.findViewById(R.id.tv_complatepercent);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The fields are filled in view order from the getters shown, each reading the entry for
        // this position.
        holder.tv_month.setText(mdatas.get(position).getMonth());
        holder.tv_complateprice.setText(mdatas.get(position).getYu_money());
        holder.tv_targetprice.setText(mdatas.get(position).getFinsh_money());
        // Appending "" turns the value into a String, so setText always gets text; a null
        // reference would show as "null".
        holder.tv_complatepercent.setText(mdatas.get(position).getNo_money()+"");
        return convertView;
    }

    class viewHolder {
        TextView tv_month;
        TextView tv_complateprice;
        TextView tv_targetprice;
        TextView tv_complatepercent;
    }

}
