/*
 * Screen for creating or editing a vehicle-use request. onCreate reads the company and user ids
 * from shared preferences, binds the views and fills the form, taking values from an intent JSON
 * string in edit mode. It then fetches the selectable vehicles into carList. The user picks an
 * approval flow in another activity, a vehicle from a bottom dialog over carList, and start and
 * end times from pickers; these land in node_name_id, mId and the two time views. submit validates
 * those values and posts them as a form to a create or update endpoint chosen by mIsEdit.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.ApplyCarInfoEntity;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateCarApplyActivity extends BaseActivity {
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
    @Bind(R.id.tv_car)
    TextView mTvCar;
    @Bind(R.id.ll_car)
    LinearLayout mLlCar;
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
     * Stays empty until a flow is picked or loaded for editing; submit refuses to send while it is
     * empty.
     */
    private String node_name_id = "";//审批流程id
    private String mCompany_id;
    private String mUserID;
    /**
     * Request code for the approval-flow picker, matched in onActivityResult to read the chosen
     * flow back.
     */
    private static final int SELECT_APPROVE_FLOW = 110;//审批流程
    /**
     * Vehicle id sent by submit. It starts as the intent's id extra, is replaced by the stored
     * vehicle id in edit mode, and is replaced again by a pick from the dialog. submit requires it
     * to be non-null.
     */
    private String mId;
    private boolean mIsEdit;
    /**
     * Id of the record being edited; it is set and sent only when mIsEdit is true.
     */
    private String mItem_id;

    /**
     * Filled by loadData and read by the vehicle dialog; until the response arrives, the dialog
     * shows an empty list.
     */
    private List<ApplyCarInfoEntity.ResultBean> carList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_car_apply);
        // The preference ids are read before loadData runs, because its request sends them.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // Binding must come before initVIew, which writes into the bound views.
        ButterKnife.bind(this);
        initVIew();
        loadData();
    }

    /**
    * @Details 初始化控件
    */
    private void initVIew() {
        mTvTitle.setText("新建车辆申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        mId = getIntent().getStringExtra("id");
        // A caller may preselect a vehicle by passing its id and display name; both extras are
        // optional.
        String car_name = getIntent().getStringExtra("car_name");
        if (car_name != null) {
            mTvCar.setText(car_name);
        }
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            //为编辑状态，接受数据初始化
            mTvTitle.setText("编辑车辆申请");
            // Edit mode expects a result extra holding a JSON object for the stored request. The
            // flow id, vehicle id and record id read from it are what submit sends later.
            String result = getIntent().getStringExtra("result");
            JSONObject object = JSONObject.parseObject(result);
            node_name_id = object.getString("node_name_id");//审批流程id
            String node_name = object.getString("node_name");//审批流程名称
            String chepai = object.getString("chepai");//车牌号
            String xinghao = object.getString("xinghao");//车型号
            // Overwrites any id extra read above.
            mId = object.getString("che_id");
            String start_time = object.getString("start_time");
            String end_time = object.getString("end_time");
            String reason = object.getString("remark");
            mItem_id = object.getString("id");

            mTvApprovalFlow.setText(node_name);
            // Shows the plate then the model with no separator, unlike the model (plate) form that
            // the vehicle dialog writes.
            mTvCar.setText(chepai +xinghao);
            // Stored times are shown as they are, and submit reads them back unchanged unless the
            // user picks new ones.
            mTvStartTime.setText(start_time);
            mTvEndTime.setText(end_time);
            mEtRemark.setText(reason);
        }
    }

    /**
    * @Details 获取可选车辆列表
    */
    private void loadData() {
        // Sends the user and company ids as query parameters; the reply's result field is parsed
        // as an array of vehicle entries.
        OkHttpUtils.get()
                .url("http://app.demo-office.example/apis/car/gain-apply")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(CreateCarApplyActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String result = JSONObject.parseObject(response).getString("result");
                            List<ApplyCarInfoEntity.ResultBean> carInfoBeen = JSON.parseArray(result, ApplyCarInfoEntity.ResultBean.class);
                            // Appends to carList; loadData is called only from onCreate, so the
                            // list is filled once per screen.
                            carList.addAll(carInfoBeen);
                        } catch (Exception e) {
                            // Any exception while parsing or appending lands here, shows the
                            // server-error toast and leaves carList as it was.
                            Toast.makeText(CreateCarApplyActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way,R.id.ll_car, R.id.ll_sDate, R.id.ll_eDate})
    public void onClick(View view) {
        // The generated binder routes the six annotated views here, and the branch is picked by
        // the clicked view's id.
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;

            case R.id.ll_select_way:
                //选择审批流程
                Intent intent_approval = new Intent(context, ApprovalProcessActivity.class);
                // The flow picker receives type 16, and its reply comes back through
                // onActivityResult under SELECT_APPROVE_FLOW.
                intent_approval.putExtra("type","16");
                startActivityForResult(intent_approval, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_car://选择车辆
                showTypeDialog();

                break;
            case R.id.ll_sDate://选择开始时间
                // The picker reports a date to the minute. Only the formatted text is kept, in the
                // start-time view, and submit parses it back from there.
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;

            case R.id.ll_eDate://选择结束时间
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        // Mirrors the start branch but writes the end-time view.
                        mTvEndTime.setText(sdf.format(date));
                    }
                });

                break;
        }
    }

    /**
    * @Details 提交
    */
    private void submit() {
        //获取输入各项信息
        String remark = mEtRemark.getText().toString().trim();
        // Times come from the text views, so they hold either a picker's output or the edit-mode
        // prefill.
        String startTime = mTvStartTime.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();

        //非空判断
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(this,"审批流程未选择",Toast.LENGTH_SHORT);
            return;
        }
        // Checks run in the order flow, vehicle, times; the first one that fails shows its toast
        // and returns before any request is made.
        if (mId==null) {
            ToastUtil.showToast(this,"车辆未选择",Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast(this,"未选择时间",Toast.LENGTH_SHORT);
            return;
        }

        //判断开始时间不能晚于结束时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date startDate = null;
        Date endDate = null;
        try {
            startDate = sdf.parse(startTime);
            endDate = sdf.parse(endTime);
            // compareTo above zero means the start is strictly later: equal times pass, and a
            // start of 10:00 against an end of 09:30 on the same day is rejected.
            if (startDate.compareTo(endDate) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {
            // If either time fails to parse, the exception is only printed and submission goes on
            // without the order check.
            e.printStackTrace();
        }

        // The wait dialog shown here is dismissed in both request callbacks.
        showWaitDialog("", false, null);
        String url;
        Map<String, String> params = new HashMap<String, String>();
        // An edit sends the vehicle as car_id and the record as id; a new request sends the
        // vehicle as id.
        if (mIsEdit) {
            url = "http://app.demo-office.example/apis/car/update-apply";
            params.put("car_id", mId);
            params.put("id", mItem_id);
        } else {
            url = "http://app.demo-office.example/apis/car/apply-car";
            params.put("id", mId);
        }

        // These fields are sent to both endpoints.
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("start_time", startTime);
        params.put("end_time", endTime);
        params.put("remark", remark);

        ((PostFormBuilder) OkHttpUtils
                .post()
                .url(url))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(CreateCarApplyActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        // The server's message is toasted whether or not the code matches the
                        // success code.
                        String message = JSONObject.parseObject(response).getString("message");
                        String code = JSONObject.parseObject(response).getString("code");
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            // On success, "finish" is posted on the default EventBus, plus
                            // "approve_finish" when editing, before this screen closes.
                            EventBus.getDefault().post("finish");
                            if(mIsEdit){
                                EventBus.getDefault().post("approve_finish");
                            }
                            finish();
                        }
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                });
    }

    private void showTypeDialog() {
        // The dialog is shown first, then its window is set to sit at the bottom, span the device
        // width and use the common list layout.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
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
        // The adapter is given carList itself, so a row position indexes the same entry the click
        // handler reads.
        CarListAdapter carListAdapter = new CarListAdapter(context, carList);
        lv.setAdapter(carListAdapter);
        lv.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                ApplyCarInfoEntity.ResultBean bean = carList.get(position);
                // Shows the model with the plate in parentheses and stores the entry's id as the
                // vehicle that submit sends.
                mTvCar.setText(bean.getXinghao() + "("+bean.getChepai()+")");
                mId = bean.getId();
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
    * @Details 返回
    */
    private void leave() {
        // Only the second button (position 1) closes the screen; the first button and cancelling
        // the dialog just dismiss it.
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
        // Back goes through the same confirmation, and super is not called, so pressing back alone
        // never closes the screen.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the chosen flow unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        // The picker returns the flow's display name and id as extras; the id is
                        // what submit's non-empty check reads.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
            }
        }
    }
}
