/*
 * Loads one colleague-circle post by the "id" and "group_id" intent extras and lets the user like
 * it, follow its author, comment, reply to a comment, forward it, turn it into a task or delete
 * it. onCreate reads the current user from SharedPutils and builds the views. loadData then
 * fetches the detail, and setData fills the header, images and forwarded block, caches the raw
 * like, comment and forward JSON, and binds the action listeners through functionClick. Three tabs
 * swap LikeNumFragment, CommentFragment and TranspondFragment into fl_detail, each given its
 * cached JSON in a Bundle. Comments and replies reload the whole detail, while like and focus
 * clicks only switch icons locally.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.task.CreateTaskActivity;
import com.talvalor.office.adapter.AllCommentAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ColleagueGroupAllReplayEntity;
import com.talvalor.office.entity.ColleagueLastImgEntity;
import com.talvalor.office.entity.GroupAllCommentEntity;
import com.talvalor.office.entity.GroupAllCommentEntity1;
import com.talvalor.office.entity.GroupAllForwardBean;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.colleagueGroup.SmileUtil;
import com.talvalor.office.view.MultiImageView;
import com.talvalor.office.view.colleagueView.AnimUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 说说正文
 */
public class TalkContentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title-bar back area; its click hides the input bar and then finishes the activity.
     */
    private LinearLayout mLl_goback;
    private TextView mTv_title;
    /**
     * Title-bar right icon; its click opens the popup from showPopupWindow anchored below it.
     */
    private ImageView mIv_right_img;

    /**
     * 自定义内容
     */
    private LinearLayout mLl_noData;
    /**
     * Post body container; loadData makes it visible on a successful response and hides it,
     * showing mLl_noData instead, when the code is "400".
     */
    private ScrollView mSv;
    private View mLine01;//分隔线
    private ImageView mImg_head;
    private TextView mName;
    /**
     * Delete label; setData shows it only when the post's user_id equals mUserID, so only the
     * author can reach delete().
     */
    private TextView mDelete;
    private TextView mContent, mTv_like_num, mTime, mSource, mTv_addr;
    /**
     * 点赞，关注，任务，评论,转发，@用户
     */
    private ImageView mRb_special_focus, mRb_like_hand;
    /**
     * Action rows under the post; setData's call to functionClick binds their click listeners from
     * each fresh response.
     */
    private LinearLayout mLl_like, mLl_like_number, mLl_addr, mLl_toTask, mLl_transmit, mLl_comment;
    private LinearLayout mLl_func;
    private LinearLayout mLl_file;
    private MultiImageView mMulti_imageview;//图片
    private LinearLayout mLl_main;
    /**
     * 评论转发,点赞
     */
    private RadioButton mRb_like_num, mRb_comment, mRb_transpond;
    /**
     * Tab underlines; each tab click leaves exactly one of the three visible, matching the
     * highlighted tab.
     */
    private View mLine_comment, mLine_like_num, mLine_transpond;
    /**
     * Fragment
     */
    private LikeNumFragment mLikeNumFragment;
    private CommentFragment mCommentFragment;
    private TranspondFragment mTranspondFragment;

    private FrameLayout mFl_detail;
    /**
     * 软键盘输入框
     */
    private LinearLayout mRl_bottom;
    private EditText mEt_sendmessage;
    /**
     * The send button's listener is replaced each time the bar is opened, so the last opener
     * decides whether a send becomes a post comment (commit) or a reply (toCommit).
     */
    private Button mBtn_send;
    private MultiImageView mForwardMultiImageView;
    private TextView mForwardContent;
    private LinearLayout mLl_forward;
    /**
     * Assigned in initView; clearBackStack dereferences it on every click, so it must be set
     * before any listener is registered.
     */
    private FragmentManager mFragmentManager;

    /**
     * 参数
     */
    private String mUserID, mCompID, mId, mGroup_id, mUserName;
    /**
     * Means "toggled away from the server's like state since the last load", not "liked": with
     * server IsFabulous "1", the first click sets this true and shows the unliked icon.
     */
    private boolean isLike = false;//是否点赞



    /**
     * Absolute URLs of the post's own images, cleared and rebuilt on each setData and read by the
     * grid's tap listener for preview.
     */
    ArrayList<String> listImg = new ArrayList<>();
    /**
     * Absolute URLs of the forwarded post's images, rebuilt the same way as listImg.
     */
    ArrayList<String> listForwardImg = new ArrayList<>();


    /**
     * Same meaning as isLike, applied to the special-focus state from is_special_focus.
     */
    private boolean isFocus = false;//是否关注
    /**
     * Raw JSON strings from the last successful load, handed to the like, comment and forward tab
     * fragments; they stay null until the first load succeeds.
     */
    private String mZanMember1, mAllComment, mAllForward;

    /**
     * Preview list shared by both image grids; each tap clears it and refills it from the tapped
     * grid's URL list.
     */
    private List<LocalMedia> medias = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_content);
        // Read once here, so a user change in preferences while this screen is open is not seen.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mUserName = SharedPutils.getPreferences(context).getUserName();
        // If either extra is missing, initEvent skips loadData and the screen keeps whatever its
        // layout shows by default.
        mId = getIntent().getStringExtra("id");
        mGroup_id = getIntent().getStringExtra("group_id");
        // initView must run first: initEvent registers listeners on views and on mCommentFragment
        // that initView creates.
        initView();
        initEvent();
    }

    private void initView() {
        // Fragments are built before anything else so the listener wiring in initEvent and the tab
        // clicks never meet null fragments.
        initFragment();
        mFragmentManager = getSupportFragmentManager();
        //include布局初始化
        doTitle();
        //自定义内容初始化
        mImg_head = (ImageView) findViewById(R.id.img_head);
        mName = (TextView) findViewById(R.id.name);
        mTime = (TextView) findViewById(R.id.time);
        mSource = (TextView) findViewById(R.id.source);
        mDelete = (TextView) findViewById(R.id.delete);
        mContent = (TextView) findViewById(R.id.content);
        mTv_addr = (TextView) findViewById(R.id.tv_addr);
        mTv_like_num = (TextView) findViewById(R.id.tv_like_num);
        TextView tv_file_name = (TextView) findViewById(R.id.tv_file_name);
        TextView tv_file_name02 = (TextView) findViewById(R.id.tv_file_name02);
        TextView tv_file_name03 = (TextView) findViewById(R.id.tv_file_name03);
        mRb_like_hand = (ImageView) findViewById(R.id.rb_like_hand);
        mRb_special_focus = (ImageView) findViewById(R.id.rb_special_focus);

        mLl_file = (LinearLayout) findViewById(R.id.ll_file);
        LinearLayout ll_file_name = (LinearLayout) findViewById(R.id.ll_file_name);
        LinearLayout ll_file_name02 = (LinearLayout) findViewById(R.id.ll_file_name02);
        LinearLayout ll_file_name03 = (LinearLayout) findViewById(R.id.ll_file_name03);

        mLl_addr = (LinearLayout) findViewById(R.id.ll_addr);
        mLl_transmit = (LinearLayout) findViewById(R.id.ll_transmit);
        mLl_toTask = (LinearLayout) findViewById(R.id.ll_toTask);
        mLl_comment = (LinearLayout) findViewById(R.id.ll_comment);
        mLl_like = (LinearLayout) findViewById(R.id.ll_like);
        mLl_main = (LinearLayout) findViewById(R.id.ll_main);
        mLl_func = (LinearLayout) findViewById(R.id.ll_func);
        mLl_noData = (LinearLayout) findViewById(R.id.ll_noData);
        mSv = (ScrollView) findViewById(R.id.sv);
        mLine01 = (View) findViewById(R.id.line01);

        mRl_bottom = (LinearLayout) findViewById(R.id.rl_bottom);
        mEt_sendmessage = (EditText) findViewById(R.id.et_sendmessage);
        mBtn_send = (Button) findViewById(R.id.btn_send);

        mLine_comment = (View) findViewById(R.id.line_comment);
        mLine_like_num = (View) findViewById(R.id.line_like_num);
        mLine_transpond = (View) findViewById(R.id.line_transpond);
        mMulti_imageview = (MultiImageView) findViewById(R.id.multi_imageview);

        mForwardContent = (TextView) findViewById(R.id.tv_forward_content);
        mForwardMultiImageView = (MultiImageView) findViewById(R.id.multi_forward_multi_imageview);

        mLl_forward = (LinearLayout) findViewById(R.id.ll_forward);

        mRb_like_num = (RadioButton) findViewById(R.id.rb_like_num);
        mRb_comment = (RadioButton) findViewById(R.id.rb_comment);
        mRb_transpond = (RadioButton) findViewById(R.id.rb_transpond);

        mFl_detail = (FrameLayout) findViewById(R.id.fl_detail);
    }

    private void doTitle() {
        // Title-bar views come from the included title layout; the back area and right icon are
        // wired to this activity's onClick in initEvent.
        mLl_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        mTv_title = (TextView) findViewById(R.id.titlebar_title);

        LinearLayout mLl_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        mIv_right_img = (ImageView) findViewById(R.id.titlebar_right_Img);
    }

    private void initEvent() {
        // loadData is asynchronous, so the listeners below are installed before the detail
        // arrives, and clicks on the action rows do nothing useful until setData binds them.
        if (mId != null && mGroup_id != null) {
            loadData();
        }
        mTv_title.setText("说说正文");
        // Any touch on the main layout closes the comment bar, see the listener field below.
        mLl_main.setOnTouchListener(listener);
        mLl_goback.setOnClickListener(this);
        mIv_right_img.setOnClickListener(this);
        mRb_like_num.setOnClickListener(this);
        mRb_comment.setOnClickListener(this);
        mRb_transpond.setOnClickListener(this);
        // Until setData rebinds it in functionClick, a click here reaches onClick, which has no
        // case for this id and only clears the back stack.
        mLl_transmit.setOnClickListener(this);

        // CommentFragment calls back with the tapped comment, its adapter and its reply list when
        // the user wants to reply to that comment.
        mCommentFragment.ToCommentListener(new CommentFragment.OnToCommentListener() {
            @Override
            public void toComment(final GroupAllCommentEntity1 bean, final AllCommentAdapter adapter, final List<ColleagueGroupAllReplayEntity> replayList) {
                // hide() runs first so any earlier draft and hint are cleared before the bar is
                // reopened for this reply.
                hide();
                mRl_bottom.setVisibility(View.VISIBLE);
                mEt_sendmessage.requestFocus();
                showSoftInput(TalkContentActivity.this, mEt_sendmessage);
                // Rebinding here overwrites the post-comment listener from functionClick, so the
                // next send goes to toCommit for this bean until the bar is opened another way.
                mBtn_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str = mEt_sendmessage.getText().toString().trim();
                        // After trimming, blank input such as "   " only shows a toast and sends
                        // nothing.
                        if (!str.equals("")) {
                            toCommit(bean, str, adapter, replayList);
                        } else {
                            Toast.makeText(TalkContentActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
    }

    /**
     * Returns false so the touch still reaches child views; because hide() clears the field,
     * touching the post while typing discards the draft.
     */
    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hide();
            return false;
        }
    };

    @Override
    public void onClick(View view) {
        // 清空fragment的back栈
        clearBackStack();
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                hide();
                finish();
                break;
            case R.id.titlebar_right_Img:
                // The popup is shown before hide() so the bar closes while the menu stays open.
                showPopupWindow(mIv_right_img);
                hide();
                break;
            case R.id.rb_like_num:
                // Passes the cached like-member JSON, which is null if no load has succeeded yet.
                Bundle bundle = new Bundle();
                bundle.putString("zanMember", mZanMember1);
                try {
                    // Fragment.setArguments can throw once the fragment is already attached to a
                    // manager; the catch only prints it, and the tab switch below still happens.
                    mLikeNumFragment.setArguments(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // changeFragment reattaches the fragment if it is already added, so its view is
                // rebuilt and reads its arguments again.
                changeFragment(mLikeNumFragment);
                mLine_comment.setVisibility(View.GONE);
                mLine_like_num.setVisibility(View.VISIBLE);
                mLine_transpond.setVisibility(View.GONE);
                // The selected tab gets tv_color_01 and the other two tv_color_03; the transpond
                // and comment cases repeat this pattern with their own tab selected.
                mRb_comment.setTextColor(getResources().getColor(R.color.tv_color_03));
                mRb_like_num.setTextColor(getResources().getColor(R.color.tv_color_01));
                mRb_transpond.setTextColor(getResources().getColor(R.color.tv_color_03));
                hide();
                break;
            case R.id.rb_transpond:
                bundle = new Bundle();
                bundle.putString("AllForward", mAllForward);
                try {
                    mTranspondFragment.setArguments(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                changeFragment(mTranspondFragment);
                mLine_comment.setVisibility(View.GONE);
                mLine_like_num.setVisibility(View.GONE);
                mLine_transpond.setVisibility(View.VISIBLE);
                mRb_comment.setTextColor(getResources().getColor(R.color.tv_color_03));
                mRb_like_num.setTextColor(getResources().getColor(R.color.tv_color_03));
                mRb_transpond.setTextColor(getResources().getColor(R.color.tv_color_01));
                hide();
                break;
            case R.id.rb_comment:
                bundle = new Bundle();
                // Unlike the other tabs, the comment tab also receives the group id alongside the
                // cached JSON.
                bundle.putString("AllComment", mAllComment);
                bundle.putString("Group_id", mGroup_id);
                try {
                    mCommentFragment.setArguments(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                changeFragment(mCommentFragment);
                mLine_comment.setVisibility(View.VISIBLE);
                mLine_like_num.setVisibility(View.GONE);
                mLine_transpond.setVisibility(View.GONE);
                mRb_comment.setTextColor(getResources().getColor(R.color.tv_color_01));
                mRb_like_num.setTextColor(getResources().getColor(R.color.tv_color_03));
                mRb_transpond.setTextColor(getResources().getColor(R.color.tv_color_03));
                hide();
                break;
        }
    }

    /**
     * 回复评论
     *
     * @param bean
     * @param str
     * @param adapter
     * @param replayList
     */
    private void toCommit(final GroupAllCommentEntity1 bean, final String str, final AllCommentAdapter adapter, final List<ColleagueGroupAllReplayEntity> replayList) {

        // Replies to one comment: the comment id and the receiving user come from the tapped bean,
        // so the reply is addressed to that comment's author.
        Map<String, String> params = new HashMap<String, String>();
        String url = "http://app.workhub.example/apis/circle/reply-comment";

        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", mGroup_id);
        params.put("comment_id", bean.getId());
        params.put("receive_user_id", bean.getUser_id());
        params.put("content", str);
        // POST request; the callbacks below update views and the adapter directly.
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    // The body is parsed again for each field; a non-JSON body throws and lands in
                    // the catch, which shows server_error.
                    String code = com.alibaba.fastjson.JSONObject.parseObject(s).getString("code");
                    String message = com.alibaba.fastjson.JSONObject.parseObject(s).getString("message");
                    // Success is recognised by comparing code with the text of the SUCCESS_CODE
                    // string resource.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // The reply is appended locally with only the current user name and text
                        // so the adapter shows it at once, before the loadData below replaces the
                        // whole comment data.
                        ColleagueGroupAllReplayEntity replayBean = new ColleagueGroupAllReplayEntity();
                        replayBean.setDo_name(mUserName);
                        replayBean.setContent(str);
                        replayList.add(replayBean);
                        adapter.notifyDataSetChanged();
                        hide();
                        loadData();
                    }
                    // The server's message is toasted for every parsed response, successful or
                    // not.
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * PopupWindow
     *
     * @param view
     */
    private void showPopupWindow(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_talk_content, null);
        // 设置按钮的点击事件
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
        TextView tv_05 = (TextView) contentView.findViewById(R.id.tv_05);
        tv_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tv_05.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
                return false;
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        // 设置好参数之后再show
        popupWindow.showAsDropDown(view, -110, 10);

    }

    /**
     * Fragment初始化
     */
    private void initFragment() {
        // One instance of each tab fragment is kept for the activity's life and reused by every
        // tab switch and reload.
        mLikeNumFragment = new LikeNumFragment();
        mCommentFragment = new CommentFragment();
        mTranspondFragment = new TranspondFragment();
    }

    /**
     * Fragment切换
     *
     * @param frag
     */
    public void changeFragment(Fragment frag) {
        // Shows frag in fl_detail without adding to the back stack.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // For an added fragment, detach then attach tears down and rebuilds its view so it picks
        // up changed arguments; otherwise replace removes whichever tab fragment is in the
        // container.
        if (frag.isAdded()) {
            transaction.detach(frag).attach(frag);
        } else {
            transaction.replace(R.id.fl_detail, frag);
        }
        // commit schedules the transaction rather than running it immediately, so the new fragment
        // appears on a later main-thread pass.
        transaction.commit();
    }

    /**
     * 清空Fragment回退栈
     */
    public void clearBackStack() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack.
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * 设置数据
     *
     * @param result
     */
    private void setData(com.alibaba.fastjson.JSONObject result) {
        // The whole fill runs in one try: the first exception stops the remaining steps and is
        // only printed, so later views keep their earlier contents.
        try {
            // The head picture path from the response is appended to the server host; the default
            // circle drawable shows while loading or on failure, and CircleTransform draws the
            // image round.
            Picasso.with(this)
                    .load("http://app.workhub.example/" + result.get("head_pic"))
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform()).into(mImg_head);
            mName.setText(result.getString("name"));
            mTime.setText(result.getString("created_at"));
            mSource.setText(result.getString("source"));
            String user_id1 = result.getString("user_id");
            // The delete label is shown only for the author of the post.
            mDelete.setVisibility(user_id1.equals(mUserID) ? View.VISIBLE : View.GONE);

            String content = result.getString("content");
            // The literal text "null" from the server is treated as no content, so SmileUtil gets
            // "" and the body shows nothing.
            if("null".equals(content)){
                content = "";
            }
            //使表情符号可以加载出来
            Spannable spanncontent = SmileUtil.getSmiledText(this, content);
            mContent.setText(spanncontent);

            String address = result.getString("address");
            mTv_addr.setText(address);
            // The address row is hidden when the address is the literal text "null", otherwise
            // shown with that text.
            mLl_addr.setVisibility("null".equals(address) ? View.GONE : View.VISIBLE);

            final String id = result.getString("id");
            final String user_id = result.getString("user_id");
            final String group_id = result.getString("group_id");
            final String isFabulous1 = result.getString("IsFabulous");
            final String isFabulousFocus = result.getString("is_special_focus");
            // Server flag "0" shows the unliked icon; any other value shows the liked one. The
            // focus flag on the next branch works the same way.
            if (isFabulous1.equals("0")) {
                mRb_like_hand.setBackgroundResource(R.drawable.group_like);
            } else {
                mRb_like_hand.setBackgroundResource(R.drawable.group_like_1);
            }
            if (isFabulousFocus.equals("0")) {
                mRb_special_focus.setBackgroundResource(R.drawable.group_focus);
            } else {
                mRb_special_focus.setBackgroundResource(R.drawable.group_focused);
            }

            // The focus icon is hidden on one's own post; nothing in this class sets it visible
            // again.
            if (user_id.equals(SharedPutils.getPreferences(TalkContentActivity.this.context).getUserID())) {
                mRb_special_focus.setVisibility(View.GONE);
            }

            mZanMember1 = result.getString("zanMember");

            // The like count appears both in the tab label, e.g. "赞 5", and in the header count.
            String zan = result.getString("zan");
            mRb_like_num.setText("赞 " + zan);
            mTv_like_num.setText(zan);
            // 重新加载后以服务器的点赞、关注状态为准
            isLike = false;
            isFocus = false;
            // Rebinds every action listener with this response's ids and flags, replacing those
            // from an earlier load; the raw content is passed, not the "null"-cleaned copy.
            functionClick(id, user_id, group_id, isFabulous1, isFabulousFocus, result.getString("content"));

            mAllComment = result.getString("AllComment");
            String forward_content = result.getString("forward_content");
            String forward_img = result.getString("ForwardImg");
            String forward_name = result.getString("forward_name");

            // Builds the forwarded text as "@name：" followed by the forwarded content; when that
            // content is "null" only the prefix is set.
            if (!"null".equals(forward_content)) {
                mLl_forward.setVisibility(View.VISIBLE);
                //使表情符号可以加载出来
                Spannable spannforcontent = SmileUtil.getSmiledText(this, forward_content);
                if (forward_name != null) {
                    mForwardContent.setText("@" + forward_name + "：");
                }
                mForwardContent.append(spannforcontent);
            } else {
                if (forward_name != null) {
                    mForwardContent.setText("@" + forward_name + "：");
                }
            }
            listForwardImg.clear();
            // Each forwarded image entry holds a relative url that is turned into an absolute URL
            // on the same host as the head picture.
            List<ColleagueLastImgEntity> lastImgBeenFor = JSON.parseArray(forward_img, ColleagueLastImgEntity.class);
            for (int j = 0; j < lastImgBeenFor.size(); j++) {
                String url = lastImgBeenFor.get(j).getUrl();
                listForwardImg.add("http://app.workhub.example/" + url);
            }
            // The forward block is hidden only when both checks hold: with no images and content
            // "null" it is GONE, while one image and content "null" keeps it visible.
            if (listForwardImg.size() == 0 && "null".equals(forward_content)) {
                mLl_forward.setVisibility(View.GONE);
            }else{
                mLl_forward.setVisibility(View.VISIBLE);
            }

            mForwardMultiImageView.setVisibility(View.VISIBLE);
            // Exactly one image gets aspect ratio 1f, none hides the grid, and two or more keep
            // the grid's default layout.
            if (listForwardImg.size() == 1) {
                mForwardMultiImageView.setAspectRation(1f);
            } else if (listForwardImg.size() == 0) {
                mForwardMultiImageView.setVisibility(View.GONE);
            }

            mForwardMultiImageView.setUrls(listForwardImg);
            mForwardMultiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Preview opens at the tapped position over the full forwarded list rebuilt
                    // here.
                    medias.clear();
                    for (int i = 0; i < listForwardImg.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(listForwardImg.get(i));
                        medias.add(localMedia);
                    }
                    //调用预览方法
                    PictureSelector.create(TalkContentActivity.this).externalPicturePreview(position, medias);
                }
            });
            // The comment tab count is the number of elements in the AllComment array.
            List<GroupAllCommentEntity> commentBeen = JSON.parseArray(mAllComment, GroupAllCommentEntity.class);
            mRb_comment.setText("评论 " + commentBeen.size());
            Bundle bundle = new Bundle();
            bundle.putString("AllComment", mAllComment);
            bundle.putString("Group_id", mGroup_id);
            try {
                // An already-added fragment gets the new values merged into its existing bundle
                // instead of setArguments, which can throw on an attached fragment.
                if (mCommentFragment.isAdded() && mCommentFragment.getArguments() != null) {
                    mCommentFragment.getArguments().putAll(bundle);
                } else {
                    mCommentFragment.setArguments(bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every successful load puts the comment fragment into fl_detail, rebuilding its view
            // with the merged arguments.
            changeFragment(mCommentFragment);

            mAllForward = result.getString("AllForward");
            List<GroupAllForwardBean> forwardBeen = JSON.parseArray(mAllForward, GroupAllForwardBean.class);
            // The forward tab count is the length of the AllForward array, e.g. two entries gives
            // "转发 2".
            mRb_transpond.setText("转发 " + forwardBeen.size());

            listImg.clear();
            List<ColleagueLastImgEntity> lastImgBeen = JSON.parseArray(result.getString("LastImg"), ColleagueLastImgEntity.class);
            for (int j = 0; j < lastImgBeen.size(); j++) {
                String url = lastImgBeen.get(j).getUrl();
                listImg.add("http://app.workhub.example/" + url);
            }
            // Grid visibility follows the "img" field being empty, not the size of listImg built
            // above.
            mMulti_imageview.setVisibility(TextUtils.isEmpty(result.getString("img")) ? View.GONE : View.VISIBLE);
            // A single image is drawn with aspect ratio 1f; other sizes keep the grid default.
            if (listImg.size() == 1) {
                mMulti_imageview.setAspectRation(1f);
            }

            mMulti_imageview.setUrls(listImg);
            mMulti_imageview.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    medias.clear();
                    for (int i = 0; i < listImg.size(); i++) {
                        LocalMedia localMedia = new LocalMedia();
                        localMedia.setPath(listImg.get(i));
                        medias.add(localMedia);
                    }
                    //调用预览方法
                    PictureSelector.create(TalkContentActivity.this).externalPicturePreview(position, medias);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件
     *
     * @param s_id
     * @param create_user_id
     * @param group_id
     * @param isFabulous
     * @param is_special_focus
     * @param content
     */
    private void functionClick(final String s_id, final String create_user_id, final String group_id, final String isFabulous, final String is_special_focus, String content) {
        // Every listener here captures the values of one load; setData calls this again after each
        // reload, so the ids and server flags always match the latest response.
        mLl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRl_bottom.setVisibility(View.VISIBLE);
                mEt_sendmessage.requestFocus();
                showSoftInput(TalkContentActivity.this, mEt_sendmessage);
                // Rebinds send to post-comment mode, replacing any reply listener left by the
                // CommentFragment callback.
                mBtn_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str = mEt_sendmessage.getText().toString().trim();
                        if (!str.equals("")) {
                            // The post id string is converted with Integer.parseInt before commit
                            // is called.
                            commit(Integer.parseInt(s_id), str);
                        } else {
                            Toast.makeText(TalkContentActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        mLl_toTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TalkContentActivity.this, CreateTaskActivity.class);

                //将内容传给任务
                String rexStr = "\\[bq_[0-9]+\\]";
                String s = content.replaceAll(rexStr, "");
                intent.putExtra("colleague_content", s);
                // Sent as false so CreateTaskActivity is opened for a new task.
                intent.putExtra("isModify", false);
                startActivity(intent);
                hide();
            }
        });
        mLl_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                // The icon and request change at once, without waiting for the server reply.
                AnimUtils.rotateyAnimRun(mLl_like);
                // Trace with server "0": the first click sends flag 1 and shows the liked icon,
                // the second sends flag 2 and shows the unliked icon. The else branch mirrors this
                // for a post already liked on the server.
                if (isFabulous.equals("0")) {
                    if (isLike == true) {
                        isLike = false;
                        likeOrNot(Integer.parseInt(s_id), Integer.parseInt(create_user_id), 2);
                        mRb_like_hand.setBackgroundResource(R.drawable.group_like);
                    } else {
                        isLike = true;
                        likeOrNot(Integer.parseInt(s_id), Integer.parseInt(create_user_id), 1);
                        mRb_like_hand.setBackgroundResource(R.drawable.group_like_1);
                    }
                } else {
                    if (isLike == true) {
                        isLike = false;
                        likeOrNot(Integer.parseInt(s_id), Integer.parseInt(create_user_id), 1);
                        mRb_like_hand.setBackgroundResource(R.drawable.group_like_1);
                    } else {
                        isLike = true;
                        likeOrNot(Integer.parseInt(s_id), Integer.parseInt(create_user_id), 2);
                        mRb_like_hand.setBackgroundResource(R.drawable.group_like);
                    }
                }
            }
        });
        mRb_special_focus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle scheme as the like listener: the server flag picks the starting
                // icon, and isFocus flips each click to choose flag 1 or 2 and the matching icon.
                if (is_special_focus.equals("0")) {
                    if (isFocus == true) {
                        isFocus = false;
                        spcialFocusOrNot(Integer.parseInt(create_user_id), Integer.parseInt(group_id), 2);
                        mRb_special_focus.setBackgroundResource(R.drawable.group_focus);
                    } else {
                        isFocus = true;
                        spcialFocusOrNot(Integer.parseInt(create_user_id), Integer.parseInt(group_id), 1);
                        mRb_special_focus.setBackgroundResource(R.drawable.group_focused);
                    }
                } else {
                    if (isFocus == true) {
                        isFocus = false;
                        spcialFocusOrNot(Integer.parseInt(create_user_id), Integer.parseInt(group_id), 1);
                        mRb_special_focus.setBackgroundResource(R.drawable.group_focused);
                    } else {
                        isFocus = true;
                        spcialFocusOrNot(Integer.parseInt(create_user_id), Integer.parseInt(group_id), 2);
                        mRb_special_focus.setBackgroundResource(R.drawable.group_focus);
                    }
                }
            }
        });
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the post and group ids; on success delete() closes this screen.
                delete(Integer.parseInt(s_id), Integer.parseInt(group_id));
            }
        });
        mLl_transmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwarding uses the post and group ids from the launching intent, not the ids
                // parsed from the response.
                Intent intent = new Intent(TalkContentActivity.this, ForwardSendTalkActivity.class);
                intent.putExtra("forward_s_id", mId);
                intent.putExtra("group_id", mGroup_id);
                startActivity(intent);
                hide();
            }
        });
    }

    /**
     * 请求数据
     */
    private void loadData() {
        // Fetches the full detail for the current user, company, post and group; every refresh in
        // this class goes through here.
        Map<String, String> params = new HashMap<String, String>();
        String url = "http://app.workhub.example/apis/circle/detail-shuo-shuo";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", mId);
        params.put("group_id", mGroup_id);
        // GET request; on success the response's result object is handed to setData.
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = com.alibaba.fastjson.JSONObject.parseObject(s).getString("code");
                    String message = com.alibaba.fastjson.JSONObject.parseObject(s).getString("message");
                    String result = com.alibaba.fastjson.JSONObject.parseObject(s).getString("result");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // A "finish" string event is posted to the default EventBus on every
                        // successful load, before the views are filled.
                        EventBus.getDefault().post("finish");
                        com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
                        // Shows the action bar, divider and scroll view and hides the no-data view
                        // before filling them.
                        mLl_func.setVisibility(View.VISIBLE);
                        mLine01.setVisibility(View.VISIBLE);
                        mLl_noData.setVisibility(View.GONE);
                        mSv.setVisibility(View.VISIBLE);
                        setData(object);
                    } else if ("400".equals(code)) {
                        mLl_func.setVisibility(View.GONE);
                        mLl_noData.setVisibility(View.VISIBLE);
                        mSv.setVisibility(View.GONE);
                        mLine01.setVisibility(View.GONE);
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * 特别关注
     *
     * @param focus_user_id
     * @param group_id
     * @param flag
     */
    private void spcialFocusOrNot(int focus_user_id, int group_id, int flag) {
        // The caller has already switched the focus icon before this runs; the response here only
        // produces a toast.
        Map<String, String> params = new HashMap<String, String>();
        String url = "http://app.workhub.example/apis/circle/special-fabulous";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        // Flag 1 or 2 is chosen by the focus listener in functionClick from the server flag and
        // isFocus.
        params.put("flag", "" + flag);
        params.put("focus_user_id", "" + focus_user_id);
        params.put("group_id", "" + group_id);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = com.alibaba.fastjson.JSONObject.parseObject(s).getString("code");
                    String message = com.alibaba.fastjson.JSONObject.parseObject(s).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {

                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void commit(int s_id, String content) {
        // Adds a comment to the post itself; at_user_id is always sent as an empty string.
        Map<String, String> params = new HashMap<String, String>();
        String url = "http://app.workhub.example/apis/circle/comment-shuo-shuo";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", s_id + "");
        params.put("content", content);
        params.put("at_user_id", "");
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = com.alibaba.fastjson.JSONObject.parseObject(s).getString("code");
                    String message = com.alibaba.fastjson.JSONObject.parseObject(s).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // On success the detail is reloaded so the comment list and count come
                        // from the server, and hide() closes the bar and clears the sent text.
                        loadData();
                        hide();
                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void likeOrNot(int s_id, int s_create_user_id, int flag) {
        // Sends the like change for the post with the author's id; the caller has already updated
        // the icon, and the response only produces a toast.
        Map<String, String> params = new HashMap<String, String>();
        String url = "http://app.workhub.example/apis/circle/fabulous-shuo-shuo";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", s_id + "");
        params.put("s_create_user_id", s_create_user_id + "");
        params.put("flag", "" + flag);
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = com.alibaba.fastjson.JSONObject.parseObject(s).getString("code");
                    String message = com.alibaba.fastjson.JSONObject.parseObject(s).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {

                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 删除自己发布的记录
     *
     * @param s_id
     * @param group_id
     */
    private void delete(int s_id, int group_id) {
        // POST request to delete the post in its group.
        Map<String, String> params = new HashMap<String, String>();
        String url = "http://app.workhub.example/apis/circle/delete-shuo-shuo";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("s_id", s_id + "");
        params.put("group_id", group_id + "");
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = com.alibaba.fastjson.JSONObject.parseObject(s).getString("code");
                    String message = com.alibaba.fastjson.JSONObject.parseObject(s).getString("message");

                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // RESULT_OK tells a caller that started this screen for a result that the
                        // post was deleted; the message toast below still runs after finish.
                        setResult(RESULT_OK);
                        finish();
                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 返回键抬起时隐藏输入框
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the first key-up of back hides the bar; super.onKeyUp then handles back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            hide();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Closes the comment bar and keyboard; through hideSoftInput this also wipes the field, so any
     * unsent draft is lost.
     */
    private void hide() {
        mRl_bottom.setVisibility(View.GONE);
        hideSoftInput(TalkContentActivity.this, mEt_sendmessage);
    }

    /**
     * 显示软keyboard
     *
     * @param cxt
     * @param view
     */
    private void showSoftInput(Context cxt, View view) {
        InputMethodManager imm = (InputMethodManager) cxt.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, then showSoftInput with SHOW_FORCED asks for
        // it to be shown for this view.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//切换软键盘
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);//强制显示
    }

    /**
     * 隐藏
     *
     * @param cxt
     * @param view
     */
    private void hideSoftInput(Context cxt, View view) {
        InputMethodManager im = (InputMethodManager) cxt
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard attached to the edit text's window; flag 0 applies no extra
        // conditions.
        im.hideSoftInputFromWindow(view.getWindowToken(),
                0);
        // Clearing both hint and text here is why every call to hide() discards what was typed.
        mEt_sendmessage.setHint("");
        mEt_sendmessage.setText("");
    }
}
