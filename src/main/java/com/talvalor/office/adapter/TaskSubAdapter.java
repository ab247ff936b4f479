/*
 * Binds a list of sub-task entries to rows that show the content, the assignee with a deadline,
 * and a status label. The label works as a button only for tasks owned by the signed-in user. The
 * user ID is read once from shared preferences when the adapter is built. Each getView compares it
 * with the task's user ID to choose one of two status tables. A host registers a
 * finishClickListener through setOnFinishClickListener, and tapping an actionable label passes
 * that task's ID to it.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.entity.TaskSubEntity;
import com.talvalor.office.utils.SharedPutils;

import java.util.List;

public class TaskSubAdapter extends BaseAdapter{
    private Context mContext;
    private List<TaskSubEntity> mList;
    private finishClickListener mFinishClickListener;
    /**
     * Captured only at construction, so a later change of signed-in user is not seen until the
     * adapter is rebuilt.
     */
    private final String mUserID;

    public TaskSubAdapter(Context context, List<TaskSubEntity> list) {
        mContext = context;
        mList = list;
        mUserID = SharedPutils.getPreferences(mContext).getUserID();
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
        ViewHolder holder;
        // Recycled rows reuse the holder kept in the view tag, so the lookups run once per
        // inflated row and every bind below rewrites the same three views.
        if (convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sub_task, null);
            holder = new ViewHolder();
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TaskSubEntity bean = mList.get(position);
        holder.tv_content.setText(bean.getContent());
        // Assignee name and end time come straight from the bean, joined with fixed label text.
        holder.tv_time.setText("指派给：" + bean.getName() + " 截止" + bean.getEnd_time());

        // Own tasks: statuses "1" and "4" make the label an enabled button with the report
        // background that sends the task ID; statuses "2" and "3" disable it and set a white
        // background.
        if (mUserID.equals(bean.getTask_user_id())) {
            if ("0".equals(bean.getStatus())) {
                holder.tv_state.setText("未开始");
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_theme_blue));
            } else if ("1".equals(bean.getStatus())) {
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_theme_color));
                holder.tv_state.setText("完成任务");
                holder.tv_state.setBackgroundResource(R.drawable.tv_report_def_shape);
                holder.tv_state.setEnabled(true);
                // A new listener is set on each bind and captures this row's final bean, so the ID
                // sent matches the entry bound at this call, not one from an earlier use of the
                // recycled row.
                holder.tv_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFinishClickListener.onFinishClickListener(bean.getId());
                    }
                });
            } else if ("4".equals(bean.getStatus())) {
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_theme_color));
                holder.tv_state.setBackgroundResource(R.drawable.tv_report_def_shape);
                holder.tv_state.setEnabled(true);
                holder.tv_state.setText("逾期未完成");
                holder.tv_state.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFinishClickListener.onFinishClickListener(bean.getId());
                    }
                });
            } else if ("2".equals(bean.getStatus())) {
                holder.tv_state.setText("已完成");
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_theme_blue));
                holder.tv_state.setEnabled(false);
                holder.tv_state.setBackgroundResource(R.color.white);
            } else if ("3".equals(bean.getStatus())) {
                holder.tv_state.setText("已逾期完成");
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_theme_blue));
                holder.tv_state.setEnabled(false);
                holder.tv_state.setBackgroundResource(R.color.white);
            }
        } else {
            // Another user's task: the label is disabled, its click listener removed and its
            // background set to white before the text is chosen, so a row recycled from an
            // own-task entry loses its button look.
            holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_theme_blue));
            holder.tv_state.setEnabled(false);
            holder.tv_state.setOnClickListener(null);
            holder.tv_state.setBackgroundResource(R.color.white);
            if ("0".equals(bean.getStatus())) {
                holder.tv_state.setText("未开始");
            } else if ("1".equals(bean.getStatus())) {
                holder.tv_state.setText("进行中");
            } else if ("2".equals(bean.getStatus())) {
                holder.tv_state.setText("已完成");
                // Among other users' tasks only status "2" switches to the theme colour; the other
                // statuses keep the blue set above.
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_theme_color));
            } else if ("3".equals(bean.getStatus())) {
                holder.tv_state.setText("已逾期完成");
            } else if ("4".equals(bean.getStatus())) {
                holder.tv_state.setText("逾期未完成");
            }
        }
        return convertView;
    }

    class ViewHolder{
        private TextView tv_content;
        private TextView tv_time;
        private TextView tv_state;
    }

    /**
     * Callback for the finish action; it receives the value of the entity's getId for the tapped
     * row.
     */
    public interface finishClickListener{
        void onFinishClickListener(String id);
    }

    public void setOnFinishClickListener(finishClickListener finishClickListener){
        mFinishClickListener = finishClickListener;
    }
}
