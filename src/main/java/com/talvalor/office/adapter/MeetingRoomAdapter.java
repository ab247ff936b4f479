/*
 * Lists meeting rooms from MeetingRoomEntity items. Each row shows the room image, room name, hold
 * number followed by 人, an address cut to four characters and a status icon. The context and list
 * go to SimpleBaseAdapter, and the class also keeps its own final references to them, which
 * getView reads.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.MeetingRoomEntity;

import java.util.List;

public class MeetingRoomAdapter extends SimpleBaseAdapter<MeetingRoomEntity> {

    private final Context mContext;
    private final List<MeetingRoomEntity> mList;

    public MeetingRoomAdapter(Context context, List<MeetingRoomEntity> list) {
        super(context, list);
        mContext = context;
        mList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeetingRoomViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's XML layout parameters are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_metting_room, null);
            holder = new MeetingRoomViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            holder.tv_pos = (TextView) convertView.findViewById(R.id.tv_pos);
            convertView.setTag(holder);
        } else {
            holder = (MeetingRoomViewHolder) convertView.getTag();
        }
        MeetingRoomEntity item = mList.get(position);
        Picasso.with(mContext).load("http://app.workhub.example/" + item.getRoom_image()).into(holder.img);
        holder.tv_name.setText(item.getRoom_name());
        // The concatenation makes this a string, so setText never receives a bare number.
        holder.tv_num.setText(item.getHold_number() + "人");
        //位置显示，位置太长的需要截断
        if (item.getRoom_address().length() > 4) {
            // Addresses longer than four characters are cut to four plus "...", so "ABCDEFG"
            // becomes "ABCD...". Exactly four characters stay whole, and a null address throws on
            // length().
            holder.tv_pos.setText(item.getRoom_address().substring(0, 4) + "...");
        } else {
            holder.tv_pos.setText(item.getRoom_address());
        }
        // Status "1" picks meeting_state_02, and any other value, including null, picks
        // meeting_state_01. Every row therefore sets its icon, and nothing carries over from a
        // recycled view.
        if ("1".equals(item.getStatus())) {
            holder.img_status.setImageResource(R.drawable.meeting_state_02);
        } else {
            holder.img_status.setImageResource(R.drawable.meeting_state_01);
        }

        return convertView;
    }

    class MeetingRoomViewHolder {
        ImageView img, img_status;
        TextView tv_name, tv_num, tv_pos;
    }
}
