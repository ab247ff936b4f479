/*
 * Binds TaskLogEntity items to item_task_log rows showing the log text, its creation time and a
 * round avatar. getView reads each item through getItem. Each row's views are found once and kept
 * in the view's tag for reuse.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.TaskLogEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

//任务日志适配器
public class TaskLogAdapter extends BaseAdapter {
    Context mContext;
    List<TaskLogEntity> data;

    public TaskLogAdapter(Context context, List<TaskLogEntity> mlist) {
        mContext = context;
        data = mlist;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // getItem returns Object, hence the cast. A null entry skips all binding and the row is
        // returned as it is.
        TaskLogEntity item = (TaskLogEntity) getItem(i);
        viewHolder vh;
        if (view==null){
            view=LayoutInflater.from(mContext).inflate(R.layout.item_task_log, null);
            vh=new viewHolder();
            vh.item_imgHead= (ImageView) view.findViewById(R.id.item_imgHead);
            vh.item_name= (TextView) view.findViewById(R.id.item_tvName);
            vh.item_time= (TextView) view.findViewById(R.id.item_tvTime);

            vh.ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

            view.setTag(vh);
        }else {
            vh= (viewHolder) view.getTag();
        }
        if (item!=null){

            // Each "#" becomes a line break, and the text goes into item_name, the view with id
            // item_tvName.
            String s = item.getContent().replace("#", "\n");
            vh.item_name.setText(s);
            vh.item_time.setText(item.getCreated_at());


            // Loads head_pic under the server base path, with img_circle_def as placeholder and
            // error image, cropped round by CircleTransform.
            Picasso.with(mContext)
                    .load("http://app.server.example/"+item.getHead_pic())
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(vh.item_imgHead);


        }
        return view;
    }
    class viewHolder{
        TextView item_name,item_time;
        ImageView item_imgHead;
        LinearLayout ll_content;
    }
}
