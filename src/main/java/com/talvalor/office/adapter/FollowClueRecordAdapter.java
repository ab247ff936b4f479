/*
 * Lists clue (lead) follow-up records in a ListView, using the same row layout as the customer
 * record list: name, week and time text, a month header and a circular head image. A month header
 * appears on the first row and wherever a record's month differs from the one before it, so
 * records ordered by month give one header per group. Tapping a row opens RecordDetailsActivity,
 * passing the lead id under the clueID extra. The data list, inflater and context come from
 * SimpleBaseAdapter.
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
import com.talvalor.office.entity.ClueRecordEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

/**
 * 线索
 */

public class FollowClueRecordAdapter extends SimpleBaseAdapter<ClueRecordEntity.ResultBean> {
    public FollowClueRecordAdapter(Context c, List<ClueRecordEntity.ResultBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final viewHolder holder;
        // New views are inflated and their children cached in a holder. Recycled views reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.fragment_record_item, parent, false);
            holder = new viewHolder();
            holder.tv_name = ((TextView) convertView.findViewById(R.id.tv_name));
            holder.tv_time = ((TextView) convertView.findViewById(R.id.tv_time));
            holder.tv_date = ((TextView) convertView.findViewById(R.id.tv_date));
            holder.rl_item = ((RelativeLayout) convertView.findViewById(R.id.rl_item));
            holder.iv = ((ImageView) convertView.findViewById(R.id.iv));
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_name.setText(datas.get(position).getName());
        // Renders the month with the 月 suffix, so 11 becomes 11月.
        holder.tv_date.setText(datas.get(position).getMonth() + "月");
        holder.tv_time.setText(datas.get(position).getWeek_time() + " " + datas.get(position).getTime());

        // Picasso loads getHead_pic under a fixed base address, uses img_circle_def as placeholder
        // and error image, and crops the result with CircleTransform.
        Picasso.with(c)
                .load("http://img.example/" + datas.get(position).getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(holder.iv);

        // For months 5, 6, 6, rows 0 and 1 show a header and row 2 hides it. Visibility is set on
        // every path because recycled views keep their old state.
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
                // Uses the position captured at bind time to pick the lead id for the details
                // screen.
                Intent intent = new Intent(c, RecordDetailsActivity.class);
                intent.putExtra("clueID", datas.get(position).getLeads_id());
                c.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Holds the child views found once per inflated row.
     */
    class viewHolder {
        RelativeLayout rl_item;
        TextView tv_date;
        TextView tv_time;
        TextView tv_name;
        ImageView iv;
    }
}
