/*
 * Shows one circular head image per HeadImageEntity, loading each with Picasso from a fixed server
 * prefix plus the entity's head_pic path. The class is package-private and uses the context c and
 * the list datas held by SimpleBaseAdapter. The ImageView is cached in a holder kept as the row
 * tag.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.HeadImageEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

class HeadImageAdapter extends SimpleBaseAdapter<HeadImageEntity> {

    public HeadImageAdapter(Context context, List<HeadImageEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HeadImageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(c).inflate(R.layout.item_head_img, parent, false);
            holder = new HeadImageViewHolder();
            holder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            convertView.setTag(holder);
        } else {
            holder = (HeadImageViewHolder) convertView.getTag();
        }
        // The default circle drawable covers both loading and failure, so a recycled row does not
        // keep the previous head while the new one loads.
        Picasso.with(c)
                .load("http://app.workhub.example/" + datas.get(position).getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.iv_head);
        return convertView;
    }

    class HeadImageViewHolder {
        private ImageView iv_head;
    }
}
