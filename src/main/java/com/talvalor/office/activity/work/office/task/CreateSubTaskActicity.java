/*
 * Shows a screen for creating a sub-task under a task, or for viewing and deleting an existing
 * one. onCreate reads the user and company ids from preferences, then uses the isModify extra to
 * choose its mode: prefilled and locked with a delete button, or empty with the parent task's end
 * time as default. Picking an assignee opens SelectSubTaskMemberActivity for a result, and
 * onActivityResult stores the chosen user id that submit requires. submit and deleteSubTask each
 * send a GET request and, on a "200" code, set RESULT_OK and finish; only creation also posts
 * "sub_task" on EventBus.
 */
package com.talvalor.office.activity.work.office.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：新建子任务
 */

public class CreateSubTaskActicity extends BaseActivity{

    /**
     * Request code for the member picker, matched again in onActivityResult to recognise its
     * reply.
     */
    private static final int SELECT_MEMBER = 110;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.tv_doing_man)
    TextView mTvDoingMan;
    @Bind(R.id.ll_member)
    LinearLayout mLlMember;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.rl_time)
    LinearLayout mRlTime;
    @Bind(R.id.tv_delete)
    TextView mTvDelete;
    /**
     * mUserID is the signed-in user sent as user_id, while mUser_id is the chosen assignee sent as
     * task_user_id; mSubTask_id is set only in modify mode and is what delete sends.
     */
    private String mTask_id,mUserID,mCompany_id,mSubTask_id,mUser_id;
    private boolean mIsModify;
    /**
     * Holds the end time taken from the intent and is used only to prefill the label; submit reads
     * the label text, so a time picked later wins.
     */
    private String mDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_create_subtask);
        // Binding must come before initView, which writes to mTvTitle and mRlRight.
        ButterKnife.bind(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        // initView runs before the mode branch, so modify mode's hiding of rl_right overrides the
        // VISIBLE set here and leaves no way to submit.
        initView();
        mTask_id = getIntent().getStringExtra("task_id");
        mIsModify = getIntent().getBooleanExtra("isModify",false);
        if(mIsModify){//修改
            mTvDelete.setVisibility(View.VISIBLE);
            mSubTask_id = getIntent().getStringExtra("sub_task_id");
            String content = getIntent().getStringExtra("content");
            mDate = getIntent().getStringExtra("end_time");
            mUser_id = getIntent().getStringExtra("task_user_id");
            String name = getIntent().getStringExtra("task_user_name");
            //赋值
            mEtRemark.setText(content);
            mTvDoingMan.setText(name);
            mTvEndTime.setText(mDate);
            // The content cannot be edited, and with the assignee click ignored an existing
            // sub-task is view-or-delete only.
            mEtRemark.setEnabled(false);
            mRlRight.setVisibility(View.GONE);
        }else{
            // In create mode the end time defaults to the parent task's end time; if the extra is
            // absent, the label keeps its layout text.
            mDate = getIntent().getStringExtra("task_end_time");
            if(mDate != null){
                mTvEndTime.setText(mDate);
            }
        }
    }

    private void initView() {
        mTvTitle.setText("新建子任务");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("提交");
    }

    @OnClick({R.id.ll_member,R.id.rl_time, R.id.rl_back,R.id.rl_right,R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_member:
                // In modify mode the assignee is fixed, so taps on the member row do nothing.
                if(!mIsModify){
                    Intent intent = new Intent(this, SelectSubTaskMemberActivity.class);
                    intent.putExtra("task_id",mTask_id);
                    startActivityForResult(intent, SELECT_MEMBER);
                }
                break;
            case R.id.rl_time://时间
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // The day is written without a leading zero, so day 5 of month 3 at 09:07
                        // shows as "-03-5 09:07" after the year.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.tv_delete://删除
                deleteSubTask();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // The end time is read from the label and is not validated, so an empty string may be sent
        // as end_time.
        String content = mEtRemark.getText().toString().trim();
        String data = mTvEndTime.getText().toString().trim();
        // Content is checked before the assignee, so only one toast appears even when both are
        // missing.
        if(TextUtils.isEmpty(content)){
            Toast.makeText(this,"输入内容不能为空",Toast.LENGTH_SHORT).show();
        }else if(mUser_id == null){
            Toast.makeText(this,"请选择指派人",Toast.LENGTH_SHORT).show();
        }else{
            String url = "http://app.worktask.example/apis/user-task01/create-child-task";
            // The wait dialog stays up until either callback dismisses it, which both do before
            // anything else.
            showWaitDialog("", false, null);
            OkHttpUtils.get().url(url).addParams("user_id",mUserID).addParams("company_id",mCompany_id).addParams("task_id",mTask_id)
                    .addParams("task_user_id",mUser_id).addParams("content",content).addParams("end_time",data).build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissDialog();
                            ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissDialog();
                            try {
                                // The code is compared as a string, so a numeric 200 in the JSON
                                // still matches; a body that is not JSON throws and lands in the
                                // catch.
                                String code = JSONObject.parseObject(response).getString("code");
                                String message = JSONObject.parseObject(response).getString("message");
                                if("200".equals(code)){
                                    // RESULT_OK informs the caller that started this screen for a
                                    // result, and the EventBus post reaches any subscriber
                                    // listening for the "sub_task" string.
                                    setResult(RESULT_OK);
                                    EventBus.getDefault().post("sub_task");
                                    finish();
                                }
                                // The server's message is shown for both success and failure
                                // codes, so a rejected request stays on screen with that text.
                                Toast.makeText(CreateSubTaskActicity.this,message,Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Parse failures show a server error toast, which is kept separate
                                // from the network error shown in onError.
                                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    /**
     * 删除任务
     */
    private void deleteSubTask() {
        String url = "http://app.worktask.example/apis/user-task01/delete-child-task";
        showWaitDialog("", false, null);
        // Only the sub-task id is sent, under the task_id parameter name.
        OkHttpUtils.get().url(url).addParams("task_id",mSubTask_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if("200".equals(code)){
                                setResult(RESULT_OK);
                                finish();
                            }
                            Toast.makeText(CreateSubTaskActicity.this,message,Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            // Unlike submit, a body that cannot be parsed here is only logged,
                            // with no toast.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the previous assignee and label untouched.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_MEMBER:
                    // The picker returns the display name and the user id together; the id is what
                    // submit later checks for null.
                    String name = data.getStringExtra("name");
                    mUser_id = data.getStringExtra("user_id");
                    mTvDoingMan.setText(name);
                    break;
            }
        }
    }
}
