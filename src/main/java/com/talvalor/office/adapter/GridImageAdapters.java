/*
 * Shows a list of LocalMedia photos as a grid of 80dp cells built in code, followed by one add
 * cell while the count is below selectMax. The list is held by reference: setList shares the
 * caller's list and delete removes from it, so the caller and the grid see the same photos. The
 * add cell calls onAddPicClickListener, a photo tap calls the optional OnItemClickListener, and
 * the × removes the photo through delete, which subclasses may override. setList and setSelectMax
 * do not refresh the grid; the caller must notify after calling them.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen photos in a grid, each with a "×" to remove it, then an add cell while fewer than
 * the maximum are chosen.
 */
public class GridImageAdapters extends RecyclerView.Adapter<GridImageAdapters.Holder> {

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    protected final Context mContext;
    private final onAddPicClickListener mAddListener;
    private OnItemClickListener mItemListener;
    protected List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;

    public GridImageAdapters(Context context, onAddPicClickListener addListener) {
        mContext = context;
        mAddListener = addListener;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemListener = listener;
    }

    @Override
    public int getItemCount() {
        // The add cell exists only below the maximum: 3 photos with a max of 9 give 4 cells, and 9
        // photos give 9 cells with no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new FrameLayout(mContext));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // The position one past the last photo is the add cell; getItemCount makes that position
        // exist only below the maximum.
        if (position == list.size()) {
            holder.image.setImageResource(R.drawable.icon_add);
            // Holders are reused between photo cells and the add cell, so the × visibility is set
            // in both branches.
            holder.delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAddListener.onAddPicClick();
                }
            });
            return;
        }
        Glide.with(mContext).load(url(list.get(position).getPath())).into(holder.image);
        holder.delete.setVisibility(View.VISIBLE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, because earlier removals shift it away from the
                // one bound here.
                delete(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    /** Removes the photo at position. */
    protected void delete(int position) {
        list.remove(position);
        // A full refresh recounts the cells, so removing one photo from a full grid of nine brings
        // the add cell back.
        notifyDataSetChanged();
    }

    /** What Glide loads for a chosen path. */
    protected String url(String path) {
        return path;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView delete;

        Holder(FrameLayout cell) {
            super(cell);
            int size = DisplayUtil.dip2px(cell.getContext(), 80);
            image = new ImageView(cell.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundResource(R.color.tv_color_gray);
            cell.addView(image, new FrameLayout.LayoutParams(size, size));
            delete = new TextView(cell.getContext());
            delete.setText("×");
            delete.setPadding(12, 0, 12, 0);
            cell.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }
}
