/*
 * Shows task members as rows with name, position title and a circular avatar loaded by Picasso.
 * The click-mode string given at construction decides for the whole list whether rows show a clock
 * icon. With mode "0" the icon is visible, and tapping it passes the member's user ID to the
 * listener set through setToColckListener.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.TaskMemBerEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class TaskUnCompleteAdapter extends BaseAdapter {
    private Context mContext;
    private List<TaskMemBerEntity> mList;
    private toColckListener toColckListener;
    /**
     * Fixed for the adapter's lifetime; only the exact value "0" enables the clock icon.
     */
    private String mClick;

    public TaskUnCompleteAdapter(Context context, List<TaskMemBerEntity> list, String click) {
        mContext = context;
        mList = list;
        mClick = click;
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final TaskMemBerEntity item = (TaskMemBerEntity) getItem(position);
        TaskUnCompleteAdapter.ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_uncomplete, null);
            vh = new TaskUnCompleteAdapter.ViewHolder();
            vh.ll = (RelativeLayout) convertView.findViewById(R.id.ll);
            vh.img = (ImageView) convertView.findViewById(R.id.item_img);
            vh.iv_clock = (ImageView) convertView.findViewById(R.id.iv_clock);
            vh.tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
            convertView.setTag(vh);
        } else {
            vh = (TaskUnCompleteAdapter.ViewHolder) convertView.getTag();
        }
        // The name is followed by the position name in parentheses, so name A with position B
        // gives "A (B)".
        vh.tv_title.setText(item.getName() + " (" + item.getPosition_name() + ")");
        // The avatar path is appended to a fixed host; the default circle image shows while
        // loading and on failure, and CircleTransform crops the loaded picture round.
        Picasso.with(mContext).load("http://app.company.example/" + item.getHead_pic()).placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def).transform(new CircleTransform()).into(vh.img);
        if ("0".equals(mClick)) {
            vh.iv_clock.setVisibility(View.VISIBLE);
            // The listener captures this row's final item, so the user ID sent is the one bound at
            // this call.
            vh.iv_clock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toColckListener.colckListener(item.getUser_id());
                }
            });
        } else {
            // GONE rather than INVISIBLE, so the icon takes no space in the row.
            vh.iv_clock.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        RelativeLayout ll;
        ImageView img;
        ImageView iv_clock;
        TextView tv_title;
    }


    public interface toColckListener {
        void colckListener(String userId);
    }

    public void setToColckListener(toColckListener toColckListenerListener) {
        toColckListener = toColckListenerListener;
    }

}
