/*
 * Shows one application loaded from the server, along with its approval flow, and lets the viewer
 * approve, reject, edit or delete it. onCreate reads the company and user ids from preferences and
 * prepares the flow list. initView then reads the intent extras, and loadData posts those ids; on
 * success setData fills the views and chooses which action bar to show from status, the incoming
 * flag and whether the applicant name matches the stored user name. The buttons open other screens
 * and pass the ids along. An "approve_finish" string posted on EventBus triggers a reload, and
 * mResult keeps the raw result JSON for the edit screen.
 */
package com.talvalor.office.activity.work.approve;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreatePositiveApplyActivity;
import com.talvalor.office.adapter.ApproveFlowAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ApproveDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PositiveApplyDetailActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_error)
    TextView mTvError;
    @Bind(R.id.tv_look_error_detial)
    TextView mTvLookErrorDetial;
    @Bind(R.id.rl_error)
    RelativeLayout mRlError;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_apply_name)
    TextView mTvApplyName;
    @Bind(R.id.tv_position)
    TextView mTvPosition;
    @Bind(R.id.tv_position_name)
    TextView mTvPositionName;
    @Bind(R.id.tv_apply_time)
    TextView mTvApplyTime;
    @Bind(R.id.view_01)
    View mView01;
    @Bind(R.id.tv_document)
    TextView mTvDocument;
    @Bind(R.id.tv_document_no)
    TextView mTvDocumentNo;
    @Bind(R.id.tv_time01)
    TextView mTvTime01;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    @Bind(R.id.tv_01)
    TextView mTv01;
    @Bind(R.id.tv_reason)
    TextView mTvReason;
    @Bind(R.id.view_02)
    View mView02;
    @Bind(R.id.tv_approval_result)
    TextView mTvApprovalResult;
    @Bind(R.id.rl_gogn)
    RelativeLayout mRlGogn;
    @Bind(R.id.rv_approve)
    RecyclerView mRvApprove;
    @Bind(R.id.sc)
    ScrollView mSc;
    @Bind(R.id.tv_delete)
    TextView mTvDelete;
    @Bind(R.id.view)
    View mView;
    @Bind(R.id.tv_change)
    TextView mTvChange;
    @Bind(R.id.ll_go_change)
    LinearLayout mLlGoChange;
    @Bind(R.id.tv_agree)
    TextView mTvAgree;
    @Bind(R.id.tv_disagree)
    TextView mTvDisagree;
    @Bind(R.id.ll_approval)
    LinearLayout mLlApproval;
    /**
     * Company and user ids come from preferences once in onCreate and are sent with every detail
     * request.
     */
    private String mCompany_id;
    private String mUserID;
    private String mFlag;
    /**
     * initView overwrites this initial empty string with the extra, which can be null; only the
     * two workflow ids below are reset to empty.
     */
    private String mItem_id = "";
    private String mWorkflow_id = "";
    private String mWorkflow_node_userid = "";
    private String mType;
    private String mUserid;
    /**
     * Filled by setData from the "is_new" field; null until the first successful load, and
     * forwarded to the opinion screen and used to decide whether delete is offered.
     */
    private String mIs_new;
    /**
     * Raw "result" JSON from the last successful load, handed unchanged to the edit screen.
     */
    private String mResult;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * Replaced by a freshly parsed list on each load that carries a "users" field.
     */
    private List<ApprovalFlowEntity> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_departure_detail);
        ButterKnife.bind(this);
        // Registered before any data loads so a later "approve_finish" event can refresh the
        // screen; onDestroy pairs this with an unregister.
        EventBus.getDefault().register(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvApprove.setLayoutManager(manager);
        mRvApprove.addItemDecoration(new ApproveDecoration(this));
        // Turning off nested scrolling lets the flow list scroll together with the enclosing
        // ScrollView instead of on its own.
        mRvApprove.setNestedScrollingEnabled(false);
        // initView must run before loadData, because the request reads the item and workflow node
        // ids that initView sets.
        initView();
        loadData();
    }

    private void initView() {
        mTvTitle.setText("转正申请详情");
        mFlag = getIntent().getStringExtra("flag");
        mItem_id = getIntent().getStringExtra("item_id");
        mUserid = getIntent().getStringExtra("userid");
        mWorkflow_id = getIntent().getStringExtra("workflow_id");
        mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
        mType = getIntent().getStringExtra("type");
        // Missing workflow extras become empty strings, so the request parameter and the
        // opinion-screen extras never carry null for these two.
        if (mWorkflow_node_userid == null) {
            mWorkflow_node_userid = "";
        }
        if (mWorkflow_id == null) {
            mWorkflow_id = "";
        }
    }

    /**
     * Receives every String posted to the default bus; only "approve_finish" reloads, and any
     * other string is ignored.
     */
    @Subscribe
    public void getEvent(String falg) {
        if (falg.equals("approve_finish")) {
            loadData();
        }
    }

    /**
     * Posts the current user, company, item and workflow node ids, then either fills the screen or
     * shows the empty state.
     */
    private void loadData() {
        // The waiting dialog is dismissed at the start of both callbacks, so it closes whether or
        // not the request succeeds.
        showWaitDialog("", false, null);
        String url = "http://api.host.example/apis/full-member-apply/apply-detail02";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("item_id", mItem_id);
        params.put("work_user_id", mWorkflow_node_userid);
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
                // Anything thrown here, including malformed JSON or an exception inside setData,
                // shows the empty state with a server-error toast, so a partly filled screen is
                // hidden.
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    // The response code is compared as a string with a resource value; any other
                    // code, including a missing one, takes the failure branch and toasts the
                    // server's message.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        mResult = JSONObject.parseObject(response).getString("result");
                        setData(mResult);
                        mSc.setVisibility(View.VISIBLE);
                        mLlEmpty.setVisibility(View.GONE);
                    } else {
                        mSc.setVisibility(View.GONE);
                        mLlEmpty.setVisibility(View.VISIBLE);
                        String message = JSONObject.parseObject(response).getString("message");
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    mSc.setVisibility(View.GONE);
                    mLlEmpty.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Fills the views from the result object and sets which action bar is visible. For example,
     * status "2" with a name equal to the stored user name and is_new "0" shows the change bar,
     * hides delete and its divider, and hides the approval bar.
     */
    private void setData(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        String id = jsonObject.getString("id");
        String node_name_id = jsonObject.getString("node_name_id");
        String head_pic = jsonObject.getString("head_pic");
        String name = jsonObject.getString("name");
        String depart_name = jsonObject.getString("depart_name");
        String created_at = jsonObject.getString("created_at");
        String status = jsonObject.getString("status");
        String error = jsonObject.getString("error");
        String bill_id = jsonObject.getString("bill_id");
        mIs_new = jsonObject.getString("is_new");
        // Despite the variable's name, "users" holds the approval flow array parsed further down.
        String user_id = jsonObject.getString("users");
        String shiyong_time = jsonObject.getString("shiyong_time");
        String end_time = jsonObject.getString("end_time");
        String application_form = jsonObject.getString("application_form");
        // A blank start time hides its view rather than showing empty text.
        if (StringUtils.isBlank(shiyong_time)) {
            mTvStartTime.setVisibility(View.GONE);
        } else {
            mTvStartTime.setVisibility(View.VISIBLE);
            mTvStartTime.setText(shiyong_time);
        }
        if (StringUtils.isBlank(shiyong_time)) {
            mTvEndTime.setVisibility(View.GONE);
        } else {
            mTvEndTime.setVisibility(View.VISIBLE);
            mTvEndTime.setText(end_time);
        }
        // The reason view shows the application_form text and is hidden when that text is blank.
        if (StringUtils.isBlank(application_form)) {
            mTvReason.setVisibility(View.GONE);
        } else {
            mTvReason.setVisibility(View.VISIBLE);
            mTvReason.setText(application_form);
        }
        mTvApplyName.setText(name);
        mTvApplyTime.setText(created_at);
        mTvPositionName.setText(depart_name);
        mTvDocumentNo.setText(bill_id);
        // The avatar path is appended to the server host; the default circle image shows while
        // loading and on failure, and CircleTransform crops the picture to a circle.
        Picasso.with(context)
                .load("http://api.host.example/" + head_pic)
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(mIvIcon);
        // The error banner appears only when the result carries a non-empty error message.
        if (error != null && !TextUtils.isEmpty(error)) {
            mRlError.setVisibility(View.VISIBLE);
            mTvError.setText(error);
        } else {
            mRlError.setVisibility(View.GONE);
        }
        // A new adapter is built over the parsed list on each load; when "users" is absent, the
        // previous adapter and list stay in place.
        if (user_id != null) {
            mList = JSONObject.parseArray(user_id, ApprovalFlowEntity.class);
            ApproveFlowAdapter adapter = new ApproveFlowAdapter(context, mList);
            mRvApprove.setAdapter(adapter);
        }
        // Status "0" (pending) hides the change bar. The approval bar is shown only when the
        // incoming flag is "0" and is_shenpi_ren is "1"; with any other flag its visibility is
        // left unchanged.
        if ("0".equals(status)) {
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            if ("0".equals(mFlag)) {
                String is_shenpi_ren = jsonObject.getString("is_shenpi_ren");
                if ("1".equals(is_shenpi_ren)) {
                    mLlApproval.setVisibility(View.VISIBLE);
                } else {
                    mLlApproval.setVisibility(View.GONE);
                }
            }
        } else if ("1".equals(status)) {
            mTvApprovalResult.setText("同意");
            mLlGoChange.setVisibility(View.GONE);
            mLlApproval.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            mTvApprovalResult.setText("不同意");
            if (jsonObject.getString("name").equals(SharedPutils.getPreferences(context).getUserName())) {
                mLlGoChange.setVisibility(View.VISIBLE);
                if ("0".equals(mIs_new)) {
                    mTvDelete.setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);
                } else {
                    mTvDelete.setVisibility(View.VISIBLE);
                    mView.setVisibility(View.VISIBLE);
                }
                mLlApproval.setVisibility(View.GONE);
            } else {
                mLlGoChange.setVisibility(View.GONE);
                mLlApproval.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Reached through the listeners the view binder attaches; the annotation lists the same six
     * ids.
     */
    @OnClick({R.id.tv_delete, R.id.rl_back, R.id.tv_look_error_detial, R.id.tv_change, R.id.tv_agree, R.id.tv_disagree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                delete();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_look_error_detial:
                showErrorDetial();
                break;
            // Opens the creation screen in edit mode with the raw result JSON; before a successful
            // load mResult is null.
            case R.id.tv_change:
                Intent intent01 = new Intent(PositiveApplyDetailActivity.this, CreatePositiveApplyActivity.class);
                intent01.putExtra("isEdit", true);
                intent01.putExtra("result", mResult);
                startActivity(intent01);
                break;
            // Agree and disagree start the same opinion screen with identical extras, except flag,
            // which is "1" for agree and "0" for disagree; the workflow node user id is sent as
            // "work_name".
            case R.id.tv_agree:
                Intent agreeIntent = new Intent(this, ApprovalOpinionActivity.class);
                agreeIntent.putExtra("flag", "1");
                agreeIntent.putExtra("type", mType);
                agreeIntent.putExtra("applicant_user_id", mUserid);
                agreeIntent.putExtra("applyID", mItem_id);
                agreeIntent.putExtra("work_id", mWorkflow_id);
                agreeIntent.putExtra("work_name", mWorkflow_node_userid);
                agreeIntent.putExtra("is_new", mIs_new);
                startActivity(agreeIntent);
                break;
            case R.id.tv_disagree:
                Intent disIntent = new Intent(this, ApprovalOpinionActivity.class);
                disIntent.putExtra("flag", "0");
                disIntent.putExtra("type", mType);
                disIntent.putExtra("applicant_user_id", mUserid);
                disIntent.putExtra("applyID", mItem_id);
                disIntent.putExtra("work_id", mWorkflow_id);
                disIntent.putExtra("work_name", mWorkflow_node_userid);
                disIntent.putExtra("is_new", mIs_new);
                startActivity(disIntent);
                break;
        }
    }

    /**
     * Shows a single-button notice; both the button and cancelling only dismiss the dialog.
     */
    private void showErrorDetial() {
        showAlertDialog("", getString(R.string.approve_error), new String[]{"我知道了"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * Asks for confirmation with two buttons; only position 1, the second button, deletes, and
     * only when a type was passed in.
     */
    private void delete() {
        showAlertDialog("", getString(R.string.delete_approve), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                if (position == 1) {
                    if (mType != null) {
                        CommonUtils.deleteApprove(mItem_id, mType, PositiveApplyDetailActivity.this);
                    }
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so the bus stops delivering
        // events to this finished activity.
        EventBus.getDefault().unregister(this);
    }

}
