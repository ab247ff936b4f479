/*
 * Fills one row per GroupZanMemberEntity with the name, the creation time and a circular head
 * picture loaded by Picasso.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.GroupZanMemberEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/** Those who liked a talk: head picture, name and when. */
public class LikeNumAdapter extends SimpleBaseAdapter<GroupZanMemberEntity> {
    public LikeNumAdapter(Context context, List<GroupZanMemberEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_circle_person, parent, false);
        }
        GroupZanMemberEntity member = datas.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(member.getName());
        ((TextView) view.findViewById(R.id.tv_time)).setText(member.getCreated_at());
        // The row layout has a content line that this list never shows, so it is hidden on every
        // bind.
        view.findViewById(R.id.tv_content).setVisibility(View.GONE);
        // The head picture path is relative and is appended to a fixed server base. The default
        // circle image covers both loading and failure.
        Picasso.with(c).load("http://app.workcircle.example/" + member.getHead_pic())
                .placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def)
                .transform(new CircleTransform()).into((ImageView) view.findViewById(R.id.iv_head));
        return view;
    }
}
