/*
 * Fills a list of approval requests, with each row showing a category color bar, the applicant's
 * avatar, a name-plus-work-item title, the apply time and a colored status label. getView reuses
 * convertView when one is given and stores the looked-up child views in an ApproveViewHolder set
 * as the view's tag. It then binds the entity at the position. Rows are inflated with the
 * layoutInflater inherited from SimpleBaseAdapter, and the adapter keeps its own reference to the
 * same list it passes to the superclass.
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
import com.talvalor.office.entity.ApproveListEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class ApproveListAdapter extends SimpleBaseAdapter<ApproveListEntity> {

    private final Context mContext;
    private final List<ApproveListEntity> mDatas;

    public ApproveListAdapter(Context context, List<ApproveListEntity> mdatas) {
        super(context, mdatas);
        mContext = context;
        mDatas = mdatas;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ApproveViewHolder holder = null;
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false lets the row layout's own layout
            // params apply while leaving attachment to the list.
            convertView = layoutInflater.inflate(R.layout.item_approve, parent, false);

            holder = new ApproveViewHolder();
            holder.view_color = convertView.findViewById(R.id.view_color);
            holder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.img_unread = (ImageView) convertView.findViewById(R.id.img_unread);

            // The holder is stored as the tag, so a recycled convertView returns its already-found
            // child views in the else branch below.
            convertView.setTag(holder);
        } else {
            holder = (ApproveViewHolder) convertView.getTag();
        }

        // The same list was passed to the superclass, so the position here indexes the list the
        // superclass counts.
        ApproveListEntity listEntity = mDatas.get(position);

        // A null entry skips all binding, so the returned row keeps whatever a previous position
        // bound into it.
        if (listEntity != null) {

            // Color type is compared as a string from "1" to "5", and equals on the literal also
            // handles a null value. Any other value sets no color, which leaves the bar as
            // inflated, or as last bound on a recycled row.
            if ("1".equals(listEntity.getColor_type())) {//签到
                holder.view_color.setBackgroundColor(mContext.getResources().getColor(R.color.approval_sign));
            } else if ("2".equals(listEntity.getColor_type())) {//审批
                holder.view_color.setBackgroundColor(mContext.getResources().getColor(R.color.approval_money));
            } else if ("3".equals(listEntity.getColor_type())) {//行政人事
                holder.view_color.setBackgroundColor(mContext.getResources().getColor(R.color.approval_hr));
            } else if ("4".equals(listEntity.getColor_type())) {//行政物品
                holder.view_color.setBackgroundColor(mContext.getResources().getColor(R.color.approval_admini));
            } else if ("5".equals(listEntity.getColor_type())) {//其他
                holder.view_color.setBackgroundColor(mContext.getResources().getColor(R.color.approval_other));
            }

            // The avatar path is appended to a fixed server base address, with the default circle
            // image used as placeholder and error image.
            Picasso.with(mContext).load("http://app.workhub.example/" + listEntity.getHead_pic())
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(holder.img_head);

            // The title joins the applicant name and the work name with a connecting character,
            // and Java string concatenation renders a null part as the text "null".
            holder.tv_name.setText(listEntity.getName() + "的" + listEntity.getWork_name());
            holder.tv_time.setText(listEntity.getApply_time());

            // Status codes "1", "2" and "0" each set both the label text and its color. Any other
            // value leaves the label as it was on a recycled row.
            if ("1".equals(listEntity.getStatus())) {//1已同意
                holder.tv_type.setText("已同意");
                holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.approval_agree));
            } else if ("2".equals(listEntity.getStatus())) {//2不同意
                holder.tv_type.setText("不同意");
                holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.tv_theme_color));
            } else if ("0".equals(listEntity.getStatus())) {//0等待审批
                holder.tv_type.setText("等待审批");
                holder.tv_type.setTextColor(mContext.getResources().getColor(R.color.tv_color_03));
            }
        }

        return convertView;
    }

    /**
     * A plain holder kept in the row tag, so recycled rows skip findViewById.
     */
    class ApproveViewHolder {
        private View view_color;
        private ImageView img_head;
        private TextView tv_name;
        private TextView tv_time;
        private TextView tv_type;
        private TextView tv_state;
        private ImageView img_unread;
    }

}
