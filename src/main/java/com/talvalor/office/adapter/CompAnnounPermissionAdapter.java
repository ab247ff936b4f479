/*
 * Shows a list of position entries as RecyclerView rows, each with a round avatar and the position
 * name. The adapter reads the caller's list directly, so rows follow whatever that list holds when
 * they are next bound, and getItemCount and onBindViewHolder both index that same list.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.PostionEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.view.SlideView.CompAnnounPermissionViewHolder;

import java.util.List;

public class CompAnnounPermissionAdapter extends RecyclerView.Adapter<CompAnnounPermissionViewHolder> {

    private final Context mContext;
    private final List<PostionEntity> mList;

    public CompAnnounPermissionAdapter(Context context, List<PostionEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public CompAnnounPermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_comp_announ_permission, parent, false);
        return new CompAnnounPermissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompAnnounPermissionViewHolder holder, int position) {
        PostionEntity beans = mList.get(position);
        // The avatar path is appended to a fixed base URL. The default circle drawable shows while
        // loading and on failure, and CircleTransform crops the loaded image round.
        Picasso.with(mContext).load("http://app.office.example/"+beans.getHead_pic()).placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.mIv_head);
        holder.mTv_content.setText(beans.getPosition_name());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

}
