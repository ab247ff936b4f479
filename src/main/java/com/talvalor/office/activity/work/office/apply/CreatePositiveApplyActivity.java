/*
 * Runs a form that collects an approval flow, a start date, an end date and a work summary,
 * validates them and posts them to one of two endpoints. onCreate binds views, reads the user and
 * company ids from shared preferences, then initView labels the screen and, when the intent has
 * isEdit set, fills the form from a JSON string extra. onClick opens the flow picker, whose result
 * arrives in onActivityResult and sets node_name_id; it also opens date pickers, submits, or asks
 * before leaving. mIsEdit and mId, fixed at start, decide which endpoint submit calls and whether
 * an id is sent.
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
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 转正申请
 */
public class CreatePositiveApplyActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
    @Bind(R.id.ll_select_way)
    LinearLayout mLlSelectWay;
    @Bind(R.id.tv_sDate)
    TextView mTvSDate;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.ll_sDate)
    LinearLayout mLlSDate;
    @Bind(R.id.tv_eDate)
    TextView mTvEDate;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_eDate)
    LinearLayout mLlEDate;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;

    /**
     * Both ids come from shared preferences in onCreate and are sent with every submission.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * Request code that onActivityResult matches to recognise the approval-flow picker's result.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Starts empty, so submit refuses to send until a flow is picked or an edited record supplies
     * one.
     */
    private String node_name_id = "";
    /**
     * Read once in initView from the isEdit extra, defaulting to false; it later switches the
     * title, the endpoint and the extra id parameter.
     */
    private boolean mIsEdit;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_positive_apply);
        // Must run before initView, which writes to the bound fields and would otherwise meet null
        // views.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建转正申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        mTvSDate.setText("入职日期");
        mTvEDate.setText("截止日期");
        /*获取数据*/
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        // In edit mode the result extra is parsed as a JSON object and its fields are copied into
        // the form. node_name_id is taken from it too, so the flow check in submit passes without
        // picking the flow again.
        if (mIsEdit) {
            /*修改*/
            mTvTitle.setText("编辑转正申请");
            String result = getIntent().getStringExtra("result");
            JSONObject object = JSONObject.parseObject(result);
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            String shiyong_time = object.getString("shiyong_time");
            String end_time = object.getString("end_time");
            String reason = object.getString("application_form");
            mId = object.getString("item_id");

            mTvApprovalFlow.setText(node_name);
            mTvStartTime.setText(shiyong_time);
            mTvEndTime.setText(end_time);
            mEtRemark.setText(reason);
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_sDate, R.id.ll_eDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                //选择审批流程
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                // The picker is given type "6", and its choice comes back in onActivityResult
                // under SELECT_APPROVE_FLOW.
                intent.putExtra("type", "6");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_sDate:
                // The picked date is written as yyyy-MM-dd, the same pattern submit parses back,
                // so the order check can compare the two.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
        }
    }
    //提交申请
    private void submit() {
        // Checks run in a fixed order (flow, start date, end date, summary) and only the first
        // empty one is reported by toast; nothing is sent until all four are present. Values are
        // trimmed, so a summary of only spaces counts as empty.
        String starttime = mTvStartTime.getText().toString().trim();
        String endtime = mTvEndTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(starttime)) {
            ToastUtil.showToast(context, "请输入入职日期", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(endtime)) {
            ToastUtil.showToast(context, "请输入截止日期", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(remark)) {
            ToastUtil.showToast(context, "请输入工作小结", Toast.LENGTH_SHORT);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date start = sdf.parse(starttime);
                Date end = sdf.parse(endtime);
                // Equal dates give compareTo 0 and pass; only a start after the end stops the
                // submit.
                if (start.compareTo(end) > 0) {
                    ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                    return;
                }
            } catch (Exception e) {
                // unparseable dates skip the order check
            }

            // The wait dialog is shown only once validation has passed, and both network callbacks
            // dismiss it.
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            String url;
            // Editing posts to the edit endpoint and adds the record id; creating uses the add
            // endpoint without one. The other six parameters are shared.
            if (mIsEdit) {
                url = "http://api.host.example/apis/full-member-apply/edit-apply01";
                params.put("id", mId);
            } else {
                url = "http://api.host.example/apis/full-member-apply/add-apply01";
            }
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            params.put("shiyong_time", starttime);
            params.put("end_time", endtime);
            params.put("application_form", remark);
            OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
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
                        // code and message are read from the same JSON body; a body that is not
                        // JSON throws and lands in the catch, which shows the server-error toast.
                        String code = JSONObject.parseObject(response).getString("code");
                        String message = JSONObject.parseObject(response).getString("message");
                        // Success is a match against the SUCCESS_CODE string resource; on any
                        // other code the screen stays open and only the server message is shown.
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            // The "finish" string is posted to EventBus subscribers; in edit mode
                            // a second "approve_finish" event follows before this activity closes.
                            EventBus.getDefault().post("finish");
                            if (mIsEdit) {
                                EventBus.getDefault().post("approve_finish");
                            }
                            finish();
                        }
                        // Reached on success and failure alike, so the server's message is toasted
                        // in both cases.
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    } catch (Exception e) {
                        ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    //离开
    private void leave() {
        // Confirmation dialog with two buttons: index 0 only dismisses, index 1 dismisses and
        // closes the screen. Cancelling the dialog also just dismisses it.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int which, Object tag) {
                dialog.dismiss();
                if (which == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * The system back key goes through the same confirmation as the title-bar back row instead of
     * closing at once.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    //接受返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as the picker being cancelled, leave the previous
        // flow untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
            }
        }
    }
}
