/*
 * Lets a user fill in or edit a salary adjustment request and send it to the server. onCreate
 * reads the company and user ids from stored preferences. initView then sets the titles, prefills
 * every field from a JSON "result" extra in edit mode, and attaches watchers that recompute the
 * percentage label whenever either salary changes. Choosing an approval flow starts
 * ApprovalProcessActivity, and its result sets node_name_id. submit checks that id and both
 * salaries, then posts the form to the add or edit endpoint chosen by mIsEdit; on success it posts
 * EventBus strings and finishes. Both the back key and the back control go through a confirmation
 * dialog.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class CreateSalaryApplyActivity extends BaseActivity {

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
    @Bind(R.id.et_original_salary)
    EditText mEtOriginalSalary;
    @Bind(R.id.ll_original_salary)
    LinearLayout mLlOriginalSalary;
    @Bind(R.id.et_request_salary)
    EditText mEtRequestSalary;
    @Bind(R.id.ll_request_salary)
    LinearLayout mLlRequestSalary;
    @Bind(R.id.tv_percentage)
    TextView mTvPercentage;
    @Bind(R.id.ll_percentage)
    LinearLayout mLlPercentage;
    @Bind(R.id.et_remark)
    EditText mEtRemark;

    /**
     * Request code shared by startActivityForResult in onClick and the check in onActivityResult;
     * the two must match for a chosen flow to be read back.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    private String mCompany_id;
    private String mUserID;

    /**
     * Empty means no approval flow has been chosen, and submit stops at its first check. It is
     * filled from the edit extra or from the chooser's result.
     */
    private String node_name_id = "";
    private boolean mIsEdit;
    /**
     * Set only in edit mode; submit sends it as "id" to the edit endpoint.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_salary_apply);
        ButterKnife.bind(this);

        // Both ids are read once at creation and sent with every submit.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        initView();
    }

    private void initView() {
        mTvTitle.setText("新建薪资调整申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        // The flag defaults to false, so an intent without "isEdit" opens a blank form for a new
        // request.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);

        // Edit mode expects "result" to carry node_name_id, node_name, salary, apply_salary,
        // range, description and id. The stored node_name_id lets submit pass its approval-flow check
        // without choosing the flow again.
        if (mIsEdit) {
            mTvTitle.setText("编辑薪资调整申请");
            String result = getIntent().getStringExtra("result");
            JSONObject itemObj = JSONObject.parseObject(result);
            node_name_id = itemObj.getString("node_name_id");
            String node_name = itemObj.getString("node_name");
            String salary = itemObj.getString("salary");
            String apply_salary = itemObj.getString("apply_salary");
            String reason = itemObj.getString("description");
            mId = itemObj.getString("id");

            // These values are set before the watchers below are attached, so the percentage label
            // takes the stored range until one of the salaries is edited.
            mTvApprovalFlow.setText(node_name);
            mEtOriginalSalary.setText(salary);
            mEtRequestSalary.setText(apply_salary);
            mTvPercentage.setText(itemObj.getString("range"));
            mEtRemark.setText(reason);
        }

        mEtOriginalSalary.addTextChangedListener(new TextWatcher() {

            // Holds the CharSequence passed to beforeTextChanged; afterTextChanged reads only its
            // length.
            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A bare "0" is replaced by a single space. That setText runs this watcher again,
                // the space trims to empty, and so no percentage is computed from a zero base.
                if (temp.length() != 0) {
                    String a = s.toString();
                    if ("0".equals(a)) {
                        mEtOriginalSalary.setText(" ");
                    }
                }
                // Only a non-empty original salary updates the label. If the requested salary is
                // empty, the label is cleared instead.
                if (!"".equals(mEtOriginalSalary.getText().toString().trim())) {
                    String a = s.toString();
                    if ("".equals(mEtRequestSalary.getText().toString().trim())) {
                        mTvPercentage.setText("");
                    }

                    if (!"".equals(mEtRequestSalary.getText().toString().trim())) {
                        String old_salary = mEtOriginalSalary.getText().toString().trim();
                        String new_salary = mEtRequestSalary.getText().toString().trim();
                        double old_s;
                        double new_s;
                        // Text such as "." fails to parse, and the label is cleared instead of the
                        // exception escaping.
                        try {
                            old_s = Double.parseDouble(old_salary);
                            new_s = Double.parseDouble(new_salary);
                        } catch (NumberFormatException e) {
                            mTvPercentage.setText("");
                            return;
                        }
                        if (new_s - old_s > 0) {
                            // The ratio times 1000 and then divided by 10 is the percent change.
                            // Math.round makes it a whole number, which is widened back to double,
                            // so ordinary values show with ".0". Example: 5000 to 6000 gives 0.2,
                            // then 200, then 20, shown as "20.0%"; 5000 to 4000 shows "-20.0%".
                            // Math.round rounds halves upward, so 12.5 becomes 13 and -12.5
                            // becomes -12.
                            double adjustment = Math.round(((new_s - old_s) / old_s) * 1000 / 10);
                            String percentText = String.valueOf(adjustment);
                            mTvPercentage.setText(percentText + "%");
                        } else {
                            double adjustment = Math.round(((new_s - old_s) / old_s) * 1000 / 10);
                            String percentText = String.valueOf(adjustment);
                            mTvPercentage.setText(percentText + "%");
                        }
                    }
                }
            }
        });

        // This watcher acts only while the original salary is filled in. Editing the request with
        // an empty original leaves the label as it was.
        mEtRequestSalary.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(mEtOriginalSalary.getText().toString().trim())) {
                    String a = s.toString();
                    if ("".equals(mEtRequestSalary.getText().toString().trim())) {
                        mTvPercentage.setText("");
                    }
                    // A bare "0" request is cleared. That setText runs this watcher again, which
                    // then finds the field empty and clears the label.
                    if ("0".equals(a)) {
                        mEtRequestSalary.setText("");
                    } else {
                        if (!"".equals(mEtRequestSalary.getText().toString().trim())) {
                            String old_salary = mEtOriginalSalary.getText().toString().trim();
                            String new_salary = mEtRequestSalary.getText().toString().trim();
                            double old_s;
                            double new_s;
                            try {
                                old_s = Double.parseDouble(old_salary);
                                new_s = Double.parseDouble(new_salary);
                            } catch (NumberFormatException e) {
                                mTvPercentage.setText("");
                                return;
                            }
                            // Same percent formula and parse fallback as the original-salary
                            // watcher, for example 8000 to 6000 shows "-25.0%".
                            if (new_s - old_s > 0) {
                                double adjustment = Math.round(((new_s - old_s) / old_s) * 1000 / 10);
                                String percentText = String.valueOf(adjustment);
                                mTvPercentage.setText(percentText + "%");
                            } else {
                                double adjustment = Math.round(((new_s - old_s) / old_s) * 1000 / 10);
                                String percentText = String.valueOf(adjustment);
                                mTvPercentage.setText(percentText + "%");
                            }
                        }
                    }
                }
            }
        });
    }


    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way})
    public void onClick(View view) {
        // A single handler serves the three listeners bound in the view binder, dispatching on the
        // clicked view's id.
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                Intent intent_approval = new Intent(context, ApprovalProcessActivity.class);
                // The chooser receives "type" as the string "8", passed as is.
                intent_approval.putExtra("type", "8");
                // The chosen flow comes back through onActivityResult under SELECT_APPROVE_FLOW.
                startActivityForResult(intent_approval, SELECT_APPROVE_FLOW);
                break;
        }
    }

    private void submit() {
        String originalSalary = mEtOriginalSalary.getText().toString().trim();
        String requestSalary = mEtRequestSalary.getText().toString().trim();
        // The percentage is the label text, such as "20.0%". In edit mode it is the stored range
        // until a salary is changed. It is sent as "range".
        String percentage = mTvPercentage.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();

        // Checks run in this order and stop at the first failure with a toast. The remark and
        // percentage may be empty.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(originalSalary)) {
            ToastUtil.showToast(context, "请填写原薪资", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(requestSalary)) {
            ToastUtil.showToast(context, "请填写要求薪资", Toast.LENGTH_SHORT);
            return;
        }

        // The wait dialog is shown before the request is sent, and both callbacks dismiss it
        // first.
        showWaitDialog("", false, null);

        String url;
        Map<String, String> params = new HashMap<>();
        // mIsEdit picks the edit endpoint and adds the record id; every other parameter is the
        // same in both modes.
        if (mIsEdit) {
            url = "https://app.apply-service.example/apis/salary-adjust-apply/edit-apply01";
            params.put("id", mId);
        } else {
            url = "https://app.apply-service.example/apis/salary-adjust-apply/add-apply01";
        }

        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("salary", originalSalary);
        params.put("apply_salary", requestSalary);
        params.put("range", percentage);
        params.put("description", remark);

        OkHttpUtils.post()
                .url(url)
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
                            // code and message come from the same response body. A body that
                            // fastjson cannot parse throws and lands in the catch, which shows the
                            // server-error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // The code is compared with a string resource. On a match, "finish" is
                            // posted on the default EventBus, plus "approve_finish" when editing,
                            // for any subscribers; then the activity finishes.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("finish");
                                if (mIsEdit) {
                                    EventBus.getDefault().post("approve_finish");
                                }
                                finish();
                            }
                            // This runs after finish() as well, so the server's message is shown
                            // on success and on failure alike.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    private void leave() {
        // Two buttons; index 1 is the second one and is the only one that finishes the activity.
        // The first button and cancelling the dialog just dismiss it.
        showAlertDialog("", getString(R.string.exit_apply),
                new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dlg, int index, Object tag) {
                        dlg.dismiss();
                        if (index == 1)
                            finish();
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                },
                true, true, null);
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled chooser leaves the current flow and
        // node_name_id unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        // node_name is only shown to the user; node_name_id is what submit checks
                        // and sends.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
            }
        }
    }
}
