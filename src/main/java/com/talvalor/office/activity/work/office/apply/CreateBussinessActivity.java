/*
 * Screen for creating or editing an out-of-office request. onCreate reads the company and user ids
 * from stored preferences and fills the form; in edit mode it first loads values from a JSON
 * string passed in the intent. Clicks open an approval-flow picker whose result comes back through
 * onActivityResult, or open date and time pickers that write their formatted values into text
 * views. submit reads those text views back, checks them, and posts them as form parameters to a
 * create or an update endpoint. On a success code it broadcasts EventBus string events and closes
 * the screen.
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

//新建外出申请
public class CreateBussinessActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult for the approval-flow picker; onActivityResult
     * uses it to tell that reply apart.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    @Bind(R.id.rl_back) RelativeLayout mRlBack;
    @Bind(R.id.tv_title) TextView mTvTitle;
    @Bind(R.id.tv_right) TextView mTvRight;
    @Bind(R.id.rl_right) RelativeLayout mRlRight;
    @Bind(R.id.tv_approval_flow) TextView mTvApprovalFlow;
    @Bind(R.id.ll_select_way) LinearLayout mLlSelectWay;
    @Bind(R.id.tv_bussiness_time) TextView mTvBussinessTime;
    @Bind(R.id.ll_bussiness_time) LinearLayout mLlBussinessTime;
    @Bind(R.id.tv_start_time) TextView mTvStartTime;
    @Bind(R.id.tv_sDate) TextView mTvSDate;
    @Bind(R.id.ll_sDate) LinearLayout mLlSDate;
    @Bind(R.id.tv_end_time) TextView mTvEndTime;
    @Bind(R.id.tv_eDate) TextView mTvEDate;
    @Bind(R.id.ll_eDate) LinearLayout mLlEDate;
    @Bind(R.id.et_remark) EditText mEtRemark;

    /**
     * Chosen once from the launching intent; it picks both the title text and whether submit calls
     * the update endpoint with mId.
     */
    private boolean mIsEdit;
    /**
     * Starts empty, so submit refuses to send until a flow is picked in the picker or loaded from
     * the edit payload.
     */
    private String node_name_id = "";
    private String mCompany_id;
    /**
     * Record id, read only in edit mode and sent as the id parameter of the update request.
     */
    private String mId;
    private String mUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_bussiness);
        ButterKnife.bind(this);
        // Both ids are read once at creation and sent with every submit; they are not refreshed if
        // the preferences change later.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建外出申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);

        // Without the isEdit extra the form stays blank for a new request; with it, the result
        // extra must hold a JSON object with the keys read below.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑外出申请");
            String result = getIntent().getStringExtra("result");
            // Each key is read as a string and written into the matching view, so submit later
            // sends these same values back unless the user changes them.
            JSONObject object = JSONObject.parseObject(result);
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            String begin_date = object.getString("begin_date");
            String end_date = object.getString("end_date");
            String out_date = object.getString("out_date");
            String reason = object.getString("reason");
            mId = object.getString("id");
            mTvApprovalFlow.setText(node_name);
            mTvStartTime.setText(begin_date);
            mTvEndTime.setText(end_date);
            mTvBussinessTime.setText(out_date);
            mEtRemark.setText(reason);
        }
    }



    /**
     * One handler serves every clickable view and switches on the view id. The ids listed here
     * must match the cases below and the listeners set up by the view binder.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_bussiness_time,
            R.id.ll_sDate, R.id.ll_eDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;

            case R.id.rl_right:
                submit();
                break;

            case R.id.ll_select_way:
                // Type "18" is passed to the picker as is; the chosen node_name and node_name_id
                // come back in onActivityResult under SELECT_APPROVE_FLOW.
                Intent intent_approval = new Intent(context, ApprovalProcessActivity.class);
                intent_approval.putExtra("type", "18");
                startActivityForResult(intent_approval, SELECT_APPROVE_FLOW);
                break;

            case R.id.ll_bussiness_time:
                //弹出时间选择器
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // The single "d" writes the day of the month without padding, so day 5
                        // appears as 5, not 05. This text is sent unchanged as out_date.
                        SimpleDateFormat sdf =  new SimpleDateFormat("yyyy-MM-d" );
                        mTvBussinessTime.setText(sdf.format(date));
                    }
                });
                break;

            case R.id.ll_sDate:
                //弹出时间选择器
                TimeUtil.timeDialog(context, DateType.TYPE_HM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Only hours and minutes are kept, in 24-hour form, for example 14:05;
                        // submit parses this same pattern to compare start and end.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });

                break;

            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_HM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
        }
    }

    //提交申请
    private void submit() {
        // All values are read back from the views, so whatever the pickers or edit mode last wrote
        // there is what gets sent.
        String starttime = mTvStartTime.getText().toString().trim();
        String endtime = mTvEndTime.getText().toString().trim();
        String bussinessTime = mTvBussinessTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();

        // Checks run in a fixed order and stop at the first failure with one toast: approval flow,
        // out date, start time, then end time.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(mTvBussinessTime.getText().toString())) {
            ToastUtil.showToast(context, "请输入外出日期时间", Toast.LENGTH_SHORT);
            return;
        }else if (TextUtils.isEmpty(starttime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(endtime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
            return;
        } else {
            //比较时间大小
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

            // Both times are parsed with the picker's HH:mm pattern. For example, start 09:30 and
            // end 08:00 give a positive compareTo, so the request is blocked; equal times pass. If
            // parsing throws, the comparison is skipped and the request is still sent.
            try {
                Date startDate = sdf.parse(starttime);
                Date endDate = sdf.parse(endtime);
                if (startDate.compareTo(endDate)>0) {
                    ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                    return;
                }
            } catch (Exception e) {

            }

        }

        // The wait dialog is shown before the request is sent, and both callbacks dismiss it first
        // thing.
        showWaitDialog("", false, null);
        String url;

        Map<String, String> params = new HashMap<>();
        // The update branch adds id. The other parameters below are the same for create and
        // update.
        if (mIsEdit) {
            url = "http://app.office.example/apis/work-out/update01";
            params.put("id", mId);
        } else {
            url = "http://app.office.example/apis/work-out/create01";
        }
        params.put("company_id", mCompany_id);
        params.put("user_id", mUserID);
        params.put("node_name_id", node_name_id);
        params.put("reason", remark);
        params.put("out_date",  bussinessTime);
        params.put("begin_date", starttime);
        params.put("end_date", endtime);

        // Both callbacks call dismissDialog and ToastUtil with this activity's context, so they
        // expect the activity to still be alive when the reply comes back.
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
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Only an exact match with the SUCCESS_CODE string counts as success. It posts
                    // "finish" for any EventBus subscribers, adds "approve_finish" when editing,
                    // and closes the screen.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        EventBus.getDefault().post("finish");
                        if (mIsEdit) {
                            EventBus.getDefault().post("approve_finish");
                        }
                        finish();
                    }
                    // The server's message is shown whether or not the code matched, so a rejected
                    // request keeps the form open and shows why.
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    // Any failure to parse the reply as JSON with these keys ends here, with a
                    // generic server error toast.
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });

    }
    /**
     * 退出前确认
     */
    private void leave() {
        // Button index 1 is the second label, 确定, which confirms leaving; index 0 or cancelling
        // the dialog only closes the dialog.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                if (position == 1) finish();
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        // Sends the system back action through the same confirmation as the on-screen back button,
        // so the form cannot be dropped without a prompt.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a code other than RESULT_OK and is ignored, so an earlier
        // selection stays in place.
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
