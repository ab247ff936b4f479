/*
 * Binds colleague-circle posts to recycled list rows and sends like, special-focus and delete
 * requests to the server from each row's click handlers. getView inflates a row once per recycled
 * view, caches its children in a ViewHolder, then fills the author header, text, liker avatars,
 * images, forwarded post and comments from the bean at that position. Handlers either report to
 * the two listener interfaces set from outside, or call likeOrNot, spcialFocusOrNot and delete.
 * The server callbacks of those methods change the shared mList or a bean in place and then call
 * notifyDataSetChanged so getView redraws the rows. Both listeners must be set before any row is
 * clicked, because the handlers call them directly.
 */
package com.talvalor.office.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.entity.ColleagueGroupEntity;
import com.talvalor.office.entity.ColleagueLastImgEntity;
import com.talvalor.office.entity.GolleagueHalfCommentEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;
import com.talvalor.office.view.MultiImageView;
import com.talvalor.office.view.colleagueView.AnimUtils;
import com.talvalor.office.view.colleagueView.ExpandTextView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * @title:同事圈适配器
 */
public class ColleagueGroupAdapter1 extends BaseAdapter implements View.OnClickListener {
    /**
     * Used for inflating rows and dialogs, loading images, reading string resources and showing
     * toasts.
     */
    private Context mContext;
    /**
     * Sent as user_id with every request; likeOrNot also uses it to find the current user's entry
     * in a post's liker list.
     */
    private String mUserID;
    /**
     * Sent as company_id with every request.
     */
    private String mCompID;
    private String mContent;
    private String mName;
    /**
     * The constructor replaces this initial list with the caller's list object, so clear(), delete
     * and the in-place bean edits all act on the caller's list as well.
     */
    private List<ColleagueGroupEntity.ResultBean> mList = new ArrayList<ColleagueGroupEntity.ResultBean>();

    private OnFunctionClickListener mOnFunctionClickListener;
    private ToActivityClickListener mToActivityClickListener;
    /**
     * Reassigned on every getView call, so it always holds the comment adapter of the row bound
     * most recently; the comment click handler notifies this one.
     */
    private HalfCommentAdapter mAdapter;

    /**
     * Keeps a reference to the given list rather than copying it; later changes made by either
     * side are seen by both.
     */
    public ColleagueGroupAdapter1(Context context, List<ColleagueGroupEntity.ResultBean> list, String use_id, String comp_id) {
        this.mContext = context;
        this.mList = list;
        mUserID = use_id;
        mCompID = comp_id;
    }

    /**
     * Because mList is the caller's list, this empties the caller's data too before the redraw.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }


    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    /**
     * Returns the position itself, so an item's id changes when an earlier post is deleted.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        // A null view means nothing can be recycled, so the layout is inflated and every child is
        // looked up once.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_colleague_group, null);
            viewHolder = new ViewHolder();
            viewHolder.mImg_head = (ImageView) view.findViewById(R.id.img_head);
            viewHolder.mName = (TextView) view.findViewById(R.id.name);
            viewHolder.mTime = (TextView) view.findViewById(R.id.time);
            viewHolder.mSource = (TextView) view.findViewById(R.id.source);
            viewHolder.mDelete = (TextView) view.findViewById(R.id.delete);
            viewHolder.mContent = (ExpandTextView) view.findViewById(R.id.content);
            viewHolder.mForwardContent = (TextView) view.findViewById(R.id.tv_forward_content);
            viewHolder.mAddress = (TextView) view.findViewById(R.id.tv_addr);
            viewHolder.mLike_number = (TextView) view.findViewById(R.id.tv_like_num);
            viewHolder.mFile_name = (TextView) view.findViewById(R.id.tv_file_name);
            viewHolder.mFile_name02 = (TextView) view.findViewById(R.id.tv_file_name02);
            viewHolder.mFile_name03 = (TextView) view.findViewById(R.id.tv_file_name03);
            viewHolder.mTv_comment_more = (TextView) view.findViewById(R.id.tv_comment_more);
            viewHolder.mLike_hand = (ImageView) view.findViewById(R.id.rb_like_hand);
            viewHolder.mSpecial_focus = (ImageView) view.findViewById(R.id.rb_special_focus);
            viewHolder.mLl_file = (LinearLayout) view.findViewById(R.id.ll_file);
            viewHolder.mLl_file_name = (LinearLayout) view.findViewById(R.id.ll_file_name);
            viewHolder.mLl_file_name02 = (LinearLayout) view.findViewById(R.id.ll_file_name02);
            viewHolder.mLl_file_name03 = (LinearLayout) view.findViewById(R.id.ll_file_name03);
            viewHolder.mLl_addr = (LinearLayout) view.findViewById(R.id.ll_addr);
            viewHolder.mLl_transmit = (LinearLayout) view.findViewById(R.id.ll_transmit);
            viewHolder.mLl_toTask = (LinearLayout) view.findViewById(R.id.ll_toTask);
            viewHolder.mLl_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
            viewHolder.mLl_like = (LinearLayout) view.findViewById(R.id.ll_like);
            viewHolder.mLl_main = (LinearLayout) view.findViewById(R.id.ll_main);
            viewHolder.mLl_like_number = (LinearLayout) view.findViewById(R.id.ll_like_number);
            viewHolder.mLl_forward = (LinearLayout) view.findViewById(R.id.ll_forward);
            viewHolder.mRl_like_more = (RelativeLayout) view.findViewById(R.id.rl_like_more);
            viewHolder.mRl_comment_more = (RelativeLayout) view.findViewById(R.id.rl_comment_more);
            viewHolder.mMultiImageView = (MultiImageView) view.findViewById(R.id.multi_imageview);
            viewHolder.mForwardMultiImageView = (MultiImageView) view.findViewById(R.id.multi_forward_multi_imageview);
            viewHolder.mGv_like = (GridView) view.findViewById(R.id.gv_like);
            viewHolder.mLv_comment = (ListView) view.findViewById(R.id.lv_comment);
            // Storing the holder on the view lets later binds of this recycled view skip all the
            // findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        try {
            // Every inner handler below captures this bean and the position i, so a click acts on
            // the post the row showed when it was last bound.
            final ColleagueGroupEntity.ResultBean groupBean = mList.get(i);
            // The head picture path is relative and gets the server base prefixed; the default
            // circle drawable shows while loading and on error, and CircleTransform crops the
            // result to a circle.
            Picasso.with(mContext).load("http://app.workcircle.example/" + groupBean.getHead_pic()).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def).transform(new CircleTransform()).into(viewHolder.mImg_head);
            viewHolder.mName.setText(groupBean.getName());
            viewHolder.mTime.setText(groupBean.getCreated_at());
            viewHolder.mSource.setText(groupBean.getSource());
            //内容
            String content = groupBean.getContent();
            // SmileUtil turns the post text into a Spannable, which the ExpandTextView then
            // displays.
            Spannable spanncontent = SmileUtil.getSmiledText(mContext, content);
            viewHolder.mContent.setText(spanncontent);

            viewHolder.mAddress.setText(groupBean.getAddress());
            // The delete button appears only when is_my_send is exactly 1.
            viewHolder.mDelete.setVisibility(groupBean.getIs_my_send() == 1 ? View.VISIBLE : View.GONE);
            // The address row is hidden only for an exactly empty string; a null address still
            // leaves it visible.
            viewHolder.mLl_addr.setVisibility("".equals(groupBean.getAddress()) ? View.GONE : View.VISIBLE);
            //赞集合
            List<ColleagueGroupEntity.ResultBean.AllShuoFabulousBean> mAllShuoFabulousList = new ArrayList<>();
            final List<ColleagueGroupEntity.ResultBean.AllShuoFabulousBean> allShuoFabulous = groupBean.getAllShuoFabulous();
            // A post with no likers hides the liker row; a null liker list throws here and skips
            // the rest of the bind.
            viewHolder.mLl_like_number.setVisibility(allShuoFabulous.size() == 0 ? View.GONE : View.VISIBLE);
            viewHolder.mLl_like_number.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //当视图上的赞的点击事件被点击时
                    mToActivityClickListener.toTalkDetialClick(groupBean.getId(), groupBean.getGroup_id());
                }
            });
            // With 11 likers the first 8 go into the grid and the "more" button shows; with 5
            // likers all 5 go in and the button is hidden.
            if (allShuoFabulous.size() > 0) {
                //这个循环是控制头像显示的数量
                int col = 8;
                if (allShuoFabulous.size() > col) {
                    for (int j = 0; j < col; j++) {
                        mAllShuoFabulousList.add(allShuoFabulous.get(j));
                        viewHolder.mRl_like_more.setVisibility(View.VISIBLE);
                    }
                } else {
                    mAllShuoFabulousList.addAll(allShuoFabulous);
                    viewHolder.mRl_like_more.setVisibility(View.GONE);
                }
                // A new grid adapter is made on every bind, so the grid always reflects the
                // current liker list.
                viewHolder.mGv_like.setAdapter(new GroupHalfZanMemberAdapter1(mContext, mAllShuoFabulousList));
            } else {
                viewHolder.mLl_like_number.setVisibility(View.GONE);
            }

            //说说图片Url集合
            ArrayList<String> listSuImg = new ArrayList<>();
            final List<ColleagueLastImgEntity> lastImgBeen = groupBean.getLastImg();
            for (int j = 0; j < lastImgBeen.size(); j++) {
                String url = lastImgBeen.get(j).getUrl();
                String Suo_lue_url = url;
                listSuImg.add("http://app.workcircle.example/" + Suo_lue_url);
            }

            //原说说图片
            viewHolder.mMultiImageView.setVisibility(TextUtils.isEmpty(groupBean.getImg()) ? View.GONE : View.VISIBLE);
            //已写点击事件，放大图片
            if (listSuImg.size() == 1) {
                viewHolder.mMultiImageView.setAspectRation(Float.valueOf(1));
            }
            viewHolder.mMultiImageView.setUrls(listSuImg);
            // On click the URL list is rebuilt from mList.get(i) at that moment rather than from
            // the list built during binding; any exception is only printed.
            viewHolder.mMultiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    try {
                        ColleagueGroupEntity.ResultBean bean = mList.get(i);
                        List<ColleagueLastImgEntity> lastImgBeenC = bean.getLastImg();
                        ArrayList<String> listImgC = new ArrayList<>();
                        for (int j = 0; j < lastImgBeenC.size(); j++) {
                            String url = lastImgBeenC.get(j).getUrl();
                            listImgC.add("http://app.workcircle.example/" + url);
                        }
                        mOnFunctionClickListener.postImagePosition(position, listImgC);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            //判断自己是否点赞
            if (groupBean.getIsFabulous() == 0) {
                viewHolder.mLike_hand.setBackgroundResource(R.drawable.group_like);
            } else {
                viewHolder.mLike_hand.setBackgroundResource(R.drawable.group_like_1);
            }

            //赞的数量
            viewHolder.mLike_number.setText("" + groupBean.getCountFabulous());
            // A final copy of the holder so the anonymous handlers below can reach its views.
            final ViewHolder holder = viewHolder;
            // Reports the click, plays the flip animation, then asks the server to like the post
            // (flag 1) or unlike it (flag 2) according to isFabulous. The icon and count change
            // only after the server reports success.
            viewHolder.mLl_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //当赞的方法被点击时
                    mOnFunctionClickListener.likeClick();
                    AnimUtils.rotateyAnimRun(holder.mLike_hand);
                    int isFabulous = groupBean.getIsFabulous();
                    if (isFabulous == 0) {
                        likeOrNot(groupBean, 1, allShuoFabulous);
                    } else {
                        likeOrNot(groupBean, 2, allShuoFabulous);
                    }
                }
            });

            //判断特别关注显示隐藏
            if (groupBean.getUser_id().equals(SharedPutils.getPreferences(mContext).getUserID())) {
                viewHolder.mSpecial_focus.setVisibility(View.GONE);
            } else {
                viewHolder.mSpecial_focus.setVisibility(View.VISIBLE);
                //判断特别关注图标
                if (groupBean.getIs_special_focus() == 0) {
                    viewHolder.mSpecial_focus.setBackgroundResource(R.drawable.group_focus);
                } else {
                    viewHolder.mSpecial_focus.setBackgroundResource(R.drawable.group_focused);
                }
            }

            // Set even when the icon is hidden; flag 1 asks to follow the author and flag 2 to
            // stop, chosen from is_special_focus.
            viewHolder.mSpecial_focus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnFunctionClickListener.spcialFocusClick();
                    int is_special_focus = groupBean.getIs_special_focus();
                    if (is_special_focus == 0) {
                        spcialFocusOrNot(groupBean, 1);
                    } else {
                        spcialFocusOrNot(groupBean, 2);
                    }

                }
            });
            // Reports the click, then opens a confirmation dialog; only its right button sends the
            // delete request.
            viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnFunctionClickListener.deleteClick();
                    final View dialog_d = View.inflate(mContext, R.layout.dialog_del, null);
                    TextView tv_title = (TextView) dialog_d.findViewById(R.id.tv_title);
                    TextView tv_left = (TextView) dialog_d.findViewById(R.id.tv_left);
                    TextView tv_right = (TextView) dialog_d.findViewById(R.id.tv_right);
                    tv_title.setText("确定删除吗?");
                    final Dialog dialog = new Dialog(mContext, R.style.friend_dialog);
                    dialog.setContentView(dialog_d);
                    dialog.show();
                    tv_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.cancel();
                        }
                    });
                    tv_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The post and group ids are parsed as ints, so a non-numeric id
                            // throws here. Position i tells the success callback which list entry
                            // to remove.
                            delete(Integer.parseInt(groupBean.getId()), Integer.parseInt(groupBean.getGroup_id()), i);
                            dialog.cancel();
                        }
                    });
                }
            });

            //点击跳转详情
            viewHolder.mContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mToActivityClickListener.toTalkDetialClick(groupBean.getId(), groupBean.getGroup_id());
                }
            });
            viewHolder.mContent.setonTextClickListener(new ExpandTextView.onTextClick() {
                @Override
                public void onTextClickListener() {
                    mToActivityClickListener.toTalkDetialClick(groupBean.getId(), groupBean.getGroup_id());
                }
            });
            // Passes the post text to the host, which decides what task to create from it.
            viewHolder.mLl_toTask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnFunctionClickListener.toTaskClick(groupBean.getContent());
                }
            });

            viewHolder.mLl_transmit.setOnClickListener(this);
            viewHolder.mRl_like_more.setOnClickListener(this);

            //原有内容
            String forward_content = groupBean.getForward_content();
            if (!"".equals(forward_content)) {
                viewHolder.mLl_forward.setVisibility(View.VISIBLE);
                //加入表情
                Spannable spannforcontent = SmileUtil.getSmiledText(mContext, forward_content);
                viewHolder.mForwardContent.setText("@" + groupBean.getForward_name() + "：");
                viewHolder.mForwardContent.append(spannforcontent);
            } else {
                viewHolder.mForwardContent.setText("@" + groupBean.getForward_name() + "：");
            }

            //原有说说图片Url集合
            ArrayList<String> listForwardImg = new ArrayList<>();
            // The forwarded post's images get the same server-base prefix as the post's own
            // images.
            final List<ColleagueLastImgEntity> lastImgBeenFor = groupBean.getForwardLastImg();
            for (int j = 0; j < lastImgBeenFor.size(); j++) {
                String url = lastImgBeenFor.get(j).getUrl();
                String Suo_lue_url = url;
                listForwardImg.add("http://app.workcircle.example/" + Suo_lue_url);
            }

            //判断原来是否有内容和图片
            if (listForwardImg.size() == 0 && "".equals(forward_content)) {
                viewHolder.mLl_forward.setVisibility(View.GONE);
            } else {
                viewHolder.mLl_forward.setVisibility(View.VISIBLE);
            }
            // Made visible first, then hidden when there are no forwarded images or made square
            // when there is exactly one, so a recycled row never keeps the state of an earlier
            // post.
            viewHolder.mForwardMultiImageView.setVisibility(View.VISIBLE);
            if (listForwardImg.size() == 1) {
                viewHolder.mForwardMultiImageView.setAspectRation(Float.valueOf(1));
            } else if (listForwardImg.size() == 0) {
                viewHolder.mForwardMultiImageView.setVisibility(View.GONE);
            }
            viewHolder.mForwardMultiImageView.setUrls(listForwardImg);
            try {
                // Rebuilds the forwarded image URLs from mList at click time. The list is cleared
                // right after postForImagePosition returns, so a listener that keeps it must make
                // its own copy first.
                viewHolder.mForwardMultiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        ColleagueGroupEntity.ResultBean bean = mList.get(i);
                        List<ColleagueLastImgEntity> lastImgBeenF = bean.getForwardLastImg();
                        ArrayList<String> listImgF = new ArrayList<>();
                        for (int j = 0; j < lastImgBeenF.size(); j++) {
                            listImgF.add("http://app.workcircle.example/" + lastImgBeenF.get(j).getUrl());
                        }
                        mOnFunctionClickListener.postForImagePosition(position, listImgF);
                        listImgF.clear();

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            //评论
            final List<GolleagueHalfCommentEntity> commentBeanList = groupBean.getAllComment();
            if (commentBeanList.size() > 5) {
                viewHolder.mRl_comment_more.setVisibility(View.VISIBLE);
                int num = commentBeanList.size();
                viewHolder.mTv_comment_more.setText("查看全部的" + num + "条评论");
                viewHolder.mRl_comment_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mToActivityClickListener.moreToTalkDetialClick(groupBean.getId(), groupBean.getGroup_id());
                    }
                });
            } else {
                viewHolder.mRl_comment_more.setVisibility(View.GONE);
            }
            mAdapter = new HalfCommentAdapter(mContext, commentBeanList);
            viewHolder.mLv_comment.setAdapter(mAdapter);

            // Hands the bean, position, comment list and main layout to the host, then redraws
            // through mAdapter (the most recently bound row's comment adapter) and through this
            // adapter.
            viewHolder.mLl_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnFunctionClickListener.commentClick(groupBean, i, commentBeanList, holder.mLl_main);
                    GolleagueHalfCommentEntity bean = new GolleagueHalfCommentEntity();
                    bean.setName(mName);
                    bean.setContent(mContent);
                    mAdapter.notifyDataSetChanged();
                    notifyDataSetChanged();
                }
            });
            // Reports a forward request with the post id and group id as strings.
            viewHolder.mLl_transmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ColleagueGroupEntity.ResultBean bean = mList.get(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mOnFunctionClickListener.transmitClick(groupBean.getId(), groupBean.getGroup_id());
                }
            });
        } catch (Exception e) {

        }

        // The view is returned even if binding stopped part way because of an exception caught
        // above.
        return view;
    }


    /**
     * Callbacks through which the host activity or fragment handles row actions. likeClick,
     * spcialFocusClick and deleteClick only report the event, because the adapter itself sends the
     * matching request or opens the dialog.
     */
    public interface OnFunctionClickListener {
        void commentClick(ColleagueGroupEntity.ResultBean groupBean, int position, List<GolleagueHalfCommentEntity> commentBeanList, LinearLayout main);

        void transmitClick(String id, String group_id);

        void likeClick();

        void likeNumberClick();

        void spcialFocusClick();

        void toTaskClick(String str);

        void postImagePosition(int position, ArrayList<String> listImg);

        void postForImagePosition(int position, ArrayList<String> listImg);

        void deleteClick();
    }

    /**
     * Navigation callbacks that carry the post id and its group id as strings so the host can open
     * the detail page.
     */
    public interface ToActivityClickListener {
        void toTalkDetialClick(String id, String group_id);

        void moreToTalkDetialClick(String id, String group_id);
    }

    /**
     * Must be called before rows are clicked; handlers call this listener directly.
     */
    public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
        this.mOnFunctionClickListener = onFunctionClickListener;
    }

    /**
     * Must be called before rows are clicked; text, liker-row and "view all comments" clicks call
     * this listener directly.
     */
    public void setToActivityClickListener(ToActivityClickListener toActivityClickListener) {
        mToActivityClickListener = toActivityClickListener;
    }


    /**
     * Shared handler for views registered with this adapter. Only a view whose id is
     * ll_like_number reaches likeNumberClick; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //当赞的数字被点击时
            case R.id.ll_like_number:
                mOnFunctionClickListener.likeNumberClick();
                break;
        }
    }

    /**
     * Caches a row's child views so that rebinding a recycled row needs no lookups.
     */
    private static class ViewHolder {
        private ImageView mImg_head; //头像
        private TextView mName; //姓名
        private TextView mTime;  //时间
        private TextView mSource; //来自于
        private TextView mDelete; //删除
        private ExpandTextView mContent;  //原说说
        private ImageView mLike_hand;//点赞
        private TextView mLike_number;  //赞多少次
        private ImageView mSpecial_focus;  //特别关注
        private TextView mFile_name; //文档名
        private TextView mFile_name02; //文档名
        private TextView mFile_name03; //文档名
        private LinearLayout mLl_file;
        private LinearLayout mLl_file_name;
        private LinearLayout mLl_file_name02;
        private LinearLayout mLl_file_name03;
        private LinearLayout mLl_addr;
        private LinearLayout mLl_transmit;  //转发
        private LinearLayout mLl_toTask;
        private LinearLayout mLl_comment;  //评论
        private LinearLayout mLl_like;  //点赞
        private LinearLayout mLl_main;//主内容
        private LinearLayout mLl_like_number;//有多少人点赞
        private GridView mGv_like; //赞列表
        private RelativeLayout mRl_like_more; //更多点赞
        private RelativeLayout mRl_comment_more; //更多评论
        private TextView mTv_comment_more;
        private MultiImageView mMultiImageView; //图片
        private MultiImageView mForwardMultiImageView; //原说说图片
        private ListView mLv_comment; //评论
        private LinearLayout mLl_forward; //原说说主内容
        private TextView mForwardContent;  //原说说内容
        private TextView mAddress;
    }

    /**
     * Sends a GET request that deletes one post. The body must be JSON with code and message
     * fields; when code equals the SUCCESS_CODE resource string the entry at position is removed
     * from the shared list and the list is redrawn. The server's message is shown in every parsed
     * case. A body that cannot be parsed shows server_error, and a failed request shows net_error.
     */
    private void delete(int s_id, final int group_id, final int position) {
        Map<String, String> params = new HashMap<>();
        String url = "http://app.workcircle.example/apis/circle/delete-shuo-shuo";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", "" + s_id);
        params.put("group_id", "" + group_id);
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            // The success code lives in a string resource, so it is compared as
                            // text rather than as a number.
                            if (mContext.getString(R.string.SUCCESS_CODE).equals(code)) {
                                // Removing by index shifts every later post down by one, and the
                                // redraw rebinds them with their new positions.
                                mList.remove(position);
                                notifyDataSetChanged();
                            }
                            ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }

    /**
     * 特别关注
     * flag: 1为要特别关注，2为取消
     * focus_user_id: 被关注人Id
     * group_id: 关注的说说的群组Id
     */

    private void spcialFocusOrNot(ColleagueGroupEntity.ResultBean bean, final int flag) {
        Map<String, String> params = new HashMap<>();
        String url = "http://app.workcircle.example/apis/circle/special-fabulous";
        final ColleagueGroupEntity.ResultBean groupBean = bean;
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("flag", "" + flag);
        params.put("focus_user_id", bean.getUser_id());
        params.put("group_id", bean.getGroup_id());

        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if (mContext.getString(R.string.SUCCESS_CODE).equals(code)) {
                                if (flag == 1) {
                                    groupBean.setIs_special_focus(1);
                                    notifyDataSetChanged();

                                } else {
                                    groupBean.setIs_special_focus(0);
                                    notifyDataSetChanged();
                                }
                            }
                            ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    /**
     * 点赞
     */
    private void likeOrNot(ColleagueGroupEntity.ResultBean bean, final int flag, final List<ColleagueGroupEntity.ResultBean.AllShuoFabulousBean> allShuoFabulous) {
        Map<String, String> params = new HashMap<>();
        String url = "http://app.workcircle.example/apis/circle/fabulous-shuo-shuo";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", bean.getId());
        params.put("s_create_user_id", bean.getUser_id());
        params.put("flag", "" + flag);
        // Built before the request from the stored head picture and mUserID, but added to the
        // liker list only after a successful like, so the grid shows the current user's avatar
        // only once the server confirms.
        final ColleagueGroupEntity.ResultBean.AllShuoFabulousBean prentater = new ColleagueGroupEntity.ResultBean.AllShuoFabulousBean();
        prentater.setHead_pic(SharedPutils.getPreferences(mContext).getNoPreHeadPic());
        prentater.setUser_id(mUserID);
        final ColleagueGroupEntity.ResultBean groupBean = bean;
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if (mContext.getString(R.string.SUCCESS_CODE).equals(code)) {
                                if (flag == 1) {
                                    groupBean.setIsFabulous(1);
                                    groupBean.setCountFabulous(groupBean.getCountFabulous() + 1);
                                    allShuoFabulous.add(prentater);
                                    notifyDataSetChanged();
                                } else {
                                    groupBean.setIsFabulous(0);
                                    groupBean.setCountFabulous(groupBean.getCountFabulous() - 1);
                                    notifyDataSetChanged();
                                    for (int j = 0; j < allShuoFabulous.size(); j++) {
                                        if (mUserID.equals(allShuoFabulous.get(j).getUser_id())) {
                                            allShuoFabulous.remove(j);
                                        }
                                        notifyDataSetChanged();
                                    }

                                }
                            }
                            ToastUtil.showToast(mContext, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(mContext, mContext.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
