/*
 * Binds each GroupAllForwardBean into an item_circle_person row. The forward's content is passed
 * through SmileUtil.getSmiledText before it is shown. The head picture is loaded by Picasso from a
 * fixed host prefix plus the bean's head_pic path.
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
import com.talvalor.office.entity.GroupAllForwardBean;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;

import java.util.ArrayList;

/** The forwards of a talk: who forwarded it, when, and the words they added. */
public class AllTranspondAdapter extends SimpleBaseAdapter<GroupAllForwardBean> {
    public AllTranspondAdapter(Context context, ArrayList<GroupAllForwardBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. Every field below is
        // overwritten on each bind, so a reused row keeps no data from its old position.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_circle_person, parent, false);
        }
        GroupAllForwardBean forward = datas.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(forward.getName());
        ((TextView) view.findViewById(R.id.tv_time)).setText(forward.getCreated_at());
        ((TextView) view.findViewById(R.id.tv_content)).setText(SmileUtil.getSmiledText(c, forward.getContent()));
        // The same default drawable serves as placeholder and error image, so a missing or failed
        // head picture still shows it. CircleTransform is applied to the loaded image before it is
        // set.
        Picasso.with(c).load("http://app.workcircle.example/" + forward.getHead_pic())
                .placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def)
                .transform(new CircleTransform()).into((ImageView) view.findViewById(R.id.iv_head));
        return view;
    }
}
