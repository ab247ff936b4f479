/*
 * Binds each CustomerEntity.ResultBean to a row showing its username and company name. Both text
 * views are kept in a ViewHolder stored as the view tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.CustomerEntity;

import java.util.List;

/** The customers to pick for a contract: name and company. */
public class SelectCustomerAdapter extends SimpleBaseAdapter<CustomerEntity.ResultBean> {

    public SelectCustomerAdapter(Context c, List<CustomerEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_selectcustomer_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            convertView.setTag(holder);
        } else {
            // Every recycled row was inflated here, so its tag is always a ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerEntity.ResultBean bean = datas.get(position);
        // The name column shows getUsername. Both texts are overwritten on every bind, so reused
        // rows never keep old values.
        holder.tv_name.setText(bean.getUsername());
        holder.tv_company.setText(bean.getCompany_name());
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_company;
    }
}
