/*
 * Runs the screen for filing or editing an application for compensatory rest time. onCreate reads
 * the company and user ids from preferences, fills the form (in edit mode from a JSON string in
 * the intent) and fetches the user's remaining rest hours into mTime. The user picks an approval
 * flow through a separate activity, start and end times through a date picker, and the unit
 * through a bottom list dialog; these write into the form views and into node_name_id and type.
 * submit checks those values against mTime, sends them as query parameters to the add or edit
 * endpoint, then signals other screens over EventBus and closes.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

public class CreateRestActivity extends BaseActivity {
    /**
     * Request code that ties the approval-flow picker launched from onClick to its result in
     * onActivityResult.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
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
    @Bind(R.id.et_rest_time)
    EditText mEtRestTime;
    @Bind(R.id.tv_time_unit)
    TextView mTvTimeUnit;
    @Bind(R.id.rl_rest_unit)
    RelativeLayout mRlRestUnit;
    @Bind(R.id.ll_rest_time)
    LinearLayout mLlRestTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.tv_rest_time)
    TextView mTvRestTime;
    private String mCompany_id;
    private String mUserID;
    /**
     * Stays empty until a flow is picked or loaded in edit mode, and submit refuses to send while
     * it is empty.
     */
    private String node_name_id = "";
    //调休类型 1/小时  2/天
    private String type = "1";
    /**
     * Remaining rest hours as text from the server. It stays empty if the load fails, and submit
     * then skips its numeric and upper-bound checks.
     */
    private String mTime="";
    /**
     * Unit labels indexed by type minus one: type "1" shows strings[0] and type "2" shows
     * strings[1].
     */
    private String[] strings={"小时","天数"};
    /**
     * Item id used only in edit mode, where it is sent as the id parameter.
     */
    private String mId;
    private boolean mIsEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_rest);
        // Binding must follow setContentView so the required lookups find the layout. It must also
        // come before initView and loadRestTime, which write into the bound views.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        loadRestTime();
    }
    /**
     * Fetches the remaining rest time for the current user and company and shows it as a sentence
     * with the number highlighted. The reply arrives asynchronously, so submit can run before
     * mTime is set.
     */
    private void loadRestTime() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        OkHttpUtils.get().url("http://app.backend.example/apis/days-off/reset").params(params).build().execute(new StringCallback() {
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

                    mTime = JSONObject.parseObject(response).getString("result");
                    // With result "12" there are three characters before the number, so the span
                    // from 3 to 3 + 2 = 5 colours exactly the two digits.
                    SpannableString resttime=new SpannableString("你还有"+mTime+"个小时可以调休!");
                    resttime.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_theme_color)),3,mTime.length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
                    mTvRestTime.setText(resttime);
                } catch (Exception e) {
                    // A missing or malformed response ends here with the server-error toast. This
                    // includes a null result, which makes the length call above throw.
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }

            }
        });
    }
    private void initView() {
        // Defaults for a new application; the title is replaced below in edit mode.
        mTvTitle.setText("新建调休申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // Edit mode is chosen by the caller through the isEdit extra; without it the form starts
        // empty with type "1".
        mIsEdit=getIntent().getBooleanExtra("isEdit",false);
        if (mIsEdit){
            mTvTitle.setText("编辑调休申请");

            // The result extra holds the existing application as JSON. Its fields prefill the form
            // and overwrite node_name_id, type and mId, so submit sends them again.
            String result = getIntent().getStringExtra("result");
            JSONObject jsonObject = JSONObject.parseObject(result);
            node_name_id = jsonObject.getString("node_name_id");
            String node_name = jsonObject.getString("node_name");
            type = jsonObject.getString("type");
            String start_time = jsonObject.getString("begin_date");
            String end_time = jsonObject.getString("end_date");
            String time = jsonObject.getString("time");
            String reason = jsonObject.getString("reason");
            mId = jsonObject.getString("item_id");
            mTvApprovalFlow.setText(node_name);
            mTvStartTime.setText(start_time);
            mTvEndTime.setText(end_time);
            mEtRestTime.setText(time);
            mEtRemark.setText(reason);
            // For type "2", i is 2 and the label shown is strings[1].
            int i = Integer.parseInt(type);
            if (i>=0){
                try {
                    mTvTimeUnit.setText(strings[Integer.parseInt(type)-1]);
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Single handler for all six clickable views, dispatching on the view id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_sDate, R.id.ll_eDate, R.id.rl_rest_unit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                // The chosen flow comes back through onActivityResult under SELECT_APPROVE_FLOW.
                Intent intent_approval = new Intent(context, ApprovalProcessActivity.class);
                intent_approval.putExtra("type", "20");
                startActivityForResult(intent_approval, SELECT_APPROVE_FLOW);
                break;
            case R.id.rl_rest_unit:
                showTypeDialog();
                break;
            case R.id.ll_sDate:
                // The picker works in year, month, day, hour and minute. The chosen date is
                // written as text into the start field, which submit later reads back.
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast; only when all of
     * them pass is the request sent.
     */
    private void submit() {
        String starttime = mTvStartTime.getText().toString().trim();
        String endtime = mTvEndTime.getText().toString().trim();
        String resttime = mEtRestTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();


        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
        }else if (TextUtils.isEmpty(resttime)){
            ToastUtil.showToast(context, "请输入调休时间", Toast.LENGTH_SHORT);
        }else if (!TextUtils.isEmpty(mTime) && !isNumber(resttime)){
            ToastUtil.showToast(context, "请输入调休时间", Toast.LENGTH_SHORT);
        }else if (!TextUtils.isEmpty(mTime) && Double.parseDouble(resttime)>Double.parseDouble(mTime)){
            ToastUtil.showToast(context, "申请调休时间不能超过剩余调休时间", Toast.LENGTH_SHORT);
        }else if (TextUtils.isEmpty(starttime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(endtime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
        } else {
            //比较时间大小
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date startDate = sdf.parse(starttime);
                Date endDate = sdf.parse(endtime);
                // Only a start strictly after the end is rejected, so equal times pass. The return
                // keeps the wait dialog from being shown.
                if (startDate.compareTo(endDate) > 0) {
                    ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                    return;
                }
            } catch (Exception e) {

            }
            // The wait dialog stays up until one of the two callbacks dismisses it.
            showWaitDialog("", false, null);
            String url;
            Map<String, String> params = new HashMap<>();
            // Edit mode targets a different endpoint and adds the existing item id; every other
            // parameter is the same in both modes.
            if (mIsEdit){
                url="http://app.backend.example/apis/days-off/edit-reset02";
                params.put("id", mId);
            }else {
                url="http://app.backend.example/apis/days-off/add-days-off02";
            }
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            params.put("begin_date", starttime);
            params.put("end_date", endtime);
            params.put("time", resttime);
            params.put("reason", remark);
            // type is "1" for hours or "2" for days, set by initView or by the unit dialog.
            params.put("type", type);
            OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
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
                        // On the success code, other screens receive a "finish" event, and in edit
                        // mode also "approve_finish", before this activity closes.
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            EventBus.getDefault().post("finish");
                            if (mIsEdit){
                                EventBus.getDefault().post("approve_finish");

                            }

                            finish();
                        }
                        // The server message is shown whether or not the code matched, so a
                        // failure keeps the form open and shows the server's explanation.
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    } catch (Exception e) {
                        ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    }

                }
            });
        }
    }

    /**
     * Accepts anything Double.parseDouble accepts, such as "1.5" or "-2"; an empty string returns
     * false.
     */
    private boolean isNumber(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Shows the unit choices as a full-width list anchored to the bottom of the screen.
     */
    private void showTypeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The window is changed after show, so the layout set below replaces the content the
        // dialog installed when it was shown.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_wrap_content_layout);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name,
                strings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                mTvTimeUnit.setText(strings[position]);
                // Position 0 gives type "1" (hours) and position 1 gives "2" (days), matching the
                // minus-one offset used in initView.
                type = (position + 1) + ""; //调休类型 1/小时  2/天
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
     * Asks for confirmation before closing. The buttons are passed as cancel then confirm, so
     * position 1 is confirm, and only that button finishes the activity.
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
        // Back goes through the same confirmation, so the form is never dropped without asking.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without data leaves the current flow unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        String node_name = data.getExtras().getString("node_name");
                        mTvApprovalFlow.setText(node_name);
                        // Storing the id is what lets submit pass its first check; the name is
                        // only displayed.
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
            }
        }
    }
}
