/*
 * Shows each MyGroupListEntity's name in a row. On tap, it passes that group's id, name, admin
 * flag and add type to the listener set by setOnRangeClickListener.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.MyGroupListEntity;

import java.util.List;

/** My groups in the "select range" dialog; a tap hands the group to the OnRangeClickListener. */
public class GroupSelectRangeAdapter extends SimpleBaseAdapter<MyGroupListEntity> {

    public interface OnRangeClickListener {
        void rangeClickListener(int groupId, String group_name, String is_admin, String add_type);
    }

    private OnRangeClickListener mListener;

    /**
     * Takes the list before the context, the reverse of the superclass constructor's order.
     */
    public GroupSelectRangeAdapter(List<MyGroupListEntity> list, Context context) {
        super(context, list);
    }

    public void setOnRangeClickListener(OnRangeClickListener listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_select_range, parent, false);
        }
        final MyGroupListEntity group = datas.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(group.getGroup_name());
        // A new click listener is set on every bind, so a recycled row reports the group it now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (mListener != null) {
                    // Integer.parseInt throws NumberFormatException if group_id is null or not a
                    // whole number.
                    mListener.rangeClickListener(Integer.parseInt(group.getGroup_id()), group.getGroup_name(),
                            group.getIs_admin(), group.getAdd_type());
                }
            }
        });
        return view;
    }
}
