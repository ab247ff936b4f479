/*
 * Binds TaskCommentEntity items to item_all_comment_list rows with an author line, update time,
 * content and a round avatar. Each row's comment button reports that row's task id and user id to
 * the OnCommentListener given through setOnCommentListener. The listener is called without a null
 * check, so it must be set before any button is tapped.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.TaskCommentEntity;
import com.talvalor.office.utils.CircleTransform;

import java.util.List;

public class TaskCommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<TaskCommentEntity> mList;
    private OnCommentListener mOnCommentFuncListener;

    public TaskCommentAdapter(Context context, List<TaskCommentEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_all_comment_list, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.imgHead = (ImageView) view.findViewById(R.id.iv_head);
            viewHolder.rb_comment = (RadioButton) view.findViewById(R.id.rb_comment);
            viewHolder.rb_like = (ImageView) view.findViewById(R.id.rb_like);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final TaskCommentEntity bean = mList.get(i);

        // The like image is hidden on every bind, so no row shows it, even a recycled one.
        viewHolder.rb_like.setVisibility(View.GONE);
        // An empty or null Commented_user_name shows only the author's name; otherwise the line
        // reads the author, " 回复了：" and the replied-to name.
        if (TextUtils.isEmpty(bean.getCommented_user_name())){
            viewHolder.name.setText(bean.getName());
        }else {
            viewHolder.name.setText(bean.getName()+" 回复了："+bean.getCommented_user_name());
        }
        viewHolder.time.setText(bean.getUpdated_at());
        viewHolder.content.setText(bean.getContent());

        // Loads head_pic under the server base path, with img_circle_def as placeholder and error
        // image, cropped round by CircleTransform.
        Picasso.with(mContext)
                .load("http://app.server.example/" + bean.getHead_pic())
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(viewHolder.imgHead);

        // A new listener on each bind captures this call's bean, so a recycled row reports the
        // comment it shows now, not the one it was first built for.
        viewHolder.rb_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCommentFuncListener.toComent(bean.getTask_id(), bean.getUser_id());
            }
        });
        return view;
    }

    public interface OnCommentListener {
        void toComent(String newsId, String user_id);
    }

    public void setOnCommentListener(OnCommentListener onCommentFuncListener) {
        mOnCommentFuncListener = onCommentFuncListener;
    }

    class ViewHolder {
        private TextView name, time, content;
        private ImageView imgHead,rb_like;
        private RadioButton rb_comment;
    }
}
