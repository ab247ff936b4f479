/*
 * Form screen for creating a new departure application or editing an existing one, then sending it
 * to the server. onCreate inflates the layout, binds the views, reads company and user ids from
 * preferences, and initView either leaves the form blank or fills it from a JSON "result" extra
 * when "isEdit" is true. Clicks open an approval-flow picker and a reason picker, whose answers
 * come back through onActivityResult, plus date pickers and a bottom dialog for the departure
 * type. The state those steps build up (node_name_id, mType, mType1, mId) is what submit checks
 * and posts as form fields. On success it broadcasts string events on EventBus and closes.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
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
 * Holds both the bound views and the form state between the pickers and submit; all of it lives
 * only as long as this activity instance.
 */
public class CreateDepartureApplyActivity extends BaseActivity {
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
    @Bind(R.id.tv_dimission_type)
    TextView mTvDimissionType;
    @Bind(R.id.ll_dimission_type)
    LinearLayout mLlDimissionType;
    @Bind(R.id.et_other_type)
    EditText mEtOtherType;
    @Bind(R.id.tv_dimission_reason)
    TextView mTvDimissionReason;
    @Bind(R.id.ll_dimission_reason)
    LinearLayout mLlDimissionReason;

    @Bind(R.id.et_reason)
    EditText mEtReason;
    @Bind(R.id.rl_reason)
    RelativeLayout mRlReason;
    @Bind(R.id.et_remark)
    EditText mEtRemark;

    private String mCompany_id;
    private String mUserID;
    /**
     * Stays empty until an approval flow is picked or loaded from edit data; submit refuses to
     * send while it is empty.
     */
    private String node_name_id = "";
    /**
     * Holds the 1-based position of the chosen type as a string, for example the fourth entry
     * gives "4"; it stays "" when edit data names a type not in the list.
     */
    private String mType = "";
    /**
     * Order matters: an entry's index plus one is the code sent as lizhi_type, and code "5" (the
     * last entry) is the one that reveals the extra free-text field.
     */
    final String[] mDismissionType = {"辞职", "辞退", "合同解除", "合同到期", "其他"};

    /**
     * The two request codes let onActivityResult tell the approval-flow result apart from the
     * reason result.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    private static final int DIMISSION_REASON = 111;
    private boolean mIsEdit;
    /**
     * Only set in edit mode; submit sends it as "id" so the server knows which application to
     * update.
     */
    private String mId;
    /**
     * Raw reason value from the reason picker or edit data, with '#' separators; it is sent
     * unchanged as lizhi_other, while the on-screen label swaps '#' for ','.
     */
    private String mType1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_departure_apply);
        // Binding has to follow setContentView, because the lookups need the inflated layout.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建离职申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        mTvSDate.setText("入职日期");
        mTvEDate.setText("离职日期");
        // Both optional inputs start hidden; edit data or a later type or reason choice decides
        // whether they appear.
        mEtOtherType.setVisibility(View.GONE);
        mRlReason.setVisibility(View.GONE);
        // Without "isEdit" the method stops here and the form stays blank, keeping node_name_id,
        // mType and mId at their defaults.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑离职申请");
            String result = getIntent().getStringExtra("result");
            JSONObject object = JSONObject.parseObject(result);
            node_name_id = object.getString("node_name_id");

            String node_name = object.getString("node_name");
            String begin_date = object.getString("ruzhi_time");
            String end_date = object.getString("lizhi_time");
            // A missing key leaves the existing date text in place instead of showing an empty
            // value.
            if (begin_date != null) {
                mTvStartTime.setText(begin_date);
            }
            if (end_date != null) {
                mTvEndTime.setText(end_date);
            }
            String lizhi_type = object.getString("lizhi_type");
            if (lizhi_type != null) {
                mTvDimissionType.setText(lizhi_type);
                // The loop maps the stored label back to its code; it does not break, but since
                // the labels are distinct at most one matches, for example the fourth label gives
                // "4".
                for (int i = 0; i < mDismissionType.length; i++) {
                    if (lizhi_type.equals(mDismissionType[i])) {
                        mType = "" + (i + 1);
                    }
                }
            }

            String other_type = object.getString("other_type");
            // Treats a missing value, blank text or the literal text "null" as no extra type;
            // otherwise it shows the field with every '#' turned into ','.
            if ("null".equals(other_type) || StringUtils.isBlank(other_type)) {
                mEtOtherType.setVisibility(View.GONE);
                mEtOtherType.setText("");
            } else {
                mEtOtherType.setVisibility(View.VISIBLE);
                mEtOtherType.setText(other_type.replace("#", ","));
            }
            String application_form = object.getString("application_form");
            // Only null or the literal text "null" hides the reason panel, so an empty string
            // still shows it with empty text.
            if ("null".equals(application_form) || application_form == null) {
                mRlReason.setVisibility(View.GONE);
                mEtReason.setText("");
            } else {
                mRlReason.setVisibility(View.VISIBLE);
                mEtReason.setText(application_form);
            }
            String lizhi = object.getString("lizhi_other");
            // The raw value is kept so it can be resubmitted unchanged and handed to the reason
            // picker if the user opens it again.
            mType1 = lizhi;

            if (lizhi != null) {
                String lizhi_other = lizhi.replace("#", ",");
                mTvDimissionReason.setText(lizhi_other);
            }
            // A missing my_trans is not equal to "", so it also reaches setText.
            if (!"".equals(object.getString("my_trans"))) {
                mEtRemark.setText(object.getString("my_trans"));
            }
            mId = object.getString("id");
            mTvApprovalFlow.setText(node_name);

        }
    }

    /**
     * Single dispatcher for every clickable area, chosen by view id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_sDate, R.id.ll_eDate, R.id.ll_dimission_type, R.id.ll_dimission_reason})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                // The picker receives the type extra "9", and its answer comes back to
                // onActivityResult under SELECT_APPROVE_FLOW.
                intent.putExtra("type", "9");

                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_dimission_type:
                showDimissionType();
                break;
            case R.id.ll_dimission_reason:
                Intent intent1 = new Intent(this, DismissionReasonActivity.class);
                // The picker receives the current raw reason value, which is null if none has been
                // chosen or loaded yet.
                intent1.putExtra("type1", mType1);
                startActivityForResult(intent1, DIMISSION_REASON);
                break;
            case R.id.ll_sDate:
                // The pickers write dates as yyyy-MM-dd, the same pattern submit parses when it
                // compares the two dates.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
                        mTvEndTime.setText(sdf.format(date));

                    }
                });
                break;

        }
    }

    /**
     * Reads every field first, then checks them in a fixed order. The first failing check shows
     * one toast and nothing is sent.
     */
    private void submit() {
        final String starttime = mTvStartTime.getText().toString().trim();
        final String endtime = mTvEndTime.getText().toString().trim();
        final String dimissionType = mTvDimissionType.getText().toString().trim();
        final String dimissionReason = mTvDimissionReason.getText().toString().trim();
        final String otherType = mEtOtherType.getText().toString().trim();
        final String otherReason = mEtReason.getText().toString().trim();
        final String remark = mEtRemark.getText().toString().trim();
        // The other type, extra reason and remark are never required, so they may be sent as empty
        // strings.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), 0);
        } else if (TextUtils.isEmpty(starttime)) {
            ToastUtil.showToast(context, "请输入入职日期", 0);
        } else if (TextUtils.isEmpty(endtime)) {
            ToastUtil.showToast(context, "请输入离职日期", 0);
        } else if (TextUtils.isEmpty(dimissionType)) {
            ToastUtil.showToast(context, "请选择离职类型", 0);
        } else if (TextUtils.isEmpty(dimissionReason)) {
            ToastUtil.showToast(context, "请选择离职原因", 0);
        } else {
            // Start after end is rejected, for example a start one day after the end gives
            // compareTo 1; equal dates pass.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
            try {
                Date startDate = sdf.parse(starttime);
                Date endDate = sdf.parse(endtime);

                if (startDate.compareTo(endDate) > 0) {
                    ToastUtil.showToast(context, getString(R.string.compare_time), 0);
                    return;
                }
            } catch (Exception e) {
            }
            // The wait dialog is closed in both callbacks, so every response path, failure
            // included, clears it.
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            String url = "";
            // Editing posts to the edit endpoint with the stored id, and creating posts to the add
            // endpoint without one.
            if (mIsEdit) {
                url = "http://app.sample.example/apis/leave-office-apply/edit-apply02";
                params.put("id", mId);
            } else {
                url = "http://app.sample.example/apis/leave-office-apply/add-apply02";
            }
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            params.put("ruzhi_time", starttime);
            params.put("lizhi_time", endtime);
            // The numeric type code is sent, not the visible label.
            params.put("lizhi_type", mType);
            params.put("other_type", otherType);
            params.put("lizhi_other", mType1);
            params.put("application_form", otherReason);
            params.put("my_trans", remark);
            PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
            postFormBuilder.params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    dismissDialog();
                    ToastUtil.showToast(context, getString(R.string.net_error), 0);
                }

                @Override
                public void onResponse(String s, int i) {
                    dismissDialog();
                    showLog(s);
                    try {
                        // The response is handled as JSON with code and message; anything that
                        // cannot be read that way falls into the catch below and shows the server
                        // error toast.
                        String code = JSONObject.parseObject(s).getString("code");
                        String message = JSONObject.parseObject(s).getString("message");
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            // Success broadcasts the string "finish", and in edit mode also
                            // "approve_finish", before closing this screen.
                            EventBus.getDefault().post("finish");
                            if (mIsEdit) {
                                EventBus.getDefault().post("approve_finish");
                            }
                            finish();
                        }
                        // The server message is shown after success as well as after a rejected
                        // request.
                        ToastUtil.showToast(context, message, 0);
                    } catch (Exception e) {
                        ToastUtil.showToast(context, getString(R.string.server_error), 0);
                    }
                }
            });
        }
    }

    /**
     * Shows the type list as a dialog pinned to the bottom of the screen at full device width,
     * reusing the shared dialog_common layout.
     */
    private void showDimissionType() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style)
                .create();
        // The dialog is shown first so its window exists; the content set below then replaces the
        // default alert layout.
        dialog.show();
        Window window = dialog.getWindow();// 拿到窗口
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;// 靠下显示
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, mDismissionType);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvDimissionType.setText(mDismissionType[position]);
                // Converts the 0-based position to the 1-based code, for example position 4 gives
                // "5", which reveals the extra type field.
                mType = (position + 1) + "";
                if ("5".equals(mType)) {
                    mEtOtherType.setVisibility(View.VISIBLE);
                } else {
                    mEtOtherType.setVisibility(View.GONE);
                    // Clearing the hidden field matters because submit reads it whatever its
                    // visibility, so stale text would otherwise be sent.
                    mEtOtherType.setText("");
                }
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation before leaving; only the second button (index 1) finishes, while the
     * first button or cancelling just closes the prompt.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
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
        switch (requestCode) {
            case SELECT_APPROVE_FLOW:
                // Both handlers ignore a cancelled pick or one without data, leaving the previous
                // choice in place.
                if (resultCode == RESULT_OK && null != data) {
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    node_name_id = data.getExtras().getString("node_name_id");
                }
                break;
            case DIMISSION_REASON:
                if (resultCode == RESULT_OK && null != data) {
                    String type = data.getExtras().getString("type");
                    // type is the display text and type1 the raw value sent later as lizhi_other.
                    mType1 = data.getExtras().getString("type1");
                    mTvDimissionReason.setText(type);
                    // Any reason text containing "其他" reveals the extra reason panel; otherwise
                    // the panel is hidden and cleared, so application_form is sent empty.
                    if (type.contains("其他")) {
                        mRlReason.setVisibility(View.VISIBLE);
                    } else {
                        mRlReason.setVisibility(View.GONE);
                        mEtReason.setText("");
                    }
                }
                break;
        }
    }
}
