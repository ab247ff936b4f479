/*
 * Lets the user fill in and send an invoice application, either a new one or an edit of an
 * existing one. onCreate reads the company and user ids from shared preferences, then initView
 * picks the mode from the isEdit extra and, when editing, fills the form from the JSON in the
 * result extra. The approval flow comes back from ApprovalProcessActivity and the invoice type
 * from a bottom dialog, each storing an id beside its visible text. submit validates, posts to the
 * add or edit endpoint, and finishes on a success code.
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
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建发票申请
 */
public class CreateBillingApplyActivity extends BaseActivity {


    /**
     * Request code for the approval-flow picker; onActivityResult acts only on this code, and only
     * when the result is RESULT_OK.
     */
    private static final int SELECT_APPROVE_FLOW = 110;


    /**
     * These views are filled in by ButterKnife.bind in onCreate; each id listed here must exist in
     * the inflated layout, or binding fails.
     */
    @Bind( R.id.rl_back )
    RelativeLayout mRlBack;
    @Bind( R.id.tv_title )
    TextView mTvTitle;
    @Bind( R.id.tv_right )
    TextView mTvRight;
    @Bind( R.id.rl_right )
    RelativeLayout mRlRight;
    @Bind( R.id.tv_approval_flow )
    TextView mTvApprovalFlow;
    @Bind( R.id.ll_select_way )
    LinearLayout mLlSelectWay;
    @Bind( R.id.et_invoice_title )
    EditText mEtInvoiceTitle;
    @Bind( R.id.ll_invoice_title )
    LinearLayout mLlInvoiceTitle;
    @Bind( R.id.et_invoice_money )
    EditText mEtInvoiceMoney;
    @Bind( R.id.ll_invoice_money )
    LinearLayout mLlInvoiceMoney;
    @Bind( R.id.tv_invoice_type )
    TextView mTvInvoiceType;
    @Bind( R.id.ll_invoice_type )
    LinearLayout mLlInvoiceType;
    @Bind( R.id.et_ratepayer )
    EditText mEtRatepayer;
    @Bind( R.id.ll_ratepayer )
    LinearLayout mLlRatepayer;
    @Bind( R.id.et_opening_bank )
    EditText mEtOpeningBank;
    @Bind( R.id.ll_opening_bank )
    LinearLayout mLlOpeningBank;
    @Bind( R.id.et_bank_address )
    EditText mEtBankAddress;
    @Bind( R.id.ll_bank_address )
    LinearLayout mLlBankAddress;
    @Bind( R.id.et_bank_account )
    EditText mEtBankAccount;
    @Bind( R.id.ll_bank_account )
    LinearLayout mLlBankAccount;
    @Bind( R.id.et_company_address )
    EditText mEtCompanyAddress;
    @Bind( R.id.ll_company_address )
    LinearLayout mLlCompanyAddress;
    @Bind( R.id.et_company_number )
    EditText mEtCompanyNumber;
    @Bind( R.id.ll_company_number )
    LinearLayout mLlCompanyNumber;
    @Bind( R.id.et_remark )
    EditText mEtRemark;
    /**
     * Both ids are read once from shared preferences in onCreate and sent unchanged with every
     * submission.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * Starts as an empty string, so submit rejects the form until a flow is picked or loaded from
     * edit data; TextUtils.isEmpty treats null the same way, so a missing key in the edit JSON is
     * also rejected.
     */
    private String node_name_id = "";
    /**
     * Code sent as bill_type: "1" or "2" from the type dialog, or the stored bill_type when
     * editing. submit checks the displayed type name, not this value.
     */
    private String invoiceTypeId;

    /**
     * Edit mode changes the title, pre-fills the form, switches the endpoint, adds bill_id, and
     * adds a second EventBus event on success.
     */
    private boolean mIsEdit;
    //    编辑时
    private String mId;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_create_bill_apply );
        // Must follow setContentView, because binding looks views up in the inflated layout;
        // initView then relies on the bound fields.
        ButterKnife.bind( this );

        mCompany_id = SharedPutils.getPreferences( context ).getCompany_id();
        mUserID = SharedPutils.getPreferences( context ).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText( "新建开票申请" );
        mTvRight.setText( "提交" );
        mRlRight.setVisibility( View.VISIBLE );

//       判断是否是编辑
        mIsEdit = getIntent().getBooleanExtra( "isEdit", false );
        // Expects result to hold the bill as a JSON object string. bank_account fills the
        // opening-bank field and bank_number fills the bank-account field, and submit sends those
        // two fields back under the same keys, so an edit round-trips them without swapping.
        if ( mIsEdit ) {
            mTvTitle.setText( "编辑开票申请" );
            String result = getIntent().getStringExtra( "result" );
            JSONObject json_data = JSONObject.parseObject( result );
            node_name_id = json_data.getString( "node_name_id" );
            String node_name = json_data.getString( "node_name" );
            String bill_header = json_data.getString( "bill_header" );
            String bill_money = json_data.getString( "bill_money" );
            String type_name = json_data.getString( "type_name" );
            // Only the type code is kept for sending; type_name is used just for display.
            invoiceTypeId = json_data.getString( "bill_type" );
            String tax_number = json_data.getString( "tax_number" );
            String bank_account = json_data.getString( "bank_account" );
            String bank_address = json_data.getString( "bank_address" );
            String bank_number = json_data.getString( "bank_number" );
            String company_address = json_data.getString( "company_address" );
            String company_mobile = json_data.getString( "company_mobile" );
            String reason = json_data.getString( "remark" );

            // Kept for submit, which sends it as bill_id to the edit endpoint.
            mId = json_data.getString( "id" );

            mTvApprovalFlow.setText( node_name );
            mEtInvoiceTitle.setText( bill_header );
            mEtInvoiceMoney.setText( bill_money );
            mTvInvoiceType.setText( type_name );
            mEtOpeningBank.setText( bank_account );
            mEtRatepayer.setText( tax_number );
            mEtBankAddress.setText( bank_address );
            mEtBankAccount.setText( bank_number );
            mEtCompanyAddress.setText( company_address );
            mEtCompanyNumber.setText( company_mobile );
            mEtRemark.setText( reason );
        }

    }

    /**
     * One handler for the four clickable views; bind wires the same ids to it.
     */
    @OnClick( {R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_invoice_type} )
    public void onClick( View view ) {
        switch ( view.getId() ) {
            case R.id.rl_back:
//                返回
                leave();
                break;
            case R.id.rl_right:
//                提交
                submit();
                break;
            case R.id.ll_select_way:
//               选择审批流程
                Intent intent_approval = new Intent( context, ApprovalProcessActivity.class );
                intent_approval.putExtra( "type", "1" );
                // The picked flow comes back through onActivityResult under SELECT_APPROVE_FLOW.
                startActivityForResult( intent_approval, SELECT_APPROVE_FLOW );
                break;
            case R.id.ll_invoice_type:
//                选择发票类型
                showInvoiceType();
                break;
        }
    }


    /**
     * Reads every field trimmed, so input made only of spaces counts as empty. The checks run in
     * order and stop at the first failure with a single toast: with a flow, title and amount
     * filled but no type chosen, only the invoice-type prompt appears. Remark is the one field
     * sent without a check.
     */
    private void submit() {
        String invoiceTitle = mEtInvoiceTitle.getText().toString().trim();
        String invoiceMoney = mEtInvoiceMoney.getText().toString().trim();
        String invoiceType = mTvInvoiceType.getText().toString().trim();

        String ratepayer = mEtRatepayer.getText().toString().trim();
        String openingBank = mEtOpeningBank.getText().toString().trim();
        String bankAddress = mEtBankAddress.getText().toString().trim();
        String bankAccount = mEtBankAccount.getText().toString().trim();
        String companyAddress = mEtCompanyAddress.getText().toString().trim();
        String companyNumber = mEtCompanyNumber.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();

//        校验参数
        if ( TextUtils.isEmpty( node_name_id ) ) {
            ToastUtil.showToast( context, getString( R.string.please_select_approve_flow ), 0 );
        } else if ( TextUtils.isEmpty( invoiceTitle ) ) {
            ToastUtil.showToast( context, "请输入发票抬头", 0 );
        } else if ( TextUtils.isEmpty( invoiceMoney ) ) {
            ToastUtil.showToast( context, "请输入发票金额", 0 );
        } else if ( TextUtils.isEmpty( invoiceType ) ) {
            ToastUtil.showToast( context, "请选择发票类型", 0 );
        } else if ( TextUtils.isEmpty( ratepayer ) ) {
            ToastUtil.showToast( context, "请输入纳税人识别号", 0 );
        } else if ( TextUtils.isEmpty( openingBank ) ) {
            ToastUtil.showToast( context, "请输入开户行", 0 );
        } else if ( TextUtils.isEmpty( bankAddress ) ) {
            ToastUtil.showToast( context, "请输入银行地址", 0 );
        } else if ( TextUtils.isEmpty( bankAccount ) ) {
            ToastUtil.showToast( context, "请输入银行账号", 0 );
        } else if ( TextUtils.isEmpty( companyAddress ) ) {
            ToastUtil.showToast( context, "请输入公司地址", 0 );
        } else if ( TextUtils.isEmpty( companyNumber ) ) {
            ToastUtil.showToast( context, "请输入公司电话", 0 );
        } else {
//            提交
            showWaitDialog( "", false, null );
            String url = "";
            Map<String, String> params = new HashMap<>();
            // Edit and create share every other parameter; only the endpoint and the extra bill_id
            // differ.
            if ( mIsEdit ) {
//                编辑
                url = "https://app.billing.example/apis/bill/edit-bill01";
                params.put( "bill_id", mId );
            } else {
//                新建
                url = "https://app.billing.example/apis/bill/add-bill01";
            }
            params.put( "user_id", mUserID );
            params.put( "company_id", mCompany_id );
            params.put( "node_name_id", node_name_id );
            params.put( "bill_header", invoiceTitle );
            params.put( "bill_money", invoiceMoney );
            // The type code, not the displayed name, goes to the server.
            params.put( "bill_type", invoiceTypeId );
            params.put( "tax_number", ratepayer );
            params.put( "bank_account", openingBank );
            params.put( "bank_address", bankAddress );
            params.put( "bank_number", bankAccount );
            params.put( "company_address", companyAddress );
            params.put( "company_mobile", companyNumber );
            params.put( "remark", remark );

            // The request runs asynchronously; submit returns at once and the callbacks below
            // handle the outcome.
            OkHttpUtils.post().url( url ).params( params ).build().execute( new StringCallback() {
                @Override
                public void onError( Call call, Exception e, int id ) {
                    dismissDialog();
                    ToastUtil.showToast( context, getString( R.string.net_error ), 0 );
                }

                @Override
                public void onResponse( String response, int id ) {
                    dismissDialog();
                    showLog( response );
                    try {
                        // Success means the code field equals the SUCCESS_CODE string resource. On
                        // success the string finish is posted to EventBus, plus approve_finish
                        // when editing, and the activity closes; the server message is shown as a
                        // toast either way. A body that is not JSON lands in the catch and shows
                        // the server-error toast instead.
                        String code = JSONObject.parseObject( response ).getString( "code" );
                        String msg = JSONObject.parseObject( response ).getString( "message" );
                        if ( getString( R.string.SUCCESS_CODE ).equals( code ) ) {
                            EventBus.getDefault().post( "finish" );
                            if (mIsEdit){
                                EventBus.getDefault().post( "approve_finish" );
                            }
                            finish();
                        }
                        ToastUtil.showToast( context, msg, 0 );
                    } catch (Exception e) {
                        ToastUtil.showToast( context, getString( R.string.server_error ), 0 );
                    }
                }
            } );
        }
    }


    /**
     * Shows a full-width dialog pinned to the bottom of the screen that lists the two invoice
     * types.
     */
    private void showInvoiceType() {
        final AlertDialog dialog = new AlertDialog.Builder( context, R.style.dialog_style ).create();
        // Window attributes and the custom layout are applied after show(), so they replace the
        // content the dialog installs when it is shown.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM; // 显示在屏幕底部
        params.width = DeviceUtil.getdeviceWidth( context ); // 设置宽度为屏幕的宽度
        window.setAttributes( params );
        window.setContentView( R.layout.dialog_wrap_content_layout );

        // List positions map to type codes: index 0 becomes "1" and index 1 becomes "2".
        final String[] invoice_type = new String[]{"增值税专用发票", "增值税普通发票"};

        ListView lv = (ListView) window.findViewById( R.id.lv );
        TextView tv_title = (TextView) window.findViewById( R.id.tv_title );
        tv_title.setText( "选择类型" );

        lv.setAdapter( new ArrayAdapter( context, R.layout.dialog_common_item, R.id.tv_name, invoice_type ) );
        lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                dialog.dismiss();
                mTvInvoiceType.setText( invoice_type[position] );
                // For example, tapping the second entry gives position 1, so invoiceTypeId becomes
                // "2".
                invoiceTypeId = (position + 1) + "";
            }
        } );

        TextView tv_cancel = (TextView) window.findViewById( R.id.tv_cancel );
        // Cancel closes the dialog and leaves any earlier selection unchanged.
        tv_cancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                dialog.dismiss();
            }
        } );
    }

    /**
     * 退出
     */
    private void leave() {
        // Asks before leaving. Only the second button, at position 1, finishes the activity; the
        // first button or cancelling the prompt just closes it and keeps the form.
        showAlertDialog( "", getString( R.string.exit_apply ), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked( Dialog dialog, int position, Object tag ) {
                dialog.dismiss();
                switch ( position ) {
                    case 1:
                        finish();
                        break;
                }
            }

            @Override
            public void onCancelDialog( Dialog dialog, Object tag ) {
                dialog.dismiss();
            }
        }, true, true, null );
    }

    @Override
    public void onBackPressed() {
        // Back goes to the same confirmation instead of calling super, so the back key alone never
        // closes the form.
        leave();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        // Pickers closed without RESULT_OK and other request codes are ignored, and so is a null
        // intent, which leaves the earlier flow in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
//                    选择审批流程
                    if ( data != null ) {
                        // Updates both the visible flow name and the id that submit checks and
                        // sends.
                        mTvApprovalFlow.setText( data.getExtras().getString( "node_name" ) );
                        node_name_id = data.getExtras().getString( "node_name_id" );
                    }
                    break;
            }
        }
    }
}
