/*
 * Binds TaskListEntity items to item_task rows showing an avatar, title, end time, name,
 * participant count, a priority label coloured by level and a state label. The state label acts as
 * a button only when Is_publisher is "1" and Finish_status is "0". A click passes the task id, the
 * publisher and the label itself to the SendTaskListener given through setOnSendTaskListener. All
 * binding runs inside one try block, so an exception on a row is printed and the row is returned
 * as far as it got.
 */
package com.talvalor.office.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.TaskListEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

//任务列表适配器
public class TaskAdapter extends BaseAdapter {
    private Context mContext;
    private List<TaskListEntity> mList;
    /**
     * Set only by setOnSendTaskListener and called without a null check, so it must be set before
     * any start label can be clicked.
     */
    private SendTaskListener mSendTaskListener;

    public TaskAdapter(Context context, List<TaskListEntity> list) {
        mContext = context;
        mList = list;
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
        // The position doubles as the id, so ids follow list order rather than the tasks
        // themselves.
        return position;
    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(int i, View view, ViewGroup viewGroup) {

        final TaskListEntity bean = mList.get(i);
        final ViewHoler holer;
        if (view == null) {
            holer = new ViewHoler();
            // Inflated with a null parent, so the ListView supplies default layout params when it
            // adds the row.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_task, null);

            holer.tv_task_name = (TextView) view.findViewById(R.id.tv_task_name);
            holer.tv_state = (TextView) view.findViewById(R.id.tv_state);

            holer.iv_head = (ImageView) view.findViewById(R.id.iv_head);
            holer.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holer.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holer.tv_mem = (TextView) view.findViewById(R.id.tv_mem);
            holer.tv_my_state = (TextView) view.findViewById(R.id.tv_my_state);
            holer.tv_level = (TextView) view.findViewById(R.id.tv_level);
            holer.line = view.findViewById(R.id.line);


            view.setTag(holer);
        } else {
            holer = (ViewHoler) view.getTag();
        }


        try {

            // Loads head_pic under the server base path, shows img_circle_def while loading and on
            // error, and crops the image to a circle with CircleTransform.
            Picasso.with(mContext)
                    .load("http://app.server.example/" + bean.getHead_pic())
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(holer.iv_head);

            holer.tv_task_name.setText(bean.getTitle());
            holer.tv_time.setText(bean.getEnd_time());
            holer.tv_name.setText(bean.getName());
            // A count of 3, for example, gives " 共3人参与".
            holer.tv_mem.setText(" 共" + bean.getTask_users_count() + "人参与");
            holer.tv_state.setText(bean.getMy_finish_status());
            // Clearing the listener first stops a recycled row from carrying the click action of
            // the task it showed before. Only the start branch below sets a new listener.
            holer.tv_state.setOnClickListener(null);


            String level = bean.getLevel();
            // Levels "1", "2" and "3" pick the text colour; any other level keeps the view's
            // current colour. The bracketed Level_str text is set on every row.
            if ("1".equals(level)) {
                holer.tv_level.setTextColor(mContext.getResources().getColor(R.color.tv_color_03));
            } else if ("2".equals(level)) {
                holer.tv_level.setTextColor(mContext.getResources().getColor(R.color.yellow_tv_bg));
            } else if ("3".equals(level)) {
                holer.tv_level.setTextColor(mContext.getResources().getColor(R.color.tv_theme_color));
            }
            holer.tv_level.setText("[" + bean.getLevel_str() + "]");

            // Every branch sets text, text colour and background, so the My_finish_status text set
            // above is always replaced.
            if ("1".equals(bean.getIs_publisher())) {
                if ("0".equals(bean.getFinish_status())) {
                    holer.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_theme_color));
                    holer.tv_state.setBackgroundResource(R.drawable.dialog_shape);
                    holer.tv_state.setText("开始任务");
                    holer.tv_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // bean and holer are final captures of this call, so the click reports
                            // the task bound now. The listener also gets tv_state so it can update
                            // the label.
                            mSendTaskListener.onSendTaskListener(bean.getTask_id(), bean.getPublisher(), holer.tv_state);
                        }
                    });

                } else {
                    holer.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_theme_blue));
                    holer.tv_state.setBackgroundResource(R.color.white);
                    holer.tv_state.setText(bean.getFinish_status_str());
                }

            }else {
                holer.tv_state.setBackgroundResource(R.color.white);
                holer.tv_state.setTextColor(mContext.getResources().getColor(R.color.tv_theme_blue));
                holer.tv_state.setText(bean.getFinish_status_str());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    public interface SendTaskListener {
        void onSendTaskListener(String task_id, String publisher, TextView state);

    }

    public void setOnSendTaskListener(SendTaskListener onSendTaskListener) {
        mSendTaskListener = onSendTaskListener;
    }

    class ViewHoler {

        private TextView tv_task_name, tv_time, tv_name, tv_state, tv_mem, tv_my_state,tv_level;
        private ImageView iv_head;
        private View line;
    }
}
