/*
 * Shows a grid of picked media items as center-cropped thumbnails loaded by Glide from each item's
 * path. The context, inflater and data list it uses are inherited from SimpleBaseAdapter, which
 * this class extends only by supplying getView.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;

import java.util.List;

public class PhotoGvAdapter extends SimpleBaseAdapter<LocalMedia> {

    public PhotoGvAdapter(Context c, List<LocalMedia> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.photo_gv_item, parent, false);
            holder = new viewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.fiv);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Center-crops to fill the cell, shows the background colour while loading, and caches
        // both the original and resized images on disk.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.color.bg_color)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Glide cancels any earlier load into a reused ImageView, so a recycled cell shows only
        // the image for this position.
        Glide.with(c).load(datas.get(position).getPath()).apply(options).into(holder.iv);
        return convertView;
    }

    class viewHolder {
        ImageView iv;
    }

}
