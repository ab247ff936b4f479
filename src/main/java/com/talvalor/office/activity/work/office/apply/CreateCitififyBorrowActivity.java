/*
 * Screen for creating or editing a document borrowing request. The user picks an approval flow in
 * another activity, a document type from a bottom dialog, start and end times from a picker, and
 * types a remark. onCreate loads the user and company ids from preferences. In edit mode, initView
 * fills the form from a JSON extra and keeps the record id. onClick dispatches on the view id.
 * submit validates the inputs, posts a form to the add or the edit endpoint, and on success posts
 * EventBus events and closes. Both the back row and the system back key go through the same leave
 * confirmation.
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 *新建证件领用或借用
 */

public class CreateCitififyBorrowActivity extends BaseActivity {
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
    @Bind(R.id.tv_citifify_borrow)
    TextView mTvCitififyBorrow;
    @Bind(R.id.ll_citifify_borrow)
    LinearLayout mLlCitififyBorrow;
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
     * Holds "1" to "4" (dialog position + 1) or the paper_type from the edit JSON. It is sent as
     * paper_type and stays null until one of those sets it.
     */
    private String citifify_borrow_id; //证件申请类型id
    /**
     * Empty until a flow is chosen or loaded for editing. submit refuses to send while it is
     * empty.
     */
    private String node_name_id = "";
    /**
     * Request code for the approval-flow activity, matched again in onActivityResult.
     */
    private static final int SELECT_APPROVE_FLOW = 110;//审批流程
    private String mCompany_id;
    private String mUserID;
    /**
     * mIsEdit selects the edit endpoint, and mId is then sent as paper_id.
     */
    private boolean mIsEdit;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_citifify_borrow);
        // Must follow setContentView so the views exist, and must precede initView, which writes
        // to the bound fields.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }


    /**
     * 初始化View
     */
    private void initView() {
        mTvTitle.setText("新建证件申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        // A missing extra defaults to false, which means create mode.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);

        if (mIsEdit) {
            mTvTitle.setText("编辑证件申请");
            // Expects a JSON object string. Its values are copied into the fields, so resubmitting
            // without changes sends the same data back.
            String result = getIntent().getStringExtra("result");
            JSONObject object = JSONObject.parseObject(result);

            // Restoring the flow id lets submit pass its flow check without the user reselecting a
            // flow.
            node_name_id = object.getString("node_name_id");

            String node_name = object.getString("node_name");
            String begin_date = object.getString("user_time");
            String end_date = object.getString("return_time");
            citifify_borrow_id = object.getString("paper_type");
            String paper_type_name = object.getString("paper_type_name");
            String reason = object.getString("remark");
            mId = object.getString("id");

            mTvCitififyBorrow.setText(paper_type_name);
            mTvApprovalFlow.setText(node_name);
            mTvStartTime.setText(begin_date);
            mTvEndTime.setText(end_date);
            mEtRemark.setText(reason);
        }

    }

    /**
     * One handler serves all six ids that the view binder wires to this method.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_citifify_borrow, R.id.ll_sDate, R.id.ll_eDate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                // The "14" extra is passed to the approval-flow list. The chosen flow comes back
                // through onActivityResult under SELECT_APPROVE_FLOW.
                Intent intent_approval = new Intent(context, ApprovalProcessActivity.class);
                intent_approval.putExtra("type", "14");
                startActivityForResult(intent_approval, SELECT_APPROVE_FLOW);

                break;
            case R.id.ll_citifify_borrow:
                showCitifityBorrow();
                break;
            case R.id.ll_sDate:
                // The picked Date is shown with the same "yyyy-MM-dd HH:mm" pattern that submit
                // parses, so the two patterns must stay identical.
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date citifyBorrowId) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        mTvStartTime.setText(sdf.format(citifyBorrowId));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date citifyBorrowId) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        mTvEndTime.setText(sdf.format(citifyBorrowId));
                    }
                });
                break;
        }
    }

    /**
     * 提交申请
     */
    private void submit() {
        // Values are read from the visible text rather than from stored fields, so whatever is
        // displayed is what gets sent.
        String starttime = mTvStartTime.getText().toString().trim();
        String endtime = mTvEndTime.getText().toString().trim();
        String citififyBorrow = mTvCitififyBorrow.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();

        // Checks run in the order flow, start, end, type. The first empty one shows its toast and
        // stops the submit.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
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
        if (TextUtils.isEmpty(citififyBorrow)) {
            ToastUtil.showToast(context, "选择借用证件", Toast.LENGTH_SHORT);
            return;
        }
        // Only a start after the end is rejected: start 10:00 with end 09:30 gives compareTo > 0
        // and stops the submit, while equal times give 0 and pass. If parsing throws, this check
        // is skipped and submission continues.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date start = sdf.parse(starttime);
            Date end = sdf.parse(endtime);
            if (start.compareTo(end) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception exception) {
        }

        // The wait dialog opens before the request, and both callbacks dismiss it.
        showWaitDialog("", false, null);

        String url;
        Map<String, String> params = new HashMap<>();

        // Editing sends paper_id as well. All other parameters are the same for both endpoints.
        if (mIsEdit) {
            url = "http://app.workplace.example/apis/paper/edit-paper01";
            params.put("paper_id", mId);
        } else {
            url = "http://app.workplace.example/apis/paper/add-paper01";
        }

        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("paper_type", citifify_borrow_id);
        params.put("user_time", starttime);
        params.put("return_time", endtime);
        params.put("remark", remark);

        ((PostFormBuilder)OkHttpUtils.post().url(url)).params(params).build().execute(new StringCallback() {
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
                    // The code is compared with the SUCCESS_CODE string resource. On success,
                    // "finish" is posted, plus "approve_finish" when editing, and the screen
                    // closes. The server message is toasted in every case. A response that is not
                    // a JSON object shows the server_error toast instead.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        EventBus.getDefault().post("finish");
                        if (mIsEdit) {
                            EventBus.getDefault().post("approve_finish");
                        }
                        finish();
                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception exception) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * 显示选择类型的菜单
     */
    private void showCitifityBorrow() {
        // The dialog is shown before its window is configured, because the content view is set on
        // the window afterwards. It is anchored at the bottom and spans the full device width.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        // The array order defines the ids sent to the server, since each id is the item's position
        // + 1.
        final String citifity[] = new String[]{"营业执照", "税务登记证", "组织机构代码证", "法人身份证"};
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, citifity));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvCitififyBorrow.setText(citifity[position]);
                // For example, tapping the third item (position 2) shows that name and stores "3".
                citifify_borrow_id = (position + 1) + "";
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
     * 退出提示
     */

    private void leave() {
        // Button position 1, the second label, finishes the activity. The other button and a
        // cancel only dismiss the dialog.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {

                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        if (position == 1) {//离开
                            finish();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }
                , true, true, null);
    }


    /**
     * The back key goes through the same confirmation instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        leave();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, and any request code other than SELECT_APPROVE_FLOW is
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        // The flow name is shown on screen, and its id is kept for submit to send
                        // as node_name_id.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
            }
        }
    }
}
