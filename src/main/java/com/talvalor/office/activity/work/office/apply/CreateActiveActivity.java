/*
 * Screen that creates a new activity request, or edits an existing one, for approval. onCreate
 * binds the views and reads the company and user ids from stored preferences. When isEdit is true,
 * initView fills the form from a JSON extra. onClick routes taps: back asks for confirmation; the
 * flow row opens ApprovalProcessActivity, and onActivityResult stores the chosen node_name_id; the
 * date rows open pickers that write text in yyyy-MM-dd HH:mm form. submit validates the form,
 * checks that start is not after end, then posts it to an add or an edit endpoint. On a success
 * code it broadcasts EventBus strings and closes.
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建活动流程申请
 */
public class CreateActiveActivity extends BaseActivity {
    /**
     * Request code for the flow picker; onActivityResult acts on no other code.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Stays empty until a flow is picked or loaded from the edit extra, and submit refuses to send
     * while it is empty. The empty default lets that check work without a null case.
     */
    private String node_name_id = "";
    /**
     * Read once in onCreate and sent with every submission.
     */
    private String mUserID, mCompany_id;
    /**
     * Chooses between the add and edit endpoints and whether the extra approve_finish event is
     * posted.
     */
    private boolean mIsEdit;
    /**
     * Set only in edit mode, where it is sent as active_id.
     */
    private String mId;
    /**
     * Bound fields are package-private so the view binder can assign them.
     */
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
    @Bind(R.id.et_title)
    EditText mEtTitle;
    @Bind(R.id.ll_original_salary)
    LinearLayout mLlOriginalSalary;
    @Bind(R.id.et_request_salary)
    EditText mEtRequestSalary;
    @Bind(R.id.ll_request_salary)
    LinearLayout mLlRequestSalary;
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
    @Bind(R.id.et_scheme)
    EditText mEtScheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_active);
        // Must come after setContentView so the ids resolve in the inflated layout; initView runs
        // after it because it writes into the bound views.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建活动申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // These two views are labels; the chosen times live in mTvStartTime and mTvEndTime, which
        // submit reads.
        mTvSDate.setText("活动开始时间");
        mTvEDate.setText("活动结束日期");

        // Edit mode expects result to be a JSON object. Its node_name_id is kept so an existing
        // flow passes validation without being picked again.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑活动申请");
            String result = getIntent().getStringExtra("result");
            JSONObject object = JSONObject.parseObject(result);
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            String theme = object.getString("theme");
            String budget = object.getString("budget");
            // The server times go straight into the views; submit later parses them with the
            // yyyy-MM-dd HH:mm pattern for its order check.
            String begin_date = object.getString("begin_time");
            String end_date = object.getString("end_time");
            // The target key fills mEtRemark and plan fills mEtScheme; submit sends them back
            // under the same keys.
            String reason = object.getString("target");
            String plan = object.getString("plan");
            mId = object.getString("id");
            mTvApprovalFlow.setText(node_name);
            mTvStartTime.setText(begin_date);
            mTvEndTime.setText(end_date);
            mEtTitle.setText(theme);
            mEtRequestSalary.setText(budget);
            mEtRemark.setText(reason);
            mEtScheme.setText(plan);
        }
    }


    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_sDate, R.id.ll_eDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            //审批流程
            case R.id.ll_select_way:
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                // The type extra is passed unchanged; the picked flow comes back through
                // onActivityResult under SELECT_APPROVE_FLOW.
                intent.putExtra("type", "13");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            //提交
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_sDate:
                // The picker returns a Date, formatted with the same pattern submit parses; for
                // example, 9:05 in the morning becomes 09:05 after the date.
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
        }
    }

    //提交活动申请
    private void submit() {
        // Every value is trimmed, so a field holding only spaces counts as empty.
        String starttime = mTvStartTime.getText().toString().trim();
        String endtime = mTvEndTime.getText().toString().trim();
        String title = mEtTitle.getText().toString().trim();
        String requestSalary = mEtRequestSalary.getText().toString().trim();
        String scheme = mEtScheme.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();

        // Checks run in a fixed order: flow, theme, budget, target, plan, start, end. Only the
        // first failure is shown. The budget is checked only for being non-empty and is sent as
        // text.
        if (TextUtils.isEmpty(node_name_id)) {
            //请选择审批流程
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(context, "请输入活动主题", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(requestSalary)) {
            ToastUtil.showToast(context, "请输入活动预算", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(remark)) {
            ToastUtil.showToast(context, "请输入活动目标", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(scheme)) {
            ToastUtil.showToast(context, "请输入活动方案", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(starttime)) {
            ToastUtil.showToast(context, "请输入活动开始时间", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(endtime)) {
            ToastUtil.showToast(context, "请输入活动结束日期", Toast.LENGTH_SHORT);
        } else {
            // compareTo greater than zero means the start is strictly later than the end, so equal
            // times are accepted. For example, a start of 10:00 and an end of 09:30 on the same
            // day is rejected.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date startDate = sdf.parse(starttime);
                Date endDate = sdf.parse(endtime);
                if (startDate.compareTo(endDate) > 0) {
                    ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                    return;
                }
            } catch (Exception e) {
            }
            // The wait dialog opens before the request, and both callbacks dismiss it first.
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            String url;
            // Edit adds active_id; every other parameter is shared by both endpoints.
            if (mIsEdit) {
                url = "http://app.workhub.example/apis/active/edit-active01";
                params.put("active_id", mId);
            } else {
                url = "http://app.workhub.example/apis/active/add-active01";
            }

            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            params.put("theme", title);
            params.put("budget", requestSalary);
            params.put("begin_time", starttime);
            params.put("end_time", endtime);
            params.put("target", remark);
            params.put("plan", scheme);

            ((PostFormBuilder) OkHttpUtils.post().url(url))
                    .params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dismissDialog();
                    ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(String response, int id) {
                    // Dismissed before parsing so the dialog closes even if the response is not
                    // valid JSON.
                    dismissDialog();
                    showLog(response);
                    try {
                        // code is compared with the SUCCESS_CODE string resource; a missing code
                        // is null and so fails the equals.
                        String code = JSONObject.parseObject(response).getString("code");
                        String message = JSONObject.parseObject(response).getString("message");
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            // Events are posted before finish() so subscribers on other screens
                            // can close or refresh. Edit mode also posts approve_finish.
                            EventBus.getDefault().post("finish");
                            if (mIsEdit) {
                                EventBus.getDefault().post("approve_finish");
                            }
                            finish();
                        }
                        // The server message is shown on both success and failure; on success this
                        // runs after finish() has been called, since finish() does not return
                        // early.
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    } catch (Exception e) {
                        // Any failure while parsing the response lands here.
                        ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    //离开
    private void leave() {
        // Button 0 is cancel and button 1 is confirm; only position 1 finishes the screen, and
        // every path dismisses the dialog.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                switch (position) {
                    case 1:
                        finish();
                        break;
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
        // A cancelled picker leaves the previous flow in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        // The label and the id are set together, so the flow shown always matches
                        // the one submitted.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
            }
        }
    }

}
