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
import com.talvalor.office.entity.GroupAllForwardBean;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;

import java.util.ArrayList;

/** The forwards of a talk: who forwarded it, when, and the words they added. */
public class AllTranspondAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<GroupAllForwardBean> mList;

    public AllTranspondAdapter(Context context, ArrayList<GroupAllForwardBean> list) {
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
        GroupAllForwardBean forward = mList.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(forward.getName());
        ((TextView) view.findViewById(R.id.tv_time)).setText(forward.getCreated_at());
        ((TextView) view.findViewById(R.id.tv_content)).setText(SmileUtil.getSmiledText(mContext, forward.getContent()));
        Picasso.with(mContext).load("http://app.workcircle.example/" + forward.getHead_pic())
                .placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def)
                .transform(new CircleTransform()).into((ImageView) view.findViewById(R.id.iv_head));
        return view;
    }
}
