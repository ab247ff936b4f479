/*
 * Holds the two views of a row, found once when the holder is made so that binding can set them
 * directly.
 */
package com.talvalor.office.view.SlideView;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;

/** A row of item_comp_announ_permission: the holder's round head picture and a label. */
public class CompAnnounPermissionViewHolder extends RecyclerView.ViewHolder {
    public ImageView mIv_head;
    public TextView mTv_content;

    public CompAnnounPermissionViewHolder(View itemView) {
        super(itemView);
        // A view with one of these ids but of another type makes the cast throw.
        mIv_head = (ImageView) itemView.findViewById(R.id.iv_head);
        mTv_content = (TextView) itemView.findViewById(R.id.tv_content);
    }
}
