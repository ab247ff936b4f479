/*
 * Renders group notices from GroupNoticeEntity.ResultBean items, showing each notice's time and
 * content. When the item's is_show_check_detail flag asks for it, the row also shows a look
 * section, a divider and the iv_show_ornot marker. The inflater (layoutInflater) and the data list
 * (datas) both come from SimpleBaseAdapter, so this class supplies only the row binding.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.GroupNoticeEntity;

import java.util.List;

public class GroupNoticeAdapter extends SimpleBaseAdapter<GroupNoticeEntity.ResultBean> {

    public GroupNoticeAdapter(Context c, List<GroupNoticeEntity.ResultBean> datas) {
        // The context and list go to SimpleBaseAdapter, whose layoutInflater and datas fields
        // getView reads.
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.msg_activity_groupnotice_item, parent, false);
            holder = new viewHolder();
            holder.iv_show_ornot = (ImageView) convertView.findViewById(R.id.iv_show_ornot);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
            holder.rl_look = (RelativeLayout) convertView.findViewById(R.id.rl_look);
            holder.line = convertView.findViewById(R.id.line);
            holder.ll_view = (LinearLayout) convertView.findViewById(R.id.ll_view);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }

        holder.tv_time.setText(datas.get(position).getTime());
        holder.tv_message.setText(datas.get(position).getContent());
        // Only is_show_check_detail == 1 shows the look row and its divider. Any other value hides
        // both together with the marker, so a recycled row never keeps them.
        if (datas.get(position).getIs_show_check_detail() == 1){
            holder.rl_look.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.ll_view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            // is_view "1" shows the marker and "2" hides it. Any other value leaves the visibility
            // the recycled row had, and a null is_view throws because equals is called on it.
            if (datas.get(position).getIs_view().equals("1")){
                holder.iv_show_ornot.setVisibility(View.VISIBLE);
            }else if (datas.get(position).getIs_view().equals("2")){
                holder.iv_show_ornot.setVisibility(View.GONE);
            }
        }else {
            holder.rl_look.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.iv_show_ornot.setVisibility(View.GONE);
        }

        return convertView;
    }

    class viewHolder {
        TextView tv_time;
        TextView tv_message;
        ImageView iv_show_ornot;
        RelativeLayout rl_look;
        View line;
        LinearLayout ll_view;
    }

}
