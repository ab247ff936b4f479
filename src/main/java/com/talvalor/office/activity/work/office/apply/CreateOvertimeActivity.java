/*
 * Form screen for creating or editing an overtime request. onCreate reads the user and company
 * ids, binds the views, then initView either leaves the form blank or fills it from a JSON extra
 * when the intent asks for edit mode. Taps go through onClick to an approval-flow picker whose
 * answer comes back in onActivityResult, a bottom list dialog for the type, and two date-time
 * pickers. submit validates the fields and posts them to the create or edit endpoint; on the
 * success code it posts EventBus events and closes. Both back paths go through the same confirm
 * dialog.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateOvertimeActivity extends BaseActivity {

    /**
     * Filled by the generated binder during ButterKnife.bind and null before that call.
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
    @Bind(R.id.ll_overtime_type)
    LinearLayout mLlOvertimeType;
    @Bind(R.id.tv_overtime_type)
    TextView mTvOvertimeType;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_sDate)
    TextView mTvSDate;
    @Bind(R.id.ll_sDate)
    LinearLayout mLlSDate;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.tv_eDate)
    TextView mTvEDate;
    @Bind(R.id.ll_eDate)
    LinearLayout mLlEDate;
    @Bind(R.id.et_overtime_time)
    EditText mEtOvertimeTime;
    @Bind(R.id.ll_vacate_time)
    LinearLayout mLlVacateTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;

    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    /**
     * Request code for the approval-flow picker, matched again in onActivityResult.
     */
    private final static int SELECT_APPROVE_FLOW = 110;
    /**
     * Stays empty until a flow is picked or loaded in edit mode, and submit refuses to send while
     * it is empty.
     */
    private String node_name_id = "";
    /**
     * One-based index into strings, sent as overtime_type; showTypeDialog sets it to pos + 1.
     */
    private String type = "0";
    private String mUserID, mCompany_id;
    /**
     * Row labels of the type dialog; the label for a type value sits at index type - 1.
     */
    private String[] strings = new String[]{"工作日", "双休日", "节假日"};
    //转递过来的参数
    private boolean mIsEdit;
    /**
     * Record id taken from the edit JSON, sent as overtimeid only in edit mode.
     */
    private String mId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_overtime);
        // These ids are read once here and included in every submit.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // Binding has to come before initView, because initView writes to the bound views.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        mTvTitle.setText("新建加班申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // Without the extra the screen stays in create mode with empty fields.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑加班申请");
            // The JSON supplies the flow id, so an edited request passes the approval-flow check
            // without picking a flow again.
            String result = getIntent().getStringExtra("result");
            JSONObject object = JSONObject.parseObject(result);
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            type = object.getString("overtime_type");
            String begin_date = object.getString("begin_date");
            String end_date = object.getString("end_date");
            String overtime_hour = object.getString("overtime_hour");
            String reason = object.getString("reason");
            mId = object.getString("id");

            mTvApprovalFlow.setText(node_name);
            // submit later reads these texts back and parses them with the pattern yyyy-MM-dd
            // HH:mm.
            mTvStartTime.setText(begin_date);
            mTvEndTime.setText(end_date);
            mEtOvertimeTime.setText(overtime_hour);
            mEtRemark.setText(reason);
            // type is 1-based; "0" means no type selected
            if (Integer.parseInt(type) > 0) {
                // For example, type "2" shows strings[1], the second label.
                mTvOvertimeType.setText(strings[Integer.parseInt(type) - 1]);
            }

        }
    }

    /**
     * Single handler for the six clickable containers; the binder routes each of them here.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_overtime_type, R.id.ll_sDate, R.id.ll_eDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                Intent intent_approval = new Intent(context, ApprovalProcessActivity.class);
                // The picker gets the string "21" as its type; its result comes back under
                // SELECT_APPROVE_FLOW.
                intent_approval.putExtra("type", "21");
                startActivityForResult(intent_approval, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_overtime_type:
                showTypeDialog();
                break;
            case R.id.ll_sDate:
                // The picked time is formatted with the same pattern that submit parses, so picked
                // values always parse.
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
            default:
                break;
        }
    }

    private void showTypeDialog() {
        // Shown at the bottom of the screen with the full device width, with a list of the three
        // type labels.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The content is set only after show, so the AlertDialog's own layout, installed on first
        // show, does not replace it.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, strings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                dialog.dismiss();
                mTvOvertimeType.setText(strings[pos]);
                // Rows 0 to 2 map to "1" to "3"; tapping the second row stores "2" and shows its
                // label.
                type = pos + 1 + "";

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
     * Checks run in a fixed order: flow, type, hours, start, end. The first failure shows a toast
     * and returns before the wait dialog opens or any request is sent.
     */
    private void submit() {
        String starttime = mTvStartTime.getText().toString().trim();
        String endtime = mTvEndTime.getText().toString().trim();
        String bussinessTime = mEtOvertimeTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        String overtimeType = mTvOvertimeType.getText().toString().trim();

        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        // Tests the shown label, not the type field, so the check passes whenever a label was set.
        if (TextUtils.isEmpty(overtimeType)) {
            ToastUtil.showToast(context, "请输入加班类型", Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(bussinessTime)) {
            ToastUtil.showToast(context, "请输入加班小时", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(starttime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(endtime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date startDate = sdf.parse(starttime);
            Date endDate = sdf.parse(endtime);
            // Rejects only a start after the end; equal start and end times pass.
            if (startDate.compareTo(endDate) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {

        }
        String url;
        // Both network callbacks close this dialog first.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();

        // Edit mode differs only in the endpoint and the added overtimeid parameter; every other
        // parameter is shared.
        if (mIsEdit) {
            url = "http://app.worknet.example/apis/overtime/overtime-edit01";


            params.put("overtimeid", mId);
        } else {
            url = "http://app.worknet.example/apis/overtime/overtime-create01";
        }
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("overtime_type", type);
        params.put("begin_time", starttime);
        params.put("end_time", endtime);
        params.put("overtime_hour", bussinessTime);
        params.put("reason", remark);


        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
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
                            // The reply body is parsed as JSON, and its code is compared as a
                            // string with the SUCCESS_CODE resource.
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // Listeners get "finish" after every successful submit, and
                                // "approve_finish" as well when editing.
                                EventBus.getDefault().post("finish");
                                if (mIsEdit) {
                                    EventBus.getDefault().post("approve_finish");
                                }
                                finish();
                            }
                            // The server message is shown on success and on failure alike; on
                            // success finish has already been called.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            // A body that is not JSON, or any other failure while reading it, ends
                            // up here.
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void leave() {
        // Button tag 1 is the second button, and only it closes the screen; tag 0 and cancelling
        // just close the dialog.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int tag, Object o) {
                dialog.dismiss();
                if (tag == 1)
                    finish();
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object o) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        // The system back key takes the same confirm path, so the screen never closes without
        // asking.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled picker leaves the shown flow and node_name_id
        // unchanged.
        if (resultCode == -1) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        // The name is only displayed; the id stored next is the value that submit
                        // sends.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
            }
        }
    }
}
