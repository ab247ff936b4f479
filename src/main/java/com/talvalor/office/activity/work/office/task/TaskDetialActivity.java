/*
 * Shows a single task's detail screen. It fetches the task from the server, fills in the header,
 * member grid and images, and picks which actions to show from the current user's role and the
 * task status. It also hosts comment, sub-task and log tabs as fragments in one container.
 * onCreate binds the views, registers for EventBus string events and reads the user, company and
 * task ids before initEvent starts the request and builds the fragments. Every click arrives in
 * onClick, and the bottom comment bar, opened either from the comment button or from the comment
 * fragment's reply callback, sends its text through subComment.
 */
package com.talvalor.office.activity.work.office.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupNumberFourAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GroupDetialMemberEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.MultiImageView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description : 任务详情
 */

public class TaskDetialActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_complete_time)
    TextView mTvCompleteTime;

    @Bind(R.id.img_head)
    ImageView mImgHead;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.tv_notice_title)
    TextView mTvNoticeTitle;
    @Bind(R.id.tv_complete_mem)
    TextView mTvCompleteMem;
    @Bind(R.id.multi_imageview)
    MultiImageView mMultiImageview;
    @Bind(R.id.content)
    TextView mContent;
    @Bind(R.id.gv_number)
    GridView mGvNumber;
    @Bind(R.id.tv_number)
    TextView mTvNumber;
    @Bind(R.id.ll_number)
    LinearLayout mLlNumber;
    /**
     * Tab header label. The selected tab gets colour tv_color_01 and a visible underline
     * (line_comment here), and the task and log pairs below follow the same scheme.
     */
    @Bind(R.id.rb_comment)
    TextView mRbComment;
    @Bind(R.id.line_comment)
    View mLineComment;
    @Bind(R.id.rl_comment)
    RelativeLayout mRlComment;
    @Bind(R.id.rb_task)
    TextView mRbTask;
    @Bind(R.id.line_task)
    View mLineTask;
    @Bind(R.id.rl_task)
    RelativeLayout mRlTask;
    @Bind(R.id.rb_log)
    TextView mRbLog;
    @Bind(R.id.line_log)
    View mLineLog;
    @Bind(R.id.rl_log)
    RelativeLayout mRlLog;
    /**
     * The single container that holds whichever tab fragment is currently selected.
     */
    @Bind(R.id.fl_detail)
    FrameLayout mFlDetail;
    @Bind(R.id.sv)
    ScrollView mSv;
    @Bind(R.id.ll_comment)
    LinearLayout mLlComment;
    @Bind(R.id.ll_add_task)
    LinearLayout mLlAddTask;
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.ll_complete)
    LinearLayout mLlComplete;
    @Bind(R.id.ll_func)
    LinearLayout mLlFunc;
    @Bind(R.id.line01)
    View mLine01;
    @Bind(R.id.btn_set_mode_voice)
    Button mBtnSetModeVoice;
    @Bind(R.id.btn_set_mode_keyboard)
    Button mBtnSetModeKeyboard;
    @Bind(R.id.btn_press_to_speak)
    LinearLayout mBtnPressToSpeak;
    @Bind(R.id.et_sendmessage)
    EditText mEtSendmessage;
    @Bind(R.id.font_size_12spayout)
    RelativeLayout mFontSize12spayout;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    /**
     * Bottom comment input bar. It stays hidden until a comment action opens it, and hide() closes
     * it again.
     */
    @Bind(R.id.rl_bottom)
    LinearLayout mRlBottom;
    /**
     * Placeholder shown in place of the action bar and scroll content when the detail response
     * code is not "200".
     */
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;


    /**
     * Read from preferences in onCreate and sent with every request this screen makes.
     */
    private String mUserID;
    private String mCompany_id;
    private FragmentManager mFragmentManager;
    /**
     * Each tab fragment is created once in initFragment and reused across tab switches.
     */
    private TaskCommentFragment mTaskCommentFragment;
    private TaskSubkFragment mTaskSubkFragment;
    private TaskLogFragment mTaskLogFragment;
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Taken from the "task_id" intent extra. It is passed to every request, every fragment and
     * every screen opened from here.
     */
    private String mTask_id;
    private GroupNumberFourAdapter mFourAdapter;
    /**
     * Backs the member grid and holds at most four of the task's members per load. The adapter
     * shares this list, so setData appends to it and then notifies the adapter.
     */
    private List<GroupDetialMemberEntity> mList = new ArrayList<>();
    private List<String> imgList;
    /**
     * title, content, user, level and end_time are kept from setData so the edit and sub-task
     * screens receive the current values. They remain null until a detail response has been
     * handled.
     */
    private String title;
    private String content;
    private String user;
    private String level;
    private String end_time;

    /**
     * Order matters here. ButterKnife.bind must follow setContentView so the required views exist,
     * and the three ids must be read before initEvent, because loadData sends them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detial);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so getEvent receives posted strings for
        // the whole life of the activity.
        EventBus.getDefault().register(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mTask_id = getIntent().getStringExtra("task_id");
        initEvent();
    }

    /**
     * fragment切换
     *
     * @param frag Fragment
     */
    public void changeFragment(Fragment frag) {
        // Uses replace without adding to the back stack, so the back key never steps back through
        // tabs. The commit is applied later, not synchronously.
        FragmentManager manager = getSupportFragmentManager();
        manager.beginTransaction()
                .replace(R.id.fl_detail, frag)
                .commit();
    }

    public void clearBackStack() {
        // Relies on mFragmentManager, which initFragment sets. The null tag combined with
        // POP_BACK_STACK_INCLUSIVE pops every entry.
        mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Wires up the scroll view, member grid and fragments, starts the detail request and shows the
     * comment tab by default.
     */
    private void initEvent() {

        // Any touch on the scroll view closes the comment bar and keyboard. The listener returns
        // false, so scrolling still proceeds.
        mSv.setOnTouchListener(listener);
        mFourAdapter = new GroupNumberFourAdapter(this, mList);
        mGvNumber.setAdapter(mFourAdapter);
        // loadData only starts an asynchronous request. initFragment must run before
        // mTaskCommentFragment is used below.
        loadData();
        initFragment();
        // This is only a default. setData makes the final choice once the detail arrives.
        mRlRight.setVisibility(View.VISIBLE);
        mTvTitle.setText("任务详情");

        mTvRight.setText("编辑");

        /**
         * 添加对fragment传值.
         * 默认显示的是comment(评论)
         */
        Bundle bundle = new Bundle();
        // One bundle carrying the task id is shared by all three fragments.
        bundle.putString("task_id", mTask_id);
        // changeFragment's commit is applied later, so the arguments set just after still reach
        // the comment fragment before it becomes active.
        changeFragment(mTaskCommentFragment);
        mTaskCommentFragment.setArguments(bundle);
        mTaskSubkFragment.setArguments(bundle);
        mTaskLogFragment.setArguments(bundle);
        // Reply callback from the comment list. It opens the bottom bar and rebinds Send so the
        // new comment is addressed to user_id.
        mTaskCommentFragment.ToCommentListener(new TaskCommentFragment.OnToCommentListener() {
            @Override
            public void toComment(String task_id, final String user_id) {

                mRlBottom.setVisibility(View.VISIBLE);
                mEtSendmessage.requestFocus();
                showSoftInput(TaskDetialActivity.this, mEtSendmessage);
                // Every opening of the bar replaces the Send listener. The most recent opener
                // therefore decides whether the comment targets a user (here) or the task
                // (ll_comment, empty id).
                mBtnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Empty or whitespace-only input shows a prompt and sends nothing.
                        if (!(mEtSendmessage.getText().toString().trim()).equals("")) {
                            subComment(user_id);
                        } else {
                            Toast.makeText(TaskDetialActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows a blocking wait dialog and then requests this task's detail. A "200" code fills the
     * screen and reveals the action bar and scroll content, while any other code hides both behind
     * the no-data view. Unparseable JSON, or a failure inside setData, ends in the catch with a
     * server-error toast and leaves the views unchanged.
     */
    private void loadData() {
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/task-detail")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("task_id", mTask_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // The wait dialog is dismissed on both the error path and the response path,
                // before anything else runs.
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    if ("200".equals(code)) {
                        String result = JSONObject.parseObject(s).getString("result");
                        setData(result);
                        mLlFunc.setVisibility(View.VISIBLE);
                        mSv.setVisibility(View.VISIBLE);
                        mLlNoData.setVisibility(View.GONE);
                    } else {
                        mLlFunc.setVisibility(View.GONE);
                        mSv.setVisibility(View.GONE);
                        mLlNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Reads the task fields from the result object, fills the views, and decides which actions the
     * current user may see.
     */
    private void setData(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        title = jsonObject.getString("title");
        content = jsonObject.getString("content");
        String name = jsonObject.getString("name");
        String publisher = jsonObject.getString("publisher");
        String position_name = jsonObject.getString("position_name");
        String head_pic = jsonObject.getString("head_pic");
        String finish_time = jsonObject.getString("finish_time");
        String created_at = jsonObject.getString("created_at");
        end_time = jsonObject.getString("end_time");
        String finished_users_count = jsonObject.getString("finished_users_count");
        String task_total_users_count = jsonObject.getString("task_total_users_count");

        user = jsonObject.getString("users");
        level = jsonObject.getString("level");

        String img_collection = jsonObject.getString("img_collection");
        String is_task_user = jsonObject.getString("is_task_user");
        String task_status = jsonObject.getString("task_status");
        // Edit is offered only to the publisher, and only while task_status is "0". For example,
        // the publisher of a task with status "1" gets no edit button.
        if (mUserID.equals(publisher) && "0".equals(task_status)) {
            mRlRight.setVisibility(View.VISIBLE);
        } else {
            mRlRight.setVisibility(View.GONE);
        }
        //是发布者
        if (mUserID.equals(publisher)) {
            // A publisher who is not also an assignee (is_task_user "0") gets no complete action.
            // In both publisher branches, statuses "2", "3" and "4" hide the add-sub-task action.
            if ("0".equals(is_task_user)) {
                mLine.setVisibility(View.GONE);
                mLlComplete.setVisibility(View.GONE);
                if ("2".equals(task_status) || "3".equals(task_status) || "4".equals(task_status)) {
                    mLlAddTask.setVisibility(View.GONE);
                } else {
                    mLlAddTask.setVisibility(View.VISIBLE);
                }

            } else {
                mLine.setVisibility(View.VISIBLE);
                mLlComplete.setVisibility(View.VISIBLE);
                if ("2".equals(task_status) || "3".equals(task_status) || "4".equals(task_status)) {
                    mLlAddTask.setVisibility(View.GONE);
                } else {
                    mLlAddTask.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Anyone who is not the publisher can never add sub-tasks but can always mark the task
            // complete, whatever its status.
            mLlAddTask.setVisibility(View.GONE);
            mLine.setVisibility(View.VISIBLE);
            mLlComplete.setVisibility(View.VISIBLE);
        }

        // Members are parsed from the raw "users" string. That string is also kept in user for the
        // edit screen.
        List<GroupDetialMemberEntity> users = JSONObject.parseArray(user, GroupDetialMemberEntity.class);

        imgList = JSONObject.parseArray(img_collection, String.class);
        // The grid shows at most four members. With 7 users, indices 0 to 3 are added while
        // mTvNumber still reports 7.
        if (users.size() > 4) {
            for (int i = 0; i < 4; i++) {
                mList.add(users.get(i));
            }
        } else {
            mList.addAll(users);
        }
        // Each image path is stored twice. One copy is prefixed with the server base for display
        // and preview, and the other is kept raw in listImgM for the edit screen.
        if (imgList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                String img = (String) imgList.get(i);
                listImg.add("http://app.tasks.example/" + img);
                listImgM.add(img);
            }
            // A lone image is given aspect ratio 1f before the urls are set.
            if (imgList.size() == 1) {
                mMultiImageview.setAspectRation(1f);
            }
            mMultiImageview.setUrls(listImg);

            // medias is built in the same order as listImg, so the clicked position opens the
            // matching image in the preview.
            for (int i = 0; i < listImg.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(listImg.get(i));
                medias.add(localMedia);
            }

            mMultiImageview.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PictureSelector.create(TaskDetialActivity.this).externalPicturePreview(position, medias);
                }
            });
        }

        // The count uses the full member list, not the four shown in the grid.
        mTvNumber.setText(users.size() + "名成员");
        mFourAdapter.notifyDataSetChanged();
        // If the avatar cannot be loaded, the default circle image is shown instead.
        Picasso.with(this)
                .load("http://app.tasks.example/" + head_pic)
                .placeholder(R.drawable.img_circle_def)//默认的图标资源
                .error(R.drawable.img_circle_def)//添加加载错误时的图标
                .into(mImgHead);
        // The completion time row appears only when finish_time is non-empty, and is hidden for
        // null or "".
        if (!TextUtils.isEmpty(finish_time)) {
            mTvCompleteTime.setVisibility(View.VISIBLE);
            mTvCompleteTime.setText(finish_time);
        } else {
            mTvCompleteTime.setVisibility(View.GONE);
        }

        // For example, a name and a position render as "name (position)".
        mName.setText(name + " (" + position_name + ")");
        mTime.setText(created_at);
        // Shows finished members over total members, for example "3/8".
        mTvCompleteMem.setText(finished_users_count + "/" + task_total_users_count);
        mTvNoticeTitle.setText(title);
        mContent.setText(content);

    }

    /**
     * Creates fresh fragment instances and caches the fragment manager that clearBackStack uses.
     */
    private void initFragment() {
        mFragmentList.clear();
        mTaskCommentFragment = new TaskCommentFragment();
        mTaskSubkFragment = new TaskSubkFragment();
        mTaskLogFragment = new TaskLogFragment();
        mFragmentManager = getSupportFragmentManager();
    }

    /**
     * Single handler for every bound click, chosen by the view's id. Most branches call hide()
     * first so the comment bar and keyboard are closed before navigating or switching.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_number, R.id.ll_comment, R.id.rl_comment, R.id.rl_task, R.id.rl_log,
            R.id.ll_add_task, R.id.ll_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                hide();
                // Passes the raw users JSON and the unprefixed image paths, so the edit screen
                // receives data in the form the server sent it.
                Intent intent2 = new Intent(this, ModifyTaskActivity.class);
                intent2.putExtra("isModify", true);
                intent2.putExtra("task_id", mTask_id);
                intent2.putExtra("title", title);
                intent2.putExtra("content", content);
                intent2.putExtra("users", user);
                intent2.putExtra("level", level);
                intent2.putExtra("end_time", end_time);
                intent2.putStringArrayListExtra("photo", listImgM);
                startActivity(intent2);
                break;
            case R.id.ll_number:
                hide();
                Intent intent = new Intent(this, ParticipantDetialActivity.class);
                intent.putExtra("task_id", mTask_id);
                startActivity(intent);
                break;
            case R.id.ll_comment:
                // This opens a comment on the task itself. Send is rebound to call subComment with
                // an empty commented_user_id.
                mRlBottom.setVisibility(View.VISIBLE);
                mEtSendmessage.requestFocus();
                showSoftInput(TaskDetialActivity.this, mEtSendmessage);
                mBtnSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!(mEtSendmessage.getText().toString().trim()).equals("")) {
                            subComment("");
                        } else {
                            Toast.makeText(TaskDetialActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.rl_comment:
                // For each tab, arguments are set only while the fragment is not added, because
                // setArguments is not allowed once a fragment is active. The fragment is then
                // swapped in and its header is highlighted while the other two are dimmed.
                hide();
                clearBackStack();
                Bundle bundle = new Bundle();
                bundle.putString("task_id", mTask_id);
                if (!mTaskCommentFragment.isAdded()) {
                    mTaskCommentFragment.setArguments(bundle);
                }
                this.changeFragment(mTaskCommentFragment);

                mLineComment.setVisibility(View.VISIBLE);
                mRbComment.setTextColor(getResources().getColor(R.color.tv_color_01));
                mLineTask.setVisibility(View.GONE);
                mRbTask.setTextColor(getResources().getColor(R.color.tv_color_03));
                mLineLog.setVisibility(View.GONE);
                mRbLog.setTextColor(getResources().getColor(R.color.tv_color_03));
                break;
            case R.id.rl_task:
                hide();
                clearBackStack();
                Bundle bundle2 = new Bundle();
                bundle2.putString("task_id", mTask_id);
                if (!mTaskSubkFragment.isAdded()) {
                    mTaskSubkFragment.setArguments(bundle2);
                }
                this.changeFragment(mTaskSubkFragment);

                mLineComment.setVisibility(View.GONE);
                mRbComment.setTextColor(getResources().getColor(R.color.tv_color_03));
                mLineTask.setVisibility(View.VISIBLE);
                mRbTask.setTextColor(getResources().getColor(R.color.tv_color_01));
                mLineLog.setVisibility(View.GONE);
                mRbLog.setTextColor(getResources().getColor(R.color.tv_color_03));
                break;
            case R.id.rl_log:
                hide();
                clearBackStack();
                Bundle bundle3 = new Bundle();
                bundle3.putString("task_id", mTask_id);
                if (!mTaskLogFragment.isAdded()) {
                    mTaskLogFragment.setArguments(bundle3);
                }
                this.changeFragment(mTaskLogFragment);

                mLineComment.setVisibility(View.GONE);
                mRbComment.setTextColor(getResources().getColor(R.color.tv_color_03));
                mLineTask.setVisibility(View.GONE);
                mRbTask.setTextColor(getResources().getColor(R.color.tv_color_03));
                mLineLog.setVisibility(View.VISIBLE);
                mRbLog.setTextColor(getResources().getColor(R.color.tv_color_01));
                break;
            case R.id.ll_add_task:
                hide();
                // Opens sub-task creation for this task. The task's end_time is passed as
                // task_end_time.
                Intent intent1 = new Intent(this, CreateSubTaskActicity.class);
                intent1.putExtra("task_id", mTask_id);
                intent1.putExtra("isModify", false);
                intent1.putExtra("task_end_time", end_time);
                startActivity(intent1);
                break;
            case R.id.ll_complete:
                hide();
                finishTask();
                break;
            default:
                break;
        }
    }

    //任务完成
    private void finishTask() {
        // Marks the task finished for the current user. On "200" it posts "task_create" to every
        // subscriber, including getEvent here, and closes the screen. The server's message is
        // toasted on every reply that parses.
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/task-finish")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("task_id", mTask_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if ("200".equals(code)) {
                        EventBus.getDefault().post("task_create");
                        finish();
                    }
                    Toast.makeText(TaskDetialActivity.this, message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //提交评论
    private void subComment(String commented_user_id) {
        // This local content is the typed comment. It shadows the field that holds the task body.
        String content = mEtSendmessage.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, "请输入评论", Toast.LENGTH_SHORT).show();
        } else {
            showWaitDialog("", false, null);
            // commented_user_id is empty for a task-level comment and holds the replied-to user's
            // id for a reply. On "200" the bar closes, which also clears the input, and the
            // comment fragment reloads. Parse failures here are only logged, with no toast.
            OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/publish-task-comment")
                    .addParams("user_id", mUserID)
                    .addParams("company_id", mCompany_id)
                    .addParams("task_id", mTask_id)
                    .addParams("commented_user_id", commented_user_id)
                    .addParams("content", content)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    dismissDialog();
                    ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String s, int i) {
                    dismissDialog();
                    try {
                        String code = JSONObject.parseObject(s).getString("code");
                        String message = JSONObject.parseObject(s).getString("message");
                        if ("200".equals(code)) {
                            hide();
                            mTaskCommentFragment.upData();
                        }
                        Toast.makeText(TaskDetialActivity.this, message, Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Receives every String posted on the default bus while registered. "sub_task" refreshes the
     * sub-task fragment, "task_create" closes this screen, and any other flag is ignored.
     */
    @Subscribe
    public void getEvent(String flag) {
        if (flag.equals("sub_task")) {
            mTaskSubkFragment.upData();
        } else if (flag.equals("task_create")) {
            finish();
        }

    }


    /**
     * Both image lists are filled in setData and grow with each load. listImgM is what the edit
     * screen receives as "photo".
     */
    ArrayList<String> listImg = new ArrayList<>();
    ArrayList<String> listImgM = new ArrayList<>();
    private List<LocalMedia> medias = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so events stop once the
        // activity is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent e) {
        // Releasing back without a repeat closes the comment bar. Returning super still lets the
        // default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && e.getRepeatCount() == 0) {
            hide();
        }
        return super.onKeyUp(keyCode, e);
    }


    /**
     * Hides the bar and the keyboard. Because hideSoftInput also empties the input, closing the
     * bar discards any unsent draft.
     */
    private void hide() {
        mRlBottom.setVisibility(View.GONE);
        hideSoftInput(this, mEtSendmessage);
    }

    private void showSoftInput(Context context, View view) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard state first, then forces it shown for the view. Callers request
        // focus on the view beforehand.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    private void hideSoftInput(Context context, View view) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the view's window token, then clears both the hint and the
        // text of the comment input.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        mEtSendmessage.setHint("");
        mEtSendmessage.setText("");
    }

    /**
     * Shared touch listener for the scroll view. It returns false, so the touch is never consumed.
     */
    View.OnTouchListener listener =new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            hide();
            return false;
        }
    };
}
