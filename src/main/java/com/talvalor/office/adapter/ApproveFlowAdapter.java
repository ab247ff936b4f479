/*
 * Binds approval flow steps into RecyclerView rows, one inflated item layout per step showing an
 * avatar, title, time and message. onCreateViewHolder inflates the row and caches its four child
 * views in the holder. onBindViewHolder fills them from the list entry at that position and hides
 * any text view whose value is empty. The adapter keeps a reference to the caller's list, so
 * getItemCount and binding reflect whatever that list holds when RecyclerView asks.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * 审批流程
 */

public class ApproveFlowAdapter extends RecyclerView.Adapter<ApproveFlowAdapter.ApproveFlowViewHolder> {

    private final Context mContext;
    /**
     * The list is held by reference, not copied, so changes the caller makes appear only after the
     * caller notifies the adapter.
     */
    private final List<ApprovalFlowEntity> mList;

    public ApproveFlowAdapter(Context context, List<ApprovalFlowEntity> list) {

        mContext = context;
        mList = list;
    }

    @Override
    public ApproveFlowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_approve_flow, null);

        return new ApproveFlowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ApproveFlowViewHolder holder, int position) {

        // The position comes from RecyclerView and is always below getItemCount, which is the size
        // of this same list.
        ApprovalFlowEntity entity = mList.get(position);

        String head_pic = entity.getHead_pic();
        String title = entity.getTitle();
        String time = entity.getTime();
        String message = entity.getMessage();

        // Each text view is set to VISIBLE or GONE on every bind, because holders are recycled and
        // a view hidden for one entry would otherwise stay hidden for the next.
        if (TextUtils.isEmpty(title)) {
            holder.mTv_name.setVisibility(View.GONE);
        } else {
            holder.mTv_name.setText(title);
            holder.mTv_name.setVisibility(View.VISIBLE);
        }

        // The time value goes into the view named for a comment count, and it is shown only when
        // non-empty.
        if (TextUtils.isEmpty(time)) {
            holder.mTv_commentNum.setVisibility(View.GONE);
        } else {
            holder.mTv_commentNum.setVisibility(View.VISIBLE);
            holder.mTv_commentNum.setText(time);
        }

        if (TextUtils.isEmpty(message)) {
            holder.mTv_content.setVisibility(View.GONE);
        } else {
            holder.mTv_content.setText(message);
            holder.mTv_content.setVisibility(View.VISIBLE);
        }

        // The avatar path is appended to a fixed server base address. The default circle image
        // shows while loading and on failure, and CircleTransform is applied to the loaded image.
        Picasso.with(mContext).load("http://app.workhub.example/" + head_pic)
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.mIv_head);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The holder looks up the four child views once per inflated row, so binding never repeats
     * findViewById.
     */
    class ApproveFlowViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mIv_head;
        private final TextView mTv_name;
        private final TextView mTv_commentNum;
        private final TextView mTv_content;

        public ApproveFlowViewHolder(View itemView) {
            super(itemView);

            mIv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            mTv_name = (TextView) itemView.findViewById(R.id.tv_name);
            mTv_commentNum = (TextView) itemView.findViewById(R.id.tv_commentNum);
            mTv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
