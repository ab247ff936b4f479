/*
 * RecyclerView adapter that shows one card per person in an approval flow, with a round avatar,
 * the person's username, a level and a position name. Rows alternate between two colour schemes by
 * position parity. A tap on a row's edit icon passes that row's index to the listener registered
 * through setOnEditClickLisner. Rows are read straight from the caller's list on every bind, so
 * the caller owns the data and must notify the adapter after changing it.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.ApprovalFlowPersonEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * Function:添加审批人员或审批节点
 */
public class CreateApprovalPersonalAdapter extends RecyclerView.Adapter<CreateApprovalPersonalAdapter.CreateApprovalPersonalViewHolder> {

    private Context mContext;
    /**
     * Held by reference rather than copied, so insertions or removals by the caller only appear
     * after a notify call on this adapter.
     */
    private List<ApprovalFlowPersonEntity> mList;
    /**
     * Set through setOnEditClickLisner. The edit click handler dereferences it with no null check,
     * so it must be set before any row's edit icon can be tapped.
     */
    private RecylerViewItemClikcListener mListener;

    public CreateApprovalPersonalAdapter(Context context, List<ApprovalFlowPersonEntity> list) {

        this.mContext = context;
        this.mList = list;
    }


    @Override
    public CreateApprovalPersonalAdapter.CreateApprovalPersonalViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false lets the row root's layout_width and
        // layout_height resolve against the RecyclerView. Attaching the view is left to the
        // RecyclerView itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_approval_personal, parent, false);
        return new CreateApprovalPersonalViewHolder(view);
    }

    /**
     * setBackground(Drawable), used in both colour branches below, needs API 16, which is why this
     * method is marked for JELLY_BEAN.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(CreateApprovalPersonalAdapter.CreateApprovalPersonalViewHolder holder, final int position) {

        ApprovalFlowPersonEntity bean = mList.get(position);

        //展示头像
        Picasso.with(mContext)
                .load("http://media.example/" + bean.getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.mIv_head);

        // Rows 0, 2 and 4 get the theme colour and red shapes, while rows 1 and 3 get the
        // approval_money colour and yellow shapes. Both branches set all four views, so a recycled
        // holder never keeps the other scheme.
        if (position % 2 == 0) {

            holder.mIv_coler.setBackgroundColor(mContext.getResources().getColor(R.color.tv_theme_color));
            holder.mTv_delete.setBackgroundColor(mContext.getResources().getColor(R.color.tv_theme_color));
            holder.mTv_level.setBackground(mContext.getResources().getDrawable(R.drawable.red_shape_transparency));
            holder.mTv_level_name.setBackground(mContext.getResources().getDrawable(R.drawable.red_shape_opacity));

        } else {

            holder.mIv_coler.setBackgroundColor(mContext.getResources().getColor(R.color.approval_money));
            holder.mTv_delete.setBackgroundColor(mContext.getResources().getColor(R.color.approval_money));
            holder.mTv_level.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_shape_transparency));
            holder.mTv_level_name.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_shape_opacity));
        }

        holder.mTv_pro_name.setText(bean.getUsername());
        holder.mTv_level.setText(bean.getLevel());
        holder.mTv_level_name.setText(bean.getPosition_name());

        // The position is captured when the row is bound, so the listener receives the list index
        // as of the last bind of this holder.
        holder.mIv_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //编辑审批流级别
                mListener.inItemClikcListener(position);
            }
        });

    }

    @Override
    public int getItemCount() {

        return mList.size();
    }


    /**
     * Looks up each child view once when a row is inflated, so onBindViewHolder only assigns
     * content.
     */
    public class CreateApprovalPersonalViewHolder extends RecyclerView.ViewHolder {

        public final LinearLayout mLl_layout;
        public final LinearLayout mRl_product;
        public final LinearLayout mLl_level;
        public final TextView mTv_level;
        public final TextView mTv_level_name;
        public final TextView mTv_pro_name;
        public final ImageView mIv_edit;
        public final ImageView mIv_head;
        public final View mIv_coler;
        public final TextView mTv_delete;

        public CreateApprovalPersonalViewHolder(View itemView) {

            super(itemView);

            mLl_layout = (LinearLayout) itemView.findViewById(R.id.ll_layout);
            mRl_product = (LinearLayout) itemView.findViewById(R.id.rl_product);
            mLl_level = (LinearLayout) itemView.findViewById(R.id.ll_level);
            mTv_level = (TextView) itemView.findViewById(R.id.tv_level);
            mTv_level_name = (TextView) itemView.findViewById(R.id.tv_level_name);
            mTv_pro_name = (TextView) itemView.findViewById(R.id.tv_pro_name);
            mIv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            mIv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            // Kept as a plain View because only its background colour is ever set.
            mIv_coler = itemView.findViewById(R.id.iv_coler);
            mTv_delete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }

    /**
     * 开放点击监听方法
     *
     * @param RecylerViewItemClikcListener
     */
    public void setOnEditClickLisner(RecylerViewItemClikcListener RecylerViewItemClikcListener) {
        // Replaces any listener set earlier; only one listener is held at a time.
        this.mListener = RecylerViewItemClikcListener;

    }
}
