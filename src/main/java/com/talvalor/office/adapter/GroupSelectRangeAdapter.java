package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.MyGroupListEntity;

import java.util.List;

/** My groups in the "select range" dialog; a tap hands the group to the OnRangeClickListener. */
public class GroupSelectRangeAdapter extends BaseAdapter {

    public interface OnRangeClickListener {
        void rangeClickListener(int groupId, String group_name, String is_admin, String add_type);
    }

    private final List<MyGroupListEntity> mList;
    private final Context mContext;
    private OnRangeClickListener mListener;

    public GroupSelectRangeAdapter(List<MyGroupListEntity> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void setOnRangeClickListener(OnRangeClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_select_range, parent, false);
        }
        final MyGroupListEntity group = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(group.getGroup_name());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.rangeClickListener(Integer.parseInt(group.getGroup_id()), group.getGroup_name(),
                            group.getIs_admin(), group.getAdd_type());
                }
            }
        });
        return view;
    }
}
