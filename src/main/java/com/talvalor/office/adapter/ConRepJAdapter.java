/*
 * Shows one name per ApprovalProcessEntity.ResultBean in a work_activity_conrepresentative_item
 * row, keeping the TextView in a ViewHolder stored as the row's tag. Which bean field becomes the
 * name is left to name(), so ConRepYAdapter can reuse all of the row logic.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ApprovalProcessEntity;

import java.util.List;

/** The customer's people who may represent party A (crm/contract/custorm-list). */
public class ConRepJAdapter extends SimpleBaseAdapter<ApprovalProcessEntity.ResultBean> {

    public ConRepJAdapter(Context c, List<ApprovalProcessEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created once per inflated row and found again through the tag, which saves
        // a findViewById on every bind.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_activity_conrepresentative_item, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(name(datas.get(position)));
        return convertView;
    }

    /** The name a row shows. */
    protected String name(ApprovalProcessEntity.ResultBean bean) {
        // Subclasses override this to show a different field; this class shows the username.
        return bean.getUsername();
    }

    class ViewHolder {
        TextView tv_name;
    }
}
