/*
 * Shows a form for creating a new payment request, or editing an existing one when the launching
 * intent says so, and sends it to a server. onCreate binds the views, reads the company and user
 * ids from preferences, and fills the form from a JSON extra in edit mode. Pickers set the fund
 * category, payment method and date through bottom dialogs, and the approval flow through a
 * separate screen whose result arrives in onActivityResult. submit checks the fields in a fixed
 * order, posts them as a form, and on success broadcasts events and closes. Back and the back
 * button both go through a confirmation dialog.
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

/**
 * 新建付款申请
 */

public class CreatePayApplyActivity extends BaseActivity {
    /**
     * These fields are assigned by the generated view binder during ButterKnife.bind in onCreate.
     * They are null before that call and after unbind.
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
    @Bind(R.id.tv_fund_type)
    TextView mTvFundType;
    @Bind(R.id.ll_fund_type)
    LinearLayout mLlFundType;
    @Bind(R.id.et_request_money)
    EditText mEtRequestMoney;
    @Bind(R.id.ll_request_money)
    LinearLayout mLlRequestMoney;
    @Bind(R.id.tv_payment_type)
    TextView mTvPaymentType;
    @Bind(R.id.ll_payment_type)
    LinearLayout mLlPaymentType;
    @Bind(R.id.et_payee)
    EditText mEtPayee;
    @Bind(R.id.ll_payee)
    LinearLayout mLlPayee;
    @Bind(R.id.et_opening_bank)
    EditText mEtOpeningBank;
    @Bind(R.id.ll_opening_bank)
    LinearLayout mLlOpeningBank;
    @Bind(R.id.et_money_account)
    EditText mEtMoneyAccount;
    @Bind(R.id.ll_money_account)
    LinearLayout mLlMoneyAccount;
    @Bind(R.id.tv_pay_time)
    TextView mTvPayTime;
    @Bind(R.id.ll_pay_time)
    LinearLayout mLlPayTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    /**
     * Request code used when starting the approval-flow picker. onActivityResult only acts on
     * results that carry this code.
     */
    private final static int SELECT_APPROVE_FLOW = 0x006E;
    private String mCompany_id;
    private String mUserID;
    /**
     * Starts empty so that submit rejects the form until a flow is chosen. It is filled from the
     * picker result or, in edit mode, from the JSON extra.
     */
    private String node_name_id = "";
    /**
     * The payment-method id sent to the server. It is null until the picker or the edit JSON sets
     * it, because submit checks the label text and not this id.
     */
    private String pay_type_id;
    private String fund_tppe_id;
    /**
     * The order matters. The picker sends position plus one as the id, so moving an entry changes
     * the id that is sent.
     */
    private final String[] pay_type = {"银行", "现金", "支付宝", "微信", "不限"};
    /**
     * Also ordered. Ids start at one, and edit mode maps the stored id back into this array by
     * subtracting one.
     */
    private final String[] fund_type = {"薪资及福利", "财务费用", "人事费用", "办公费用", "业务费用", "市场费用", "采购费用", "外包费用", "其他"};
    private boolean mIsEdit;//区分新建付款申请和编辑
    /**
     * Sent as item_id only when editing. It is never set in create mode.
     */
    private String mId;//付款申请的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pay_apply);
        ButterKnife.bind(this);
        // Both ids come from stored preferences and are sent with every submit as user_id and
        // company_id.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建付款申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // If the extra is missing, the screen defaults to create mode, and the defaults set just
        // above are kept.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);

        if (mIsEdit) {
            mTvTitle.setText("编辑付款申请");
            // Expects a JSON object string. Each getString returns null for a missing key, and a
            // null passed to setText leaves that field blank.
            String result = getIntent().getStringExtra("result");
            JSONObject object = JSONObject.parseObject(result);
            // Keeping the existing flow id lets submit pass its approval-flow check without the
            // user picking the flow again.
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            String type_name = object.getString("type_name");
            pay_type_id = object.getString("pay_type");
            fund_tppe_id = object.getString("fund_type");
            String pay_name = object.getString("pay_name");
            String pay_amount = object.getString("pay_amount");
            String receive_side = object.getString("receive_side");
            String opening_bank = object.getString("opening_bank");
            String bank_account = object.getString("bank_account");
            String apply_time = object.getString("apply_time");
            String reason = object.getString("description");
            mId = object.getString("id");

            mTvApprovalFlow.setText(node_name);
            mTvPaymentType.setText(type_name);
            try {
                // fund_type 是从 1 开始的款项类别序号
                int fundIndex = Integer.parseInt(fund_tppe_id) - 1;
                // The range check keeps out-of-range ids such as "0" or "10" from indexing past
                // the array. The label then stays empty, and submit will reject it.
                if (fundIndex >= 0 && fundIndex < fund_type.length) {
                    mTvFundType.setText(fund_type[fundIndex]);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mEtRequestMoney.setText(pay_amount);
            mTvPaymentType.setText(pay_name);
            mEtPayee.setText(receive_side);
            mEtOpeningBank.setText(opening_bank);
            mEtMoneyAccount.setText(bank_account);
            mTvPayTime.setText(apply_time);
            mEtRemark.setText(reason);

        }
    }

    /**
     * One handler serves all six clickable views bound by the binder, and it branches on the view
     * id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_fund_type, R.id.ll_payment_type, R.id.ll_pay_time})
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
                // The type extra is passed on as is to the approval-process screen. The chosen
                // flow comes back through onActivityResult.
                intent_approval.putExtra("type", "4");
                startActivityForResult(intent_approval, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_fund_type:
                showFundType();
                break;
            case R.id.ll_payment_type:
                showPaymentType();
                break;
            case R.id.ll_pay_time:
                // The picker's callback receives only a Date, which is formatted to a four-digit
                // year, two-digit month and two-digit day, and that text is what submit sends as
                // pay_date.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        mTvPayTime.setText(sdf.format(date));
                    }
                });

                break;

        }


    }

    /**
     * Reads the trimmed text of every field first, then checks them one by one. Only the first
     * empty field produces a toast, and nothing is sent.
     */
    private void submit() {
        String fundType = mTvFundType.getText().toString().trim();
        String requestMoney = mEtRequestMoney.getText().toString().trim();
        String paymentType = mTvPaymentType.getText().toString().trim();
        String payee = mEtPayee.getText().toString().trim();
        String openingBank = mEtOpeningBank.getText().toString().trim();
        String moneyAccount = mEtMoneyAccount.getText().toString().trim();
        String payTime = mTvPayTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        // The flow is checked through its id, not its label. The category and payment method are
        // checked through their labels, not their ids.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty((fundType))) {
            ToastUtil.showToast(context, "款项类别不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty((requestMoney))) {
            ToastUtil.showToast(context, "支付金额不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty((paymentType))) {
            ToastUtil.showToast(context, "付款方式不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty((payee))) {
            ToastUtil.showToast(context, "付款方不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty((openingBank))) {
            ToastUtil.showToast(context, "开户行不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty((moneyAccount))) {
            ToastUtil.showToast(context, "银行账号不能为空", Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty((payTime))) {
            ToastUtil.showToast(context, "支付日期不能为空", Toast.LENGTH_SHORT);
        } else {
            // The wait dialog stays until one of the two callbacks dismisses it.
            showWaitDialog("", false, null);
            String url;
            Map<String, String> params = new HashMap<>();
            // The add and edit requests differ only in the URL and the extra item_id. All other
            // parameters are the same.
            if (mIsEdit) {
                url = "http://app.example/apis/pay-apply/edit-apply01";
                params.put("item_id", mId);
            } else url = "http://app.example/apis/pay-apply/add-apply01";

            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            // Sends the numeric ids kept by the pickers or loaded from edit data, not the labels
            // shown on screen.
            params.put("fund_type", fund_tppe_id);
            params.put("pay_amount", requestMoney);
            params.put("pay_type", pay_type_id);
            params.put("receive_side", payee);
            params.put("opening_bank", openingBank);
            params.put("bank_account", moneyAccount);
            params.put("pay_date", payTime);
            params.put("description", remark);

            ((PostFormBuilder) OkHttpUtils
                    .post()
                    .url(url))
                    .params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Network failures keep the activity open with its input intact, so
                            // the user can submit again.
                            dismissDialog();
                            ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissDialog();
                            showLog(response);
                            try {
                                // The response is parsed twice, once for each key. Malformed JSON
                                // throws here and is reported as a server error.
                                String code = JSONObject.parseObject(response).getString("code");
                                String message = JSONObject.parseObject(response).getString("message");
                                // Success is decided by comparing the code to a string resource.
                                // Any other code, null included, keeps the screen open.
                                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                    // The plain string events let other screens listening on the
                                    // default bus react. approve_finish is posted only in edit
                                    // mode.
                                    EventBus.getDefault().post("finish");
                                    if (mIsEdit)
                                        EventBus.getDefault().post("approve_finish");
                                    finish();
                                }
                                // The server's message is shown on both success and failure, after
                                // finish() is called when successful.
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            } catch (Exception e) {
                                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });

        }

    }


    /**
     * Opens a full-width dialog anchored at the bottom, lists the fund categories, and stores the
     * picked one as both a label and an id.
     */
    private void showFundType() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // show() comes before setContentView because AlertDialog installs its own content when
        // first shown, which would replace a layout set earlier.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(layoutParams);
        window.setContentView(R.layout.dialog_common);

        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, fund_type));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvFundType.setText(fund_type[position]);
                // Example: tapping 财务费用 at position 1 stores the id "2", which is the value that
                // edit mode later maps back by subtracting one.
                fund_tppe_id = "" + (position + 1);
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
     * Same dialog pattern as showFundType, but it lists pay_type and fills the payment-method
     * label and id.
     */
    private void showPaymentType() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(layoutParams);
        window.setContentView(R.layout.dialog_common);

        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, pay_type));

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvPaymentType.setText(pay_type[position]);
                // Example: picking 支付宝 at position 2 stores "3".
                pay_type_id = "" + (position + 1);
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
     * Asks for confirmation before closing, so an accidental tap does not discard the form. The
     * button labels are cancel at position 0 and confirm at position 1.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        // Only the confirm button closes the activity. Cancel and dismissing the
                        // dialog leave the form as it is.
                        finish();
                        break;
                }

            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();

            }

        }, true, true, null);
    }

    /**
     * Sends the system back button through the same confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code first, so a cancelled picker changes nothing. Only RESULT_OK
        // results are then matched by request code.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case SELECT_APPROVE_FLOW:
                        if (data != null) {
                            // data.getExtras() can be null even when data is not, so this line
                            // depends on the picker always returning extras.
                            mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                            // Setting the id here is what lets submit pass its first check. A
                            // result without node_name_id puts the id back to null.
                            node_name_id = data.getExtras().getString("node_name_id");
                        }
                        break;
                }
                break;
        }
    }

}
