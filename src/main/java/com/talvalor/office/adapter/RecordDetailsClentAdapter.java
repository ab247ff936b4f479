/*
 * Binds a client's follow-up records into list rows: avatar, name, time, day, contact type,
 * remark, an optional address, an optional photo grid and a nested comment list. Photos arrive as
 * one '#'-separated string of paths, which becomes LocalMedia items in a PhotoGvAdapter grid.
 * Tapping a photo opens the picture library's external preview at that index. Comments go to
 * RecordDetailsClientItemAdapter, and taps on a row's comment area reach the Callback with the row
 * index in that view's tag. The Context must be an Activity, because the preview launch casts it
 * to one.
 */
package com.talvalor.office.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.RecordClentDetailsEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.mListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordDetailsClentAdapter extends SimpleBaseAdapter<RecordClentDetailsEntity.ResultBean> {

    /**
     * Receives comment-area taps and is not checked for null, so a null callback fails on the
     * first tap.
     */
    private Callback mcallback;

    public RecordDetailsClentAdapter(Context c, List<RecordClentDetailsEntity.ResultBean> datas, Callback callback) {
        super(c, datas);
        this.mcallback = callback;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_activity_recorddetails_item, parent, false);
            holder = new viewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_commentNum = (TextView) convertView.findViewById(R.id.tv_commentNum);
            holder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.ll_comment = (LinearLayout) convertView.findViewById(R.id.ll_comment);
            holder.ll_address = (LinearLayout) convertView.findViewById(R.id.ll_address);
            holder.iv_state = (ImageView) convertView.findViewById(R.id.iv_state);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.iv_comment = (ImageView) convertView.findViewById(R.id.iv_comment);
            holder.mlv = (mListView) convertView.findViewById(R.id.mlv);
            holder.mgv = (mGridView) convertView.findViewById(R.id.mgv);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // The status dot alternates by position parity, not by record data: rows 0, 2 and 4 get
        // red, rows 1, 3 and 5 get green.
        if (position % 2 == 0) {
            holder.iv_state.setImageResource(R.drawable.icon_state_red);
        } else {
            holder.iv_state.setImageResource(R.drawable.icon_state_green);
        }

        holder.tv_time.setText(datas.get(position).getFollow_time());
        // The avatar path is appended to a fixed media host prefix. Picasso shows the default
        // circle image while loading or on failure, and CircleTransform crops the result round.
        Picasso.with(c).load("http://media.example/" + datas.get(position).getHead_pic()).placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.iv_avatar);
        holder.tv_name.setText(datas.get(position).getName());
        // Concatenating with an empty string makes setText show the count as text whatever its
        // numeric type.
        holder.tv_commentNum.setText(datas.get(position).getComment_count() + "");
        holder.tv_week.setText(datas.get(position).getDay());
        holder.tv_content.setText(datas.get(position).getRemark());
        holder.tv_state.setText(datas.get(position).getLianxi_type());
        // Both branches set visibility because a recycled row may still have its address hidden
        // from an earlier record.
        if (StringUtils.isBlank(datas.get(position).getAddress())) {
            holder.ll_address.setVisibility(View.GONE);
        } else {
            holder.ll_address.setVisibility(View.VISIBLE);
            holder.tv_address.setText(datas.get(position).getAddress());
        }

        if (StringUtils.isNotBlank(datas.get(position).getFollow_img())) {
            holder.mgv.setVisibility(View.VISIBLE);
            // The list is final so the click listener below can hand this same list to the
            // preview.
            final List<LocalMedia> medias = new ArrayList<>();
            medias.clear();
            // For example, "a.jpg#b.jpg" yields two LocalMedia paths, each with the media host
            // prefix, while a string with no '#' yields a single photo.
            String[] split = datas.get(position).getFollow_img().split("#");
            for (int i = 0; i < split.length; i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath("http://media.example/" + split[i]);
                medias.add(localMedia);
            }
            PhotoGvAdapter photoRvAdapter = new PhotoGvAdapter(c, medias);
            holder.mgv.setAdapter(photoRvAdapter);
            // The listener's position parameter shadows the row's position. It is the tapped
            // photo's index within this row's grid.
            holder.mgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(c, PictureExternalPreviewActivity.class);
                    // The list travels as Serializable under the keys the preview screen reads,
                    // along with the starting index.
                    intent.putExtra("previewSelectList", (Serializable) medias);
                    intent.putExtra("position", position);
                    c.startActivity(intent);
                    ((Activity) c).overridePendingTransition(R.anim.a5, 0);
                }
            });
        } else {
            holder.mgv.setVisibility(View.GONE);
        }

        List<RecordClentDetailsEntity.ResultBean.CommentsBean> comments = datas.get(position).getComments();
        // A fresh nested adapter is built on every bind, so a recycled row always shows the
        // current record's comments.
        holder.mlv.setAdapter(new RecordDetailsClientItemAdapter(c, comments));
        holder.ll_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mcallback.click(view);
            }
        });
        // Callers find the row by reading this Integer tag from the clicked view. It is reset on
        // each bind, so a recycled row reports its current position.
        holder.ll_comment.setTag(position);

        return convertView;
    }

    class viewHolder {
        TextView tv_name;
        TextView tv_time;
        ImageView iv_avatar;
        TextView tv_commentNum;
        TextView tv_week;
        TextView tv_address;
        TextView tv_content;
        TextView tv_state;
        LinearLayout ll_comment;
        ImageView iv_comment;
        mListView mlv;
        ImageView iv_state;
        LinearLayout ll_address;
        mGridView mgv;
    }


    public interface Callback {
        void click(View view);
    }
}
