/*
 * Lists timestamped log entries with a round head picture and shows a date header only at the
 * start of each run of entries that share the same day. Row views are reused through a holder kept
 * in the view tag.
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
import com.talvalor.office.entity.ClueLogEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class ClueLogAdapter extends SimpleBaseAdapter<ClueLogEntity.ResultBean > {
    public ClueLogAdapter(Context c, List<ClueLogEntity.ResultBean > datas) {
        super(c, datas);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_activity_cluelog_item, parent, false);
            holder = new viewHolder();
            holder.tv_date = convertView.findViewById(R.id.tv_date);
            holder.tv_log = convertView.findViewById(R.id.tv_log);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.iv_head = convertView.findViewById(R.id.iv_head);

            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_time.setText(datas.get(position).getTime());
        holder.tv_log.setText(datas.get(position).getContent());
        holder.tv_date.setText(datas.get(position).getDay());
        Picasso.with(c).load("http://app.example/"+datas.get(position).getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.iv_head);
        // The date header shows on the first row and on any row whose day differs from the row
        // above. For days d1, d1, d2 the headers appear on rows 0 and 2 only, so entries of one
        // day must be adjacent in the list to share one header.
        if (position == 0) {
            holder.tv_date.setVisibility(View.VISIBLE);
        } else {
            if (datas.get(position).getDay().equals(datas.get(position-1).getDay())) {
                holder.tv_date.setVisibility(View.GONE);
            } else {
                holder.tv_date.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    class viewHolder {
        ImageView iv_head;
        TextView tv_date;
        TextView tv_log;
        TextView tv_time;
    }
}
