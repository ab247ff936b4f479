/*
 * Binds each NewContractDetailsEntity.ResultBean to a row of three texts. A viewHolder kept as the
 * view tag means the three lookups run only when a row is inflated.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.NewContractDetailsEntity;

import java.util.List;

/**
 * The records behind a statistics period row (new customers, leads, contracts, visits), one a row:
 * name, responsible person and time, under the columns of ll_title.
 */
public class NewCustomerDetailsAdapter extends SimpleBaseAdapter<NewContractDetailsEntity.ResultBean> {

    public NewCustomerDetailsAdapter(Context c, List<NewContractDetailsEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_newcustomerdetails_item, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_user = (TextView) convertView.findViewById(R.id.tv_user);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            // Every recycled row came from this method, so its tag is always a viewHolder.
            holder = (viewHolder) convertView.getTag();
        }
        NewContractDetailsEntity.ResultBean item = datas.get(position);
        // All three fields are overwritten on each bind, so a reused row never keeps an earlier
        // record's text.
        holder.tv_name.setText(item.getName());
        holder.tv_user.setText(item.getUser_name());
        holder.tv_time.setText(item.getTime());
        return convertView;
    }

    /**
     * Lives as long as its row, with one holder per inflated view.
     */
    class viewHolder {
        TextView tv_name, tv_user, tv_time;
    }
}
