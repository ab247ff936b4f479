/*
 * Binds each FinancialReimbursementEntity to a detail card and caches the card's six text views in
 * a ViewHolder kept as the view tag. A new row inflates the layout and looks up its views once. A
 * recycled row reads the holder back from its tag. Either way, every call then overwrites all six
 * texts.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.FinancialReimbursementEntity;

import java.util.List;

/** The reimbursement rows of a reimbursement's detail: date, item, amount, bills and note. */
public class FinancialReimbursementDetialAdapter extends SimpleBaseAdapter<FinancialReimbursementEntity> {

    public FinancialReimbursementDetialAdapter(Context c, List<FinancialReimbursementEntity> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_financia_reimbursement_detial, parent, false);
            holder = new ViewHolder();
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            holder.tv_bill_count = (TextView) convertView.findViewById(R.id.tv_bill_count);
            holder.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            convertView.setTag(holder);
        } else {
            // Every convertView came from this method, so its tag is always a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        FinancialReimbursementEntity bean = datas.get(position);
        // The heading number is position plus one, so the first card reads (1) and the third reads
        // (3).
        holder.tv_num.setText("报销明细(" + (position + 1) + ")");
        holder.tv_date.setText(bean.getDate());
        holder.tv_name.setText(bean.getName());
        holder.tv_money.setText(bean.getMoney());
        holder.tv_bill_count.setText(bean.getBill_count());
        holder.tv_info.setText(bean.getInfo());
        return convertView;
    }

    /**
     * Holds the looked-up views so that findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        TextView tv_num, tv_date, tv_name, tv_money, tv_bill_count, tv_info;
    }
}
