/*
 * Renders one record's comments as rows with the commenter's name, the text and a round avatar,
 * serving as the nested list inside RecordDetailsClentAdapter. Rows are recycled through a holder
 * kept in each view's tag. Avatars load through Picasso from a fixed media host prefix, with a
 * default image while loading or on error.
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
import com.talvalor.office.entity.RecordClentDetailsEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class RecordDetailsClientItemAdapter extends SimpleBaseAdapter<RecordClentDetailsEntity.ResultBean.CommentsBean> {

    public RecordDetailsClientItemAdapter(Context c, List<RecordClentDetailsEntity.ResultBean.CommentsBean> datas) {
        super(c, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;
        // Only a freshly inflated row needs its child views looked up; a reused row brings its
        // holder back through getTag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.work_activity_recorddetails_item_item, parent, false);
            holder = new viewHolder();
            holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
            holder.tv_item_comment = (TextView) convertView.findViewById(R.id.tv_item_comment);
            holder.iv_item_avatar = (ImageView) convertView.findViewById(R.id.iv_item_avatar);
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        holder.tv_item_name.setText(datas.get(position).getName());
        holder.tv_item_comment.setText(datas.get(position).getContent());
        // The image view comes from the reused holder, and Picasso's into() cancels any earlier
        // request for that view, so a late avatar from a previous comment does not land in this
        // row.
        Picasso.with(c).load("http://media.example/" + datas.get(position).getHead_pic()).placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def).transform(new CircleTransform()).into(holder.iv_item_avatar);
        return convertView;
    }

    /**
     * The private fields stay reachable from getView because this is an inner class of the
     * adapter.
     */
    class viewHolder {
        private TextView tv_item_name;
        private TextView tv_item_comment;
        private ImageView iv_item_avatar;
    }
}
