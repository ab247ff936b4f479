/*
 * Shows the comments in a colleague group; each row has author, time, text, avatar, a like button
 * and a nested list of the replies under it. Tapping the reply button passes the comment and its
 * reply list to the listener set with setOnCommentFuncListener. Tapping like spins the icon and
 * posts a like or unlike to the server, sending the user, company and group ids from the
 * constructor. A successful answer flips the comment's isFabulousComment value and redraws the
 * list, so the icon follows the server's state rather than the tap.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.ColleagueGroupAllReplayEntity;
import com.talvalor.office.entity.GroupAllCommentEntity1;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.colleagueView.AnimUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AllCommentAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, and row positions index it directly.
     */
    private List<GroupAllCommentEntity1> mList;
    private OnCommentFuncListener mOnCommentFuncListener;
    private String mUserID;
    private String mCompID;
    private String mGroup_id;
    public  interface  OnCommentFuncListener{
        void onComent(GroupAllCommentEntity1 bean, List<ColleagueGroupAllReplayEntity>  List);
    }
    public AllCommentAdapter(Context context, List<GroupAllCommentEntity1> comentlist, String user_id, String company_id,
                           String group_id) {
        mContext =context;
        mList =comentlist;
        mUserID =user_id;
        mCompID =company_id;
        mGroup_id =group_id;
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
        // The row id is just the position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, so the root layout params of the row layout are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_all_comment_list, null);
            viewHolder = new ViewHolder();
            viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.imgHead = (ImageView) view.findViewById(R.id.iv_head);
            viewHolder.rb_comment = (RadioButton) view.findViewById(R.id.rb_comment);
            viewHolder.rb_like = (ImageView) view.findViewById(R.id.rb_like);
            viewHolder.lv_com_com =(ListView) view.findViewById(R.id.lv_com_com);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final GroupAllCommentEntity1 bean = mList.get(i);
        viewHolder.name.setText(bean.getName());
        viewHolder.time.setText(bean.getUpdated_at());
        viewHolder.content.setText(bean.getContent());
        Picasso.with(mContext).load("http://server.example/"+bean.getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(viewHolder.imgHead);
        // isFabulousComment 0 means the user has not liked this comment; any other value shows the
        // filled icon.
        if (bean.getIsFabulousComment() == 0) {
            viewHolder.rb_like.setBackgroundResource(R.drawable.group_like);
        } else {
            viewHolder.rb_like.setBackgroundResource(R.drawable.group_like_1);
        }

        final List<ColleagueGroupAllReplayEntity> replayList = bean.getAllReply();
        // A fresh reply adapter is built on every bind, so a recycled row always shows the replies
        // of the comment now bound to it.
        ComentToComAdapter adapter = new ComentToComAdapter(mContext,replayList);
        viewHolder.lv_com_com.setAdapter(adapter);

        // Listeners are set again on each bind so they capture this row's bean.
        // setOnCommentFuncListener must be called before a tap, because the listener is used
        // without a null check.
        viewHolder.rb_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnCommentFuncListener.onComent(bean,replayList);
            }
        });


        // The anonymous listener needs a final copy; it animates the icon of the row view it was
        // attached to.
        final ViewHolder holder = viewHolder;
        viewHolder.rb_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.rotateyAnimRun(holder.rb_like);
                // Flag 1 asks the server to like and flag 2 to unlike, so a comment with value 0
                // sends 1.
                if (bean.getIsFabulousComment() == 0) {
                    likeOrNot(bean, 1);
                } else {
                    likeOrNot(bean, 2);
                }
            }
        });
        return view;
    }

    public void setOnCommentFuncListener(OnCommentFuncListener onCommentFuncListener) {
        this.mOnCommentFuncListener = onCommentFuncListener;
    }

    class ViewHolder{
        private TextView name;
        private TextView time;
        private RadioButton rb_comment;
        private ImageView imgHead;
        private ImageView iv_like, iv_comment;
        private ImageView rb_like;
        private TextView content;
        private ListView lv_com_com;

    }

    /**
     * Posts the like request as form fields. Nothing changes locally until the server answers with
     * the success code.
     */
    private void likeOrNot(final GroupAllCommentEntity1 bean, final int flag) {
        Map<String, String> params = new HashMap<>();
        String url = "http://server.example/apis/circle/fabulous-shuo-comment";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", mGroup_id);
        params.put("c_id", bean.getId());
        params.put("c_create_user_id", bean.getUser_id());
        params.put("flag", flag + "");

        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // A body that does not parse, such as non-JSON text, lands in the
                            // catch and shows the server error toast instead.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Only a code equal to SUCCESS_CODE changes state: flag 1 stores 1 and
                            // flag 2 stores 0, and the redraw then picks the matching icon.
                            if (mContext.getString(R.string.SUCCESS_CODE).equals(code)) {
                                if (flag == 1) {
                                    bean.setIsFabulousComment(1);
                                    notifyDataSetChanged();
                                } else {
                                    bean.setIsFabulousComment(0);
                                    notifyDataSetChanged();
                                }

                            }

                            // The server's message is shown whether or not the code was a success.
                            ToastUtil.showToast(mContext, message, 0);
                        } catch (Exception e) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.server_error), 0);
                        }
                    }
                });
    }
}
