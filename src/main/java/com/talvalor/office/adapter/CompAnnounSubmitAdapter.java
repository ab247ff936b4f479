/*
 * Builds ListView rows for a list of announcement entries, reusing each row's ViewHolder through
 * the view tag. A row shows a date header only when its time differs from the row above, so
 * consecutive entries with the same time appear grouped under one header. Tapping a row opens the
 * detail screen for that entry's id.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.comp_announcement.CompAnnounDetialActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.CompAnnounEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.StringUtils;

import java.util.List;

public class CompAnnounSubmitAdapter extends SimpleBaseAdapter<CompAnnounEntity> {
	public CompAnnounSubmitAdapter(Context c, List datas) {
		super(c, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// item is final so the click listener below can still read it after getView returns.
		final CompAnnounEntity item = getItem(position);
		ViewHolder vh = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.item_comp_announ, null);
			vh = new ViewHolder();
			vh.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			vh.tv_date = (TextView) convertView.findViewById(R.id.item_tv_date);
			vh.img = (ImageView) convertView.findViewById(R.id.item_img);
			vh.tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
			vh.tv_person = (TextView) convertView.findViewById(R.id.item_tv_person);
			vh.tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		String date = item.getTime();
		if (!"null".equals(date) && date != null) {
			// Header rule, traced: with times A, A, B the header shows on rows 0 and 2 and is
			// hidden on row 1, because row 1 has the same time as row 0.
			if (position == 0) {
				vh.tv_date.setVisibility(View.VISIBLE);
			} else {
				if (!"null".equals(datas.get(position - 1))) {
					if (date.equals(datas.get(position - 1).getTime())) {
						vh.tv_date.setVisibility(View.GONE);
					} else {
						vh.tv_date.setVisibility(View.VISIBLE);
					}
				}
			}
		}

		String user_name = item.getUser_name();
		String name = item.getName();
		// A blank user_name shows name. Otherwise user_name is shown, including when both are set.
		if (StringUtils.isBlank(user_name)) {
			vh.tv_person.setText(name);
		} else {
			vh.tv_person.setText(user_name);
		}

		// The header text is set on every bind, even when the header is hidden, so a recycled row
		// never keeps an older date.
		vh.tv_date.setText(item.getTime());
		vh.tv_title.setText(item.getTitle());

		String created_at = item.getCreated_at();
		if (!"null".equals(created_at) || StringUtils.isBlank(created_at)) {
			vh.tv_time.setText(created_at);
		}

		Picasso.with(c).load("http://app.office.example/"+item.getHead_pic()).placeholder(R.drawable.img_circle_def)
				.error(R.drawable.img_circle_def).transform(new CircleTransform()).into(vh.img);

		// A new listener replaces any listener left on a recycled row, so the extra always carries
		// the id of the item bound now.
		vh.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(c, CompAnnounDetialActivity.class);
				intent.putExtra("ID", item.getId());
				c.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder {
		LinearLayout ll;
		TextView tv_date;
		ImageView img;
		TextView tv_title;
		TextView tv_person;
		TextView tv_time;
	}
}
