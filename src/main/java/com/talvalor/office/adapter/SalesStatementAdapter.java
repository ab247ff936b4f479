/*
 * Shows one ListView row per monthly sales entry, filling in the month, finished amount, target
 * amount and percentage from each list bean. Rows are recycled through a holder kept in the view's
 * tag, so the four view lookups run only when a new row is inflated. The list given to the
 * constructor is kept by reference, so callers must call notifyDataSetChanged after changing it.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.SalesStatementEntity;

import java.util.List;

public class SalesStatementAdapter extends BaseAdapter {
    private List<SalesStatementEntity.ResultBean.ListBean> mdatas;
    private  Context mcontext;


    public SalesStatementAdapter(Context context,List<SalesStatementEntity.ResultBean.ListBean> datas) {
        mcontext=context;
        mdatas = datas;
    }

    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mdatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        viewHolder holder;
        if (view == null) {
            holder = new viewHolder();
            // Inflating against the parent with attachToRoot false lets the row keep its layout
            // params without adding it to the list yet.
            view = LayoutInflater.from(mcontext).inflate(R.layout.work_datainfo_commen_item, viewGroup, false);
            holder.tv_month = (TextView) view.findViewById(R.id.tv_month);
            holder.tv_complateprice = (TextView) view.findViewById(R.id.tv_complateprice);
            holder.tv_targetprice = (TextView) view.findViewById(R.id.tv_targetprice);
            holder.tv_complatepercent = (TextView) view.findViewById(R.id.tv_complatepercent);
            view.setTag(holder);
        }else {
            holder = (viewHolder) view.getTag();
        }
        // All four texts are set on every bind, so a recycled row never keeps values from an
        // earlier entry.
        holder.tv_month.setText(mdatas.get(i).getMonth());
        holder.tv_complateprice.setText(mdatas.get(i).getFinsh_money());
        holder.tv_targetprice.setText(mdatas.get(i).getTarget_money());
        holder.tv_complatepercent.setText(mdatas.get(i).getPercent());
        return view;
    }

    class viewHolder{
        TextView tv_month ;
        TextView tv_complateprice  ;
        TextView tv_targetprice  ;
        TextView tv_complatepercent;
    }
}
