/*
 * Lets the user fill in a hospitality request, choose an approval flow and send it to the server,
 * either as a new request or as an edit of an existing one. onCreate binds the views, reads the
 * company and user ids from stored preferences and calls initView. initView picks the mode from
 * the "isEdit" extra and, in edit mode, fills the form from the "result" JSON extra. The flow
 * picker returns through onActivityResult and sets node_name_id. submit checks that id and the
 * required fields, posts to the add or edit endpoint, and on success posts EventBus messages and
 * closes. The back button and the system back key both lead to a confirm-exit dialog.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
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
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateEntertainActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;//返回键
    @Bind(R.id.tv_title)
    TextView mTvTitle;//标题
    @Bind(R.id.tv_right)
    TextView mTvRight;//右文本，保存或者提交
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;//右键
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;//审批流程
    @Bind(R.id.ll_select_way)
    LinearLayout mLlSelectWay;//选择审批流程
    @Bind(R.id.et_entertain_company)
    EditText mEtEntertainCompany;//招待公司
    @Bind(R.id.ll_entertain_company)
    LinearLayout mLlEntertainCompany;
    @Bind(R.id.et_entertain_name)
    EditText mEtEntertainName;//主宾姓名
    @Bind(R.id.ll_entertain_name)
    LinearLayout mLlEntertainName;
    @Bind(R.id.et_entertain_duty)
    EditText mEtEntertainDuty;//主宾职务
    @Bind(R.id.ll_entertain_duty)
    LinearLayout mLlEntertainDuty;
    @Bind(R.id.et_entertain_phone)
    EditText mEtEntertainPhone;//主宾电话
    @Bind(R.id.ll_entertain_phone)
    LinearLayout mLlEntertainPhone;
    @Bind(R.id.et_request_salary)
    EditText mEtRequestSalary;//预计费用
    @Bind(R.id.ll_request_salary)
    LinearLayout mLlRequestSalary;
    @Bind(R.id.et_remark)
    EditText mEtRemark;//备注
    /**
     * Set once in onCreate from preferences and sent with every submit.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * Starts empty so that submit refuses to send until the picker or the edit data supplies a
     * flow id.
     */
    private String node_name_id = "";
    /**
     * Request code for the approval-flow picker; onActivityResult matches on it.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    //是否是编辑状态
    private boolean mIsEdit;
    /**
     * Only assigned in edit mode, where it is sent as entertain_id.
     */
    private String mId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_entertain);
        // Must run after setContentView so the views exist, and before initView, which writes to
        // them.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建招待申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // A missing extra defaults to false, so the screen opens as a new request.
        mIsEdit = getIntent().getBooleanExtra("isEdit",false);
        if (mIsEdit) {
            mTvTitle.setText("编辑招待申请");
            String result = getIntent().getStringExtra("result");
            JSONObject jsonObject = JSONObject.parseObject(result);
            // Restoring the stored flow id lets an edited request be resubmitted without choosing
            // the flow again.
            node_name_id = jsonObject.getString("node_name_id");
            String node_name = jsonObject.getString("node_name");
            String company_name = jsonObject.getString("company_name");
            String guest_name = jsonObject.getString("guest_name");
            String guest_job = jsonObject.getString("guest_job");
            String guest_phone = jsonObject.getString("guest_phone");
            String expect_money = jsonObject.getString("expect_money");
            // The server's "remark" value goes into the remark input, and submit sends it back
            // under the same key.
            String reason = jsonObject.getString("remark");
            mId = jsonObject.getString("id");

            mTvApprovalFlow.setText(node_name);
            mEtEntertainCompany.setText(company_name);
            mEtEntertainName.setText(guest_name);
            mEtEntertainDuty.setText(guest_job);
            mEtEntertainPhone.setText(guest_phone);
            mEtRequestSalary.setText(expect_money);
            mEtRemark.setText(reason);
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_right, R.id.ll_select_way})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.tv_right:
                submit();
                break;
            case R.id.ll_select_way:
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                intent.putExtra("type", "6");
                // The chosen flow comes back to onActivityResult under SELECT_APPROVE_FLOW.
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
        }
    }

    private void submit() {
        String entertainName = mEtEntertainName.getText().toString().trim();
        String entertainCompany = mEtEntertainCompany.getText().toString().trim();
        String entertainDuty = mEtEntertainDuty.getText().toString().trim();
        String entertainPhone = mEtEntertainPhone.getText().toString().trim();
        String etRequestSalary = mEtRequestSalary.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();

        // Checks run in order and only the first failure is shown; for example, with no flow
        // chosen and every field blank, the user sees only the approval-flow message. The remark
        // is optional.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(entertainCompany)) {
            ToastUtil.showToast(context, "请输入招待公司", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(entertainName)) {
            ToastUtil.showToast(context, "请输入主宾姓名", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(entertainDuty)) {
            ToastUtil.showToast(context, "请输入主宾职务", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(entertainPhone)) {
            ToastUtil.showToast(context, "请输入主宾电话", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(etRequestSalary)) {
            ToastUtil.showToast(context, "请输入预计费用", Toast.LENGTH_SHORT);
        } else {
            // The non-cancelable wait dialog stays up until one of the two callbacks dismisses it.
            showWaitDialog("", false, null);
            String url;
            Map<String, String> params = new HashMap<>();
            // Both modes send the same fields; edit mode adds entertain_id and uses the edit
            // endpoint.
            if (mIsEdit) {
                url = "https://server.example/apis/entertain/edit-entertain01";
                params.put("entertain_id",mId);
            } else {
                url = "https://server.example/apis/entertain/add-entertain01";
            }
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            params.put("company_name", entertainCompany);
            params.put("guest_name", entertainName);
            params.put("guest_job", entertainDuty);
            params.put("guest_phone", entertainPhone);
            params.put("expect_money", etRequestSalary);
            params.put("remark", remark);

            OkHttpUtils.post().url(url)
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
                                // A body that fastjson cannot parse into an object throws or
                                // yields null, and either case lands in the catch, which shows the
                                // server-error toast.
                                String code = JSONObject.parseObject(response).getString("code");
                                String message = JSONObject.parseObject(response).getString("message");
                                // The success code from resources is compared first, so a missing
                                // code counts as a failure instead of throwing.
                                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                    // Other screens listening on EventBus receive "finish"; in
                                    // edit mode they also receive "approve_finish", and the
                                    // activity then closes.
                                    EventBus.getDefault().post("finish");
                                    if (mIsEdit)
                                        EventBus.getDefault().post("approve_finish");
                                    finish();
                                }
                                // The server's message is shown for success and failure alike,
                                // because this toast runs outside the success branch.
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            } catch (Exception e) {
                                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    /**
     * Both the back button and the back key come here, so the form is never discarded without
     * confirmation.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{
                        "取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        // Position 1 is the second button, "确定"; position 0 only closes the dialog
                        // and keeps the form open.
                        if (position == 1) {
                            finish();
                        }
                    }
                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, which leaves the previously
        // chosen flow and its id unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:  //选择审批流程
                    if (data != null) {
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        // Storing the id here is what lets submit pass its first check.
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
            }
        }
    }
}
