package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.GroupDetialMemberEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/** Up to four members in a grid, each an avatar over a name. */
public class GroupNumberFourAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<GroupDetialMemberEntity> mList;

    public GroupNumberFourAdapter(Context context, List<GroupDetialMemberEntity> list) {
        mContext = context;
        mList = list;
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_group_number_four, parent, false);
        }
        GroupDetialMemberEntity member = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(member.getName());
        Picasso.with(mContext).load("http://app.tasks.example/" + member.getHead_pic())
                .placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def)
                .transform(new CircleTransform()).into((ImageView) view.findViewById(R.id.iv_head));
        return view;
    }
}
