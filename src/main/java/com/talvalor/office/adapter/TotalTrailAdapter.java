/*
 * Lists per-month totals from a TotalTrailEntity result, one row per ListBean. It reuses a shared
 * four-column item layout but fills only the month and the total count. The target and percent
 * columns are hidden on every bind.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.TotalTrailEntity;

import java.util.List;

public class TotalTrailAdapter extends BaseAdapter{
    private Context mcontext;
    private List<TotalTrailEntity.ResultBean.ListBean> mdatas;

    public TotalTrailAdapter(Context context,List<TotalTrailEntity.ResultBean.ListBean> datas){
        mcontext = context;
        mdatas = datas;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder vh = null;
        if(convertView == null){
            vh = new viewHolder();
            // Inflating against parent with attachToRoot false keeps the layout params of the item
            // root without adding the view to the parent here.
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.work_datainfo_commen_item, parent, false);
            vh.tv_month = (TextView) convertView.findViewById(R.id.tv_month);
            vh.tv_complateprice = (TextView) convertView.findViewById(R.id.tv_complateprice);
            vh.tv_targetprice = (TextView) convertView.findViewById(R.id.tv_targetprice);
            vh.tv_complatepercent = (TextView) convertView.findViewById(R.id.tv_complatepercent);
            convertView.setTag(vh);
        }else{
            vh = (viewHolder) convertView.getTag();
        }
        // Month and total are read from the bean at this position on each bind, so recycled rows
        // always show current data.
        vh.tv_month.setText(mdatas.get(position).getMonth());
        vh.tv_complateprice.setText(mdatas.get(position).getTotalCount());
        // Hidden on every bind, not only on inflate, so a recycled view of this shared layout
        // never shows these columns.
        vh.tv_targetprice.setVisibility(View.GONE);
        vh.tv_complatepercent.setVisibility(View.GONE);
        return convertView;
    }

    class viewHolder{
        TextView tv_month;
        TextView tv_complateprice;
        TextView tv_targetprice;
        TextView tv_complatepercent;
    }
}
