/*
 * Lists customer follow-up records in a ListView, with each row showing the name, the week and
 * time text, a month header and a circular head image. Rows are grouped by month: the header
 * appears on the first row and wherever the month differs from the previous record's. One header
 * per month therefore needs the data ordered by month. Tapping a row opens RecordDetailsActivity
 * with the record's customer id under the custorm_id extra. The list, inflater and context are
 * inherited from SimpleBaseAdapter.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ClientRecordEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * 客户
 */

public class FollowClientRecordAdapter extends SimpleBaseAdapter<ClientRecordEntity.ResultBean> {
    public FollowClientRecordAdapter(Context c, List<ClientRecordEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final viewHolder holder;
        // Views are recycled: child lookups happen only when a row is first inflated, and a reused
        // view returns its holder from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fragment_record_item, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_name.setText(datas.get(position).getName());
        // The month value gets the 月 suffix, so 3 shows as 3月.
        holder.tv_date.setText(datas.get(position).getMonth() + "月");
        holder.tv_time.setText(datas.get(position).getWeek_time() + " " + datas.get(position).getTime());
        // Loads the head image from a fixed base address plus getHead_pic, showing img_circle_def
        // while loading or on failure, cropped by CircleTransform.
        Picasso.with(c)
                .load("http://img.example/" + datas.get(position).getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.iv);

        // Worked case: with months 3, 3, 4, headers show on rows 0 and 2 only. Both branches set
        // visibility because a recycled view may keep the previous row's state.
        if (position == 0) {
            holder.tv_date.setVisibility(View.VISIBLE);
        } else {
            if ((datas.get(position).getMonth()).equals(datas.get(position - 1).getMonth())) {

                holder.tv_date.setVisibility(View.GONE);
            } else {
                holder.tv_date.setVisibility(View.VISIBLE);
            }
        }
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the details screen from the adapter's context for the record at the
                // position captured when the row was bound.
                Intent intent = new Intent(c, RecordDetailsActivity.class);
                intent.putExtra("custorm_id", datas.get(position).getCustorm_id());
                c.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so binding avoids repeated findViewById calls.
     */
    class viewHolder {
        RelativeLayout rl_item;
        TextView tv_date;
        TextView tv_time;
        TextView tv_name;
        ImageView iv;
    }
}
