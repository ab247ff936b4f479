/*
 * Binds each ApprovalProcessEntity.ResultBean to a dialog_common_item row whose only field,
 * tv_name, is set from the bean's node_name.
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

/** The approval flows one may choose, by name. */
public class ApprovalProcessAdapter extends SimpleBaseAdapter<ApprovalProcessEntity.ResultBean> {

    public ApprovalProcessAdapter(Context c, List<ApprovalProcessEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A row is inflated only when no recycled view is passed; a reused row just has its
            // text replaced.
            view = layoutInflater.inflate(R.layout.dialog_common_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(getItem(position).getNode_name());
        return view;
    }
}
