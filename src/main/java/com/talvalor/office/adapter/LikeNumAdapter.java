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
import com.talvalor.office.entity.GroupZanMemberEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/** Those who liked a talk: head picture, name and when. */
public class LikeNumAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<GroupZanMemberEntity> mList;

    public LikeNumAdapter(Context context, List<GroupZanMemberEntity> list) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_circle_person, parent, false);
        }
        GroupZanMemberEntity member = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(member.getName());
        ((TextView) view.findViewById(R.id.tv_time)).setText(member.getCreated_at());
        view.findViewById(R.id.tv_content).setVisibility(View.GONE);
        Picasso.with(mContext).load("http://app.workcircle.example/" + member.getHead_pic())
                .placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def)
                .transform(new CircleTransform()).into((ImageView) view.findViewById(R.id.iv_head));
        return view;
    }
}
