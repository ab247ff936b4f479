/*
 * Binds a list of LocalMedia to 80dp square ImageViews built in code, loads each path through
 * Glide, and reports taps to an optional OnItemClickListener. The list is held by reference, so
 * the caller's later changes show once the caller notifies the adapter. A null list gives an empty
 * grid.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.utils.DisplayUtil;

import java.util.List;

/** The photos of a record in a grid, read only; a tap on one is reported with its position. */
public class PhotoViewAdapter extends RecyclerView.Adapter<PhotoViewAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private final Context mContext;
    private final List<LocalMedia> list;
    private OnItemClickListener mItemListener;

    public PhotoViewAdapter(Context context, List<LocalMedia> list) {
        mContext = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(mContext);
        int size = DisplayUtil.dip2px(mContext, 80);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundResource(R.color.tv_color_gray);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The item view is the ImageView made in onCreateViewHolder, so the cast always holds.
        Glide.with(mContext).load(list.get(position).getPath()).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    // Reads the position at tap time, because the bound position may have moved
                    // since.
                    mItemListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Needs no fields, because the item view itself is the image.
         */
        Holder(View itemView) {
            super(itemView);
        }
    }
}
