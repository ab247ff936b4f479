/*
 * Adapter for a meeting's attendee list that always ends with one extra "add person" cell.
 * getCount is the list size plus one; for example, three attendees give four cells, and position 3
 * is the add cell, while an empty list shows only the add cell. Every other cell shows a round
 * avatar, the attendee's name and a delete icon. Tapping delete removes that attendee from the
 * caller's own list and redraws the view.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.AdminEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * Function:创建会议人员列表
 */
public class CreateMeetingPersonAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<AdminEntity> mList;

    public CreateMeetingPersonAdapter(Context context, List<AdminEntity> list) {

        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {

        // The extra count is the trailing add cell, which has no matching list entry.
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CreateMeetingPersonViewHolder viewHolder;

        if(convertView == null) {

            viewHolder = new CreateMeetingPersonViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_meeting_person, parent, false);
            viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.iv_delte = (ImageView) convertView.findViewById(R.id.iv_delete);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CreateMeetingPersonViewHolder) convertView.getTag();
        }

        // Compares against getCount() - 1, so the add cell is always the last position, however
        // many attendees there are.
        if(getCount()-1 == position) {

            viewHolder.iv_head.setImageResource(R.drawable.add_perosn);
            // The name and delete icon are hidden here and shown again in the other branch,
            // because a converted view may come from either kind of cell.
            viewHolder.tv_name.setVisibility(View.GONE);
            viewHolder.iv_delte.setVisibility(View.GONE);

        } else {


            AdminEntity entity = mList.get(position);
            //加载头像
            Picasso.with(mContext)
                    .load("http://media.example/" + entity.getHead_pic())
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(viewHolder.iv_head);
            viewHolder.tv_name.setText(entity.getName());
            viewHolder.tv_name.setVisibility(View.VISIBLE);
            viewHolder.iv_delte.setVisibility(View.VISIBLE);

            viewHolder.iv_delte.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //删除
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            });
        }

        return convertView;
    }

    class CreateMeetingPersonViewHolder {

        ImageView iv_head;
        ImageView iv_delte;
        TextView tv_name;
    }

}
