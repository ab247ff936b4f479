/*
 * Binds administrators into RecyclerView rows, each showing a round avatar and the text name(job).
 * The view lookups come from CompAnnounPermissionViewHolder. The adapter keeps the list reference
 * it was given, so the caller's later changes to that list show after a notify call.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.AdminiEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.view.SlideView.CompAnnounPermissionViewHolder;

import java.util.List;

public class AdminPermissionAdapter extends RecyclerView.Adapter<CompAnnounPermissionViewHolder>{

    private final Context mContext;
    private final List<AdminiEntity> mList;

    public AdminPermissionAdapter(Context Context, List<AdminiEntity> entityList) {
        mContext = Context;
        mList = entityList;
    }

    @Override
    public CompAnnounPermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView_admin = LayoutInflater.from(mContext).inflate(R.layout.item_comp_announ_permission, parent, false);
        return new CompAnnounPermissionViewHolder(mView_admin);
    }

    @Override
    public void onBindViewHolder(CompAnnounPermissionViewHolder holder, int position) {
        AdminiEntity beans = mList.get(position);
        // The avatar URL is the server prefix plus head_pic, with the default circle image while
        // loading or on error.
        Picasso.with(mContext).load("http://server.example/" + beans.getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.mIv_head);
        // A person with the job Manager appears as Name(Manager), with no space before the
        // bracket.
        holder.mTv_content.setText(beans.getName()+"("+beans.getJobname()+")");
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
