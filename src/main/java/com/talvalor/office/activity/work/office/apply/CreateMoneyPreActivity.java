/*
 * Form screen that creates or edits a cash advance request and posts it to a server. onCreate
 * reads the company and user ids from shared preferences, then initView leaves the form empty or,
 * when the intent carries isEdit, fills it from the JSON in the "result" extra and keeps the
 * record id. Clicks open the approval flow picker (its choice returns through onActivityResult), a
 * bottom list dialog for the use type, or a date picker. submit checks the required fields and
 * sends a form POST whose endpoint and extra id depend on mIsEdit. The header back button and the
 * system back key both go through a confirm dialog before finishing.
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

public class CreateMoneyPreActivity extends BaseActivity {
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
    @Bind(R.id.tv_money_use)
    TextView mTvMoneyUse;
    @Bind(R.id.ll_money_use)
    LinearLayout mLlMoneyUse;
    @Bind(R.id.et_request_money)
    EditText mEtRequestMoney;
    @Bind(R.id.ll_request_money)
    LinearLayout mLlRequestMoney;
    @Bind(R.id.tv_repayment_time)
    TextView mTvRepaymentTime;
    @Bind(R.id.ll_repayment_time)
    LinearLayout mLlRepaymentTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    /**
     * Request code that links the ApprovalProcessActivity launch in onClick to its branch in
     * onActivityResult.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Type code sent as "type": the 1-based position chosen in the use dialog, or the "type" field
     * of the edit JSON; it stays null until one of these sets it.
     */
    private String mMoneyUseType;
    private String mUserID, mCompany_id;
    /**
     * submit refuses to send while this is empty, so the empty default blocks submission until a
     * flow is picked or loaded from the edit data.
     */
    private String node_name_id = "";
    /**
     * Decides the title, the endpoint, whether "id" is sent and whether "approve_finish" is posted
     * after success.
     */
    private boolean mIsEdit;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_moneypre);
        // Binding must follow setContentView so the views exist, and precede initView, which
        // writes to them.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建现金预支申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // A missing extra reads as false, so a plain launch gives the create form.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑现金预支申请");
            String result = getIntent().getStringExtra("result");
            // Edit mode needs the "result" extra to hold a JSON object; keys missing from it come
            // back from getString as null.
            JSONObject object = JSONObject.parseObject(result);
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            mMoneyUseType = object.getString("type");
            String type_name = object.getString("type_name");
            String need_money = object.getString("need_money");
            String repay_date = object.getString("repay_date");
            String reason = object.getString("description");
            // Kept only for the edit request, which sends it as "id".
            mId = object.getString("id");


            mTvApprovalFlow.setText(node_name);
            mTvMoneyUse.setText(type_name);
            mEtRequestMoney.setText(need_money);
            mTvRepaymentTime.setText(repay_date);
            mEtRemark.setText(reason);
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_money_use, R.id.ll_repayment_time})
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
                // The picker receives "2" as its "type" extra; the chosen flow comes back under
                // SELECT_APPROVE_FLOW.
                intent_approval.putExtra("type", "2");
                startActivityForResult(intent_approval, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_money_use:
                showMoneyTypeDialog();
                break;
            case R.id.ll_repayment_time:
                // The picker is limited to year, month and day; the chosen date is shown as
                // four-digit year, month and day joined by hyphens, and submit sends exactly that
                // text as repay_date.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        mTvRepaymentTime.setText(sdf.format(date));
                    }
                });
                break;
            default:
                break;
        }
    }

    private void showMoneyTypeDialog() {
        // The dialog is shown before its window is changed; bottom gravity and full device width
        // place it along the bottom edge, and setContentView swaps the default content for the
        // shared list layout.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        // The order of this array defines the type codes: the item at index i is sent as i+1.
        final String[] money_use = {"差旅费", "业务费", "周转费", "其他"};
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");

        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, money_use));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The array is effectively final, so the listener reads the same labels the
                // adapter shows.
                mTvMoneyUse.setText(money_use[position]);
                // Java evaluates this left to right, adding integers first and then appending the
                // empty string, so tapping the third item (position 2) yields "3", not "21".
                mMoneyUseType = position+1+"";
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

    private void submit() {
        // Besides the approval flow only these three values are required; the remark may be empty
        // and is then sent as an empty string.
        String moneyUse = mTvMoneyUse.getText().toString().trim();
        String requestMoney = mEtRequestMoney.getText().toString().trim();
        String repaymentTime = mTvRepaymentTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        // The checks run in this order, and only the first one that fails shows a toast; nothing
        // is sent in that case.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(moneyUse)) {
            ToastUtil.showToast(context, "现金用途不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(requestMoney)) {
            ToastUtil.showToast(context, "所需金额不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(repaymentTime)) {
            ToastUtil.showToast(context, "还款日期不能为空", Toast.LENGTH_SHORT);
        } else {
            // The wait dialog opened here is closed by both onError and onResponse, so every
            // request outcome dismisses it.
            showWaitDialog("", false, null);
            String url;
            Map<String, String> params = new HashMap<>();
            // Editing uses a different endpoint and adds the record id; all other parameters are
            // the same for both modes.
            if (mIsEdit) {
                url = "http://app.office.example/apis/cash-advance/edit-cash-addvance01";
                params.put("id", mId);
            } else {
                url = "http://app.office.example/apis/cash-advance/create-cash-advance01";
            }
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            params.put("type", mMoneyUseType);
            params.put("need_money", requestMoney);
            params.put("repay_date", repaymentTime);
            params.put("description", remark);
            OkHttpUtils.post().url(url)
                    .params(params)
                    .build().execute(new StringCallback() {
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
                        // Any failure while reading the body, including a body that yields no
                        // object, ends in the catch branch and shows the server error toast.
                        String code = JSONObject.parseObject(response).getString("code");
                        String message = JSONObject.parseObject(response).getString("message");
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            // Posted through EventBus to any subscribed screens; edit mode
                            // additionally posts "approve_finish" before this activity closes.
                            EventBus.getDefault().post("finish");
                            if (mIsEdit) {
                                EventBus.getDefault().post("approve_finish");
                            }
                            finish();
                        }
                        // The server's message is shown for every parsed response, on success
                        // after finish() has been called and on any other code while the form
                        // stays open for another try.
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    } catch (Exception e) {
                        ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    private void leave() {
        // Button index 1 is the second label, and only it finishes the activity; index 0 and
        // cancelling the dialog just close it.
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
        // Routing the system back key through leave means back never closes the form without the
        // confirm dialog.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as leaving the picker without choosing, keeps the
        // current flow.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        // Both the shown name and the id come from the returned extras; the id is
                        // what submit checks and sends as node_name_id.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
            }
        }
    }

}
