/*
 * Lists a contract's ProductListBean entries in work_activity_contractadd_item rows showing the
 * product name and the ordered quantity. The two TextViews are kept in a ViewHolder stored as the
 * row's tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ContractDetailEntity;

import java.util.List;

/** The products ordered on the contract forms, with their quantities. */
public class CreatContractAdapter extends SimpleBaseAdapter<ContractDetailEntity.ResultBean.ProductListBean> {

    public CreatContractAdapter(Context c, List<ContractDetailEntity.ResultBean.ProductListBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is inflated; recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_activity_contractadd_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContractDetailEntity.ResultBean.ProductListBean bean = datas.get(position);
        holder.tv_name.setText(bean.getProduct_name());
        // The quantity is prefixed with "x", so an order_number of 3 shows as "x3".
        holder.tv_count.setText("x" + bean.getOrder_number());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_count;
    }
}
