/*
 * Screen for creating or editing an attendance-exception request: the user picks an approval flow,
 * a date, a period type and a reason, adds a remark, and submits the request to the server.
 * onCreate reads the company and user ids from preferences and the punch id and date from the
 * intent. It then binds the views, starts the asynchronous download of the reason list into
 * mObjList, and fills the form, using the intent's JSON when isEdit is set. The fields
 * node_name_id, type and error_cause hold the codes behind the visible texts. The pickers and
 * onActivityResult update each text and its code together; submit checks the texts and sends the
 * codes.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Activity;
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
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.ItemAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.ItemEntity;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateAttendanceActivity extends BaseActivity {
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
    @Bind(R.id.tv_attendance_date)
    TextView mTvAttendanceDate;
    @Bind(R.id.ll_attendance_date)
    LinearLayout mLlAttendanceDate;
    @Bind(R.id.tv_attendance_time)
    TextView mTvAttendanceTime;
    @Bind(R.id.ll_attendance_time)
    LinearLayout mLlAttendanceTime;
    @Bind(R.id.tv_attendance_reason)
    TextView mTvAttendanceReason;
    @Bind(R.id.ll_attendance_reason)
    LinearLayout mLlAttendanceReason;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    /**
     * Id of the chosen approval flow. It stays empty until onActivityResult or edit mode sets it,
     * and submit refuses to send while it is empty.
     */
    private String node_name_id = "";
    /**
     * Request code passed to startActivityForResult for the flow picker and matched again in
     * onActivityResult.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    private boolean mIsEdit;
    /**
     * Period code sent as error_type. It is either the row position plus one from the period
     * dialog or error_type_id from the edit JSON.
     */
    private String type;
    private String mCompany_id;
    private String mUserID;
    /**
     * Reason choices as key/value pairs. The callback in loadErrorReason fills the list, and the
     * reason dialog shows it through ItemAdapter. It stays empty until the response arrives, and
     * stays empty if the request fails.
     */
    private List<ItemEntity> mObjList = new ArrayList<>();
    /**
     * Record id sent with the submit. It stays empty for a new request and holds the id from the
     * edit JSON when editing.
     */
    private String mId = "";
    private String mPunch_id = "";
    /**
     * Key of the chosen reason, sent as error_cause.
     */
    String error_cause="";
    /**
     * Date passed in by the caller to prefill the date row. The extra may be absent, in which case
     * this is null.
     */
    private String mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_attendance);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mPunch_id = getIntent().getStringExtra("punch_id");
        mTime = getIntent().getStringExtra("time");
        // Views must be bound before initView writes to them.
        ButterKnife.bind(this);
        loadErrorReason();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建考勤异常申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // In edit mode, apply_date below overwrites this prefill.
        if (mTime!=null){
            mTvAttendanceDate.setText(mTime);
        }
        // Edit mode expects a JSON string extra named result. Every form text is restored from it,
        // and so are the codes node_name_id, error_cause, type and mId, so a resubmit carries the
        // same codes as the texts on screen.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑考勤异常申请");
            String result = getIntent().getStringExtra("result");
            JSONObject object = JSONObject.parseObject(result);
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            String apply_date = object.getString("apply_date");
            String str_error_cause = object.getString("str_error_cause");
            error_cause = object.getString("error_cause");
            type = object.getString("error_type_id");
            String error_type = object.getString("error_type");
            String reason = object.getString("reason");
            mId = object.getString("id");
            mTvApprovalFlow.setText(node_name);
            mTvAttendanceDate.setText(apply_date);
            mTvAttendanceTime.setText(error_type);
            mTvAttendanceReason.setText(str_error_cause);
            mEtRemark.setText(reason);
        }
    }

    /**
     * 加载错误原因
     */
    private void loadErrorReason() {
        // Fetches the reason dictionary chosen by the fixed id parameter. The answer arrives on a
        // callback, so the reason dialog can be opened before then and will list nothing.
        Map<String, String> params = new HashMap<>();
        params.put("id", "16");
        OkHttpUtils.get().url("http://app.example/apis/common/dictionary-list").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        List<ItemEntity> entities = new ArrayList<ItemEntity>();
                        JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                        // Each key of result becomes one ItemEntity holding its string value. For
                        // example, {"1":"A"} gives ItemEntity("1","A"). List order follows the
                        // parsed object's key set.
                        Set<String> set = result.keySet();
                        Iterator<String> iterator = set.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String val = result.getString(key);
                            entities.add(new ItemEntity(key, val));
                        }
                        // Appends to the existing list instead of replacing it, so an adapter
                        // built from mObjList sees the same instance.
                        mObjList.addAll(entities);
                    } else {
                        String message = JSONObject.parseObject(response).getString("message");
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    // Any parse failure ends here with the generic server-error toast, including a
                    // response with no result object.
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);

                }
            }
        });
    }

    /**
     * One handler serves all six clickable ids, and the switch dispatches on the tapped view's id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_attendance_date, R.id.ll_attendance_time, R.id.ll_attendance_reason})
    public void onClick(View view) {
        Intent intent_approval;
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                intent_approval = new Intent(context, ApprovalProcessActivity.class);
                // Opens the flow picker with a fixed type parameter. Its choice comes back through
                // onActivityResult under SELECT_APPROVE_FLOW.
                intent_approval.putExtra("type", "22");
                startActivityForResult(intent_approval, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_attendance_date:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(java.util.Date date) {
                        // The picked date is formatted as a four-digit year, two-digit month and
                        // two-digit day joined by hyphens. This exact text is later sent as
                        // error_date.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        mTvAttendanceDate.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_attendance_time:
                showExpectionTimeDialog();
                break;
            case R.id.ll_attendance_reason:
                showExpectionReasonDialog();
                break;
        }
    }

    /**
     * 是否离开
     */
    private void leave() {
        // Confirmation dialog with two buttons. Only position 1, the second button, closes the
        // screen; the first button or cancelling only dismisses the dialog.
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

    /**
     * Hardware back goes through the same confirmation instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    /**
     * 异常时段
     */
    private void showExpectionTimeDialog() {
        // The dialog is shown first and its window is then restyled. The window is anchored at the
        // bottom, widened to the device width, and its content is replaced by the shared list
        // layout.
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);

        final String strings[] = new String[]{"上班", "下班", "上下班"};
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, strings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                mTvAttendanceTime.setText(strings[position]);
                // The period code is the row position plus one: 上班 gives "1", 下班 gives "2" and 上下班
                // gives "3".
                type = position + 1 + "";
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 异常原因
     */
    private void showExpectionReasonDialog() {
        final AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context,R.style.dialog_style).create();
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
        // The dialog lists whatever mObjList holds at the moment it opens.
        lv.setAdapter(new ItemAdapter(context, mObjList));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                // Shows the value but stores the key, which submit sends as error_cause.
                mTvAttendanceReason.setText(mObjList.get(position).val);
                error_cause=mObjList.get(position).key;
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交
     */
    private void submit() {
        String attendanceDate = mTvAttendanceDate.getText().toString().trim();
        String attendanceTime = mTvAttendanceTime.getText().toString().trim();
        String attendanceReason = mTvAttendanceReason.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();

        // The checks run in order and stop at the first empty field, so only one toast appears.
        // The remark is optional.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(attendanceDate)) {
            ToastUtil.showToast(context, "请选择异常时间", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(attendanceTime)) {
            ToastUtil.showToast(context, "请输入异常时段", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(attendanceReason)) {
            ToastUtil.showToast(context, "请输入异常原因", Toast.LENGTH_SHORT);
        } else {
            // Shows a blocking wait dialog; both callbacks dismiss it before doing anything else.
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            // id is empty unless the screen is editing; the same request is sent in both cases.
            params.put("id", mId);
            params.put("error_date", attendanceDate);
            params.put("error_type", type+"");
            params.put("error_cause", error_cause);
            params.put("reason", remark);
            params.put("punch_id", mPunch_id);
            OkHttpUtils.get().url("http://app.example/apis/attendance-error/error-create01").params(params).build().execute(new StringCallback() {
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
                        String message = JSONObject.parseObject(response).getString("message");
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            // On success, the string event finish is posted, plus approve_finish
                            // when editing, and then the screen closes. The server message is
                            // toasted whether the request succeeded or failed.
                            EventBus.getDefault().post("finish");
                            if (mIsEdit) {
                                EventBus.getDefault().post("approve_finish");
                            }
                            finish();
                        }
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);

                    } catch (Exception e) {
                        ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);

                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is used. A cancelled picker leaves the previous flow text and id
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //选择审核流程
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        // The text and the id are updated together, so the flow shown on screen
                        // matches the node_name_id that submit sends.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
