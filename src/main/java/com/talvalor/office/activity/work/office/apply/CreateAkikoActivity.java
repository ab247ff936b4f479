/*
 * Builds and sends a form that either creates a new chapter request or edits an existing one,
 * depending on the launching intent. onCreate reads the user and company ids, then initView fills
 * the form from a JSON extra in edit mode. Taps go through one onClick: they open the
 * approval-flow picker (its answer arrives in onActivityResult), a five-item type list, or
 * date-time pickers. submit validates the fields, sends them as query parameters to an add or edit
 * endpoint, and on the success code broadcasts EventBus strings and closes. Back and the back row
 * both ask for confirmation before leaving.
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
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建用章申请
 */
public class CreateAkikoActivity extends BaseActivity {
    /**
     * Request code checked in onActivityResult to pick out the flow picker's reply.
     */
    private static final int SELECT_APPROVE_FLOW = 110;//选择审批流程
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
    @Bind(R.id.tv_akiko_type)
    TextView mTvAkikoType;
    @Bind(R.id.ll_akiko_type)
    LinearLayout mLlAkikoType;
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
    private String mCompany_id;
    private String mUserID;
    /**
     * Starts empty so submit's emptiness check blocks sending until a flow is chosen or loaded in
     * edit mode.
     */
    private String node_name_id = "";
    private boolean mIsEdit;//是否是编辑
    /**
     * Holds the type code sent as chapter_type: from the JSON in edit mode or from the list
     * position in the dialog.
     */
    private String akikoTypeId;
    /**
     * Id of the record being edited; only sent, as chapter_id, when mIsEdit is true.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_akiko);
        ButterKnife.bind(this);

        // Both ids are read before initView and are sent unchanged with every submit.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建用章申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        // Without the flag the form stays blank in create mode; with it, a "result" JSON string
        // extra is needed to fill it.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑用章申请");

            String result = getIntent().getStringExtra("result");
            // parseObject yields null for a null string, so a missing "result" extra in edit mode
            // makes the next call throw.
            JSONObject object = JSONObject.parseObject(result);
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            akikoTypeId = object.getString("chapter_type");
            String chapter_type_name = object.getString("chapter_type_name");
            String begin_date = object.getString("user_time");
            String end_date = object.getString("return_time");
            String reason = object.getString("reason");

            mId = object.getString("id");
            mTvApprovalFlow.setText(node_name);
            mTvAkikoType.setText(chapter_type_name);
            // The two time fields take user_time and return_time raw, so submit's order check only
            // works if the server used the picker's minute format.
            mTvStartTime.setText(begin_date);
            mTvEndTime.setText(end_date);
            mEtRemark.setText(reason);
        }
    }

    /**
     * Every tappable row ends up here; the switch on view id picks the action.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_akiko_type, R.id.ll_sDate, R.id.ll_eDate})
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
                // Type "10" is passed to the picker, which must reply with node_name and
                // node_name_id extras under SELECT_APPROVE_FLOW.
                intent.putExtra("type", "10");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_akiko_type:
                showAkikoTypeDialog();
                break;
            case R.id.ll_sDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // This pattern matches the one submit parses with, so a picked start and
                        // end can be compared there.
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


    /**
     * 选择印章类型
     */
    private void showAkikoTypeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style)
                .create();
        // The dialog is shown first; its window's size and content are then set, so the custom
        // layout replaces the default alert content and the dialog sits full width at the bottom.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);

        // The list position doubles as the type code, so the order of these five labels defines
        // the codes the server receives.
        final String[] akiko_type = {"公章", "财务章", "法人章", "合同章", "税号章"};
        final ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");

        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, akiko_type));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                dialog.dismiss();
                mTvAkikoType.setText(akiko_type[position]);
                // The code is the 1-based position: tapping the third entry (position 2) sends
                // "3".
                akikoTypeId = (position + 1) + "";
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
     * Checks run in a fixed order and the first failure shows a toast and returns, so only one
     * message appears per tap.
     */
    private void submit() {
        String starttime = mTvStartTime.getText().toString().trim();
        String endtime = mTvEndTime.getText().toString().trim();
        String akikoType = mTvAkikoType.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();

        // The flow is checked by its id, not its label, since only the id is sent.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }

        // The type is checked by its visible label; in edit mode the label comes from
        // chapter_type_name while the code comes from chapter_type.
        if (TextUtils.isEmpty(akikoType)) {
            ToastUtil.showToast(context, "请选择印章类型", Toast.LENGTH_SHORT);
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
            // A later start blocks sending: start 18:00 and end 09:00 on the same day gives
            // compareTo 1 and a toast. Equal times give 0 and pass. If either text fails to parse,
            // the catch skips this check and sending goes ahead.
            if (startDate.compareTo(endDate) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {
        }


        // The wait dialog is closed in both onError and onResponse, so every request path removes
        // it.
        showWaitDialog("", false, null);
        String url;
        Map<String, String> params = new HashMap<>();
        // Edit and create use different endpoints; edit adds chapter_id, all other parameters are
        // shared.
        if (mIsEdit) {
            url = "http://app.backend.example/apis/chapter/edit-chapter01";
            params.put("chapter_id", mId);
        } else {
            url = "http://app.backend.example/apis/chapter/add-chapter01";
        }
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("chapter_type", akikoTypeId);
        params.put("user_time", starttime);
        params.put("return_time", endtime);
        params.put("reason", remark);
        // The form goes as query parameters of a GET request; the callback runs on the main
        // thread, where it updates dialogs and toasts.
        OkHttpUtils.get()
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
                            // The response is parsed once per field; non-JSON text throws and
                            // lands in the catch below.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Success is the exact string match of code against the SUCCESS_CODE
                            // resource; any other code keeps the form open.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // "finish" is posted on every success and "approve_finish" only
                                // when editing, so subscribers can tell the two cases apart by
                                // event string.
                                EventBus.getDefault().post("finish");
                                if (mIsEdit) {
                                    EventBus.getDefault().post("approve_finish");
                                }
                                finish();

                            }
                            // The server's message is toasted whether or not the code meant
                            // success.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            // Reached when the body is not parseable JSON.
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 退出
     */
    private void leave() {
        // Button indexes follow the array order: 0 is the first label, 1 the second.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                // Only index 1 closes the activity; index 0 and cancelling the dialog just dismiss
                // it and leave the form intact.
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
        // The system back key takes the same confirm path as the back row instead of finishing at
        // once.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or other result code leaves the current flow unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW://选择审批流程
                    // Both label and id are replaced together from the reply, so they stay in step
                    // for submit.
                    if (data != null) {
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
            }
        }
    }

}
