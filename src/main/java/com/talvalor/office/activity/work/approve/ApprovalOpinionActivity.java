/*
 * Collects an approval remark and submits it to one of two server endpoints. onCreate loads
 * company and user ids from stored preferences, and initView reads the workflow details from the
 * launching intent's extras; the right-hand "提交" row then picks submit_old when is_new is "0" and
 * submit otherwise. Both send a form POST with the remark text, keep a wait dialog up until the
 * reply, and on the success code post "approve_finish" on EventBus and close the screen.
 */
package com.talvalor.office.activity.work.approve;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 审批意见页面
 */

public class ApprovalOpinionActivity extends BaseActivity {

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

    /**
     * Copied from intent extras in initView and sent as-is in the request params; an extra the
     * caller did not set stays null.
     */
    private String mFlag;
    private String work_id, work_name;
    private String mCompany_id;
    private String mUserID;
    private String mIs_new;
    private String mApplyID;//申请ID
    private String mType;
    private String mApplicant_user_id;//员工id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_opinion);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    /**
     * Makes the right-hand row visible with the text "提交" so it can start a submission, then reads
     * the extras; nothing here checks that they are present.
     */
    private void initView() {
        mTvTitle.setText("审批意见");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("提交");
        mFlag = getIntent().getStringExtra("flag");
        mApplicant_user_id = getIntent().getStringExtra("applicant_user_id");
        mApplyID = getIntent().getStringExtra("applyID");
        work_id = getIntent().getStringExtra("work_id");
        work_name = getIntent().getStringExtra("work_name");
        mType = getIntent().getStringExtra("type");
        mIs_new = getIntent().getStringExtra("is_new");
    }

    /**
     * Both the back row and the submit row arrive here through the binder; the view's id picks the
     * branch.
     */
    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // is_new为"0"时走旧接口，其余情况走新接口
                if (mIs_new != null) {
                    if ("0".equals(mIs_new)) {
                        submit_old();
                    } else {
                        submit();
                    }
                } else {
                    submit();
                }
                break;
        }
    }

    /**
     * Sends the remark to the newer endpoint: work_name travels as work_user_id, work_id as
     * work_id, the flag extra as is_cross, and jiaojieshixiang always goes empty.
     */
    private void submit() {
        String content = mEtRemark.getText().toString();
        // The dialog is shown before the request and dismissed at the start of both onError and
        // onResponse.
        showWaitDialog("", false, null);
        Map<String, String> parms = new HashMap<>();
        parms.put("user_id", mUserID);
        parms.put("company_id", mCompany_id);
        parms.put("work_user_id", work_name);
        parms.put("work_id", work_id);
        parms.put("is_cross", mFlag);
        parms.put("message", content);
        parms.put("jiaojieshixiang", "");
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("http://app.backend.example/apis/examine/examine-result01")
                .params(parms)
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
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            // Success is the code equal to the SUCCESS_CODE string resource; any
                            // other code, or a reply that fails to parse, shows the same
                            // server-error toast and keeps the screen open so the user can try
                            // again.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // The "approve_finish" event goes out before finish, so
                                // subscribers hear of the result while this screen closes.
                                EventBus.getDefault().post("approve_finish");
                                finish();
                            } else {
                                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Sends the remark to the older endpoint with the same flow and callbacks as submit, but names
     * work_name workflow_node_userid and work_id workflow_id, and adds applicant_user_id, the
     * apply id as item_id, and type.
     */
    private void submit_old() {
        String content = mEtRemark.getText().toString();
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("workflow_node_userid", work_name);
        params.put("workflow_id", work_id);
        params.put("applicant_user_id", mApplicant_user_id);
        params.put("is_cross", mFlag);
        params.put("message", content);
        params.put("item_id", mApplyID);
        params.put("type", mType);
        PostFormBuilder builder = OkHttpUtils.post();
        builder.url("http://app.backend.example/apis/user-leave/attendance-examine-deal")
                .params(params)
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
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("approve_finish");
                                finish();
                            } else {
                                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
