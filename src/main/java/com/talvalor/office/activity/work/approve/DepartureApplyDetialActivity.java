/*
 * Shows one resignation application and lets its applicant or approver act on it. onCreate reads
 * the company and user ids from stored preferences and the item and workflow ids from the
 * launching intent, then loadData posts them to the server. On success the JSON result is kept in
 * mResult, and setData fills the text fields, the approval-flow list and the action bars based on
 * the returned status and flags. The button handler opens the approve/reject screen or the edit
 * screen, or confirms a deletion. An "approve_finish" event on EventBus triggers loadData again,
 * so the screen refreshes after an approval elsewhere.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateDepartureApplyActivity;
import com.talvalor.office.adapter.ApproveFlowAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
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

/**
 * desc:离职申请 详情页
 */

public class DepartureApplyDetialActivity extends BaseActivity {


    /**
     * Fields filled by ButterKnife.bind in onCreate. They must keep package or wider access so the
     * binder can assign them.
     */
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_apply_name)
    TextView mTvApplyName;
    @Bind(R.id.tv_position_name)
    TextView mTvPositionName;
    @Bind(R.id.tv_apply_time)
    TextView mTvApplyTime;
    @Bind(R.id.tv_error)
    TextView mTvError;
    @Bind(R.id.tv_look_error_detial)
    TextView mTvLookErrorDetial;
    @Bind(R.id.rl_error)
    RelativeLayout mRlError;
    @Bind(R.id.tv_document)
    TextView mTvDocument;
    @Bind(R.id.tv_document_no)
    TextView mTvDocumentNo;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.view)
    View mView;
    /**
     * The "flag" extra from the caller. Only the value "0" lets setData show the agree/disagree
     * bar.
     */
    private String mFlag;
    private String mItem_id = "";//上一个页面传递过来的id
    private String mUserid;//申请人id
    private List<ApprovalFlowEntity> mList = new ArrayList<>();
    private String mWorkflow_id = "";//审批id
    /**
     * The "workflow_node_userid" extra, sent as work_user_id when loading and passed on as
     * work_name to the approval screen.
     */
    private String mWorkflow_node_userid = "";
    private String mCompany_id;
    private String mUserID;
    @Bind(R.id.tv_time01)
    TextView mTvTime01;
    @Bind(R.id.view_01)
    View mView01;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    @Bind(R.id.tv_dimission_type)
    TextView mTvDimissionType;
    @Bind(R.id.tv_dimission_reason)
    TextView mTvDimissionReason;
    @Bind(R.id.tv_reason)
    TextView mTvReason;
    @Bind(R.id.view_02)
    View mView02;
    @Bind(R.id.tv_thing)
    TextView mTvTthing;
    @Bind(R.id.ll)
    LinearLayout mLl;
    @Bind(R.id.tv_approval_result)
    TextView mTvApprovalResult;
    @Bind(R.id.rl_gogn)
    RelativeLayout mRlGogn;
    @Bind(R.id.tv_position)
    TextView mTvPosition;
    @Bind(R.id.rv_approve)
    RecyclerView mRvApprove;
    @Bind(R.id.sc)
    ScrollView mSc;
    @Bind(R.id.tv_delete)
    TextView mTvDelete;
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
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * Raw "result" JSON from the last successful load. It is handed to the edit screen unchanged
     * when the applicant chooses to modify and reapply.
     */
    private String mResult;
    private String mRuzhi_time;
    private String mType;
    private String mLizhi_time;
    private String mLizhi_type;
    private String mIs_new;
    private String mOther_type;
    private String mLizhi;
    private String mLizhi_other;

    /**
     * The content view must be set before ButterKnife.bind so the ids resolve. The RecyclerView is
     * configured before loadData because setData attaches its adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimission_detail);
        ButterKnife.bind(this);
        // Registers for getEvent. It is matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Sent as user_id and company_id in every load request.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvApprove.setLayoutManager(manager);
        mRvApprove.addItemDecoration(new ApproveDecoration(this));
        // With nested scrolling off, the approval list does not scroll on its own and moves with
        // the page around it.
        mRvApprove.setNestedScrollingEnabled(false);
        
        // initView must run first: loadData reads mItem_id and mWorkflow_node_userid, which are
        // set there from the intent.
        initView();
        loadData();
    }

    /**
     * desc:初始化view
     */
    private void initView() {
        mTvTitle.setText("离职申请详情");
        // Any of these extras is null when the caller did not supply it.
        mFlag = getIntent().getStringExtra("flag");
        mItem_id = getIntent().getStringExtra("item_id");
        mUserid = getIntent().getStringExtra("userid");
        mWorkflow_id = getIntent().getStringExtra("workflow_id");
        mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
        mType = getIntent().getStringExtra("type");

        // Null workflow ids become empty strings, so the load request and the approval intents
        // carry "" rather than null.
        if (mWorkflow_node_userid == null) {
            mWorkflow_node_userid = "";
        }
        if (mWorkflow_id == null) {
            mWorkflow_id = "";
        }

    }

    /**
     * Single handler for every clickable view, chosen by id. The agree and disagree cases differ
     * only in flag "1" versus "0" and in agree's extra is_lizhi.
     */
    @OnClick({R.id.tv_delete, R.id.rl_back, R.id.tv_look_error_detial,
            R.id.tv_change, R.id.tv_agree,
            R.id.tv_disagree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                delete();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_look_error_detial:
                //查看出错详情
                showErrorDetial();
                break;
            case R.id.tv_change:
                //我要修改 再次申请
                Intent intent = new Intent(this, CreateDepartureApplyActivity.class);
                // isEdit tells the create screen to edit, and result gives it the whole detail
                // JSON to prefill from.
                intent.putExtra("isEdit",true);
                intent.putExtra("result",mResult);
                startActivity(intent);
                break;
            case R.id.tv_agree:
                //同意
                Intent intent1 = new Intent(this, DimissionApprovalActivity.class);
                // "1" marks agree and "0" marks disagree. Both send type "1" and the same workflow
                // ids.
                intent1.putExtra("flag", "1");
                intent1.putExtra("type", "1");
                intent1.putExtra("work_id", mWorkflow_id);
                intent1.putExtra("work_name", mWorkflow_node_userid);
                intent1.putExtra("is_lizhi", true);
                startActivity(intent1);
                break;
            case R.id.tv_disagree:
                //不同意
                Intent intent2 = new Intent(this, DimissionApprovalActivity.class);
                intent2.putExtra("flag", "0");
                intent2.putExtra("type", "1");
                intent2.putExtra("work_id", mWorkflow_id);
                intent2.putExtra("work_name", mWorkflow_node_userid);
                startActivity(intent2);
                break;
        }

    }

    /**
     * desc:查看出错详情
     */
    private void showErrorDetial() {
        // One-button notice. Tapping the button or cancelling the dialog both just dismiss it.
        showAlertDialog("", getString(R.string.approve_error), new String[]{"我知道了"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int index, Object data) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object data) {
                        dialog.dismiss();
                    }
                }, true, true, null);

    }

    /**
     * Any String posted on the default EventBus arrives here. Only "approve_finish" reloads the
     * detail, and other strings are ignored.
     */
    @Subscribe
    public void getEvent(String falg) {
        if (falg.equals("approve_finish")) {
            loadData();
        }
    }

    /**
     * desc:加载数据
     */
    private void loadData() {
        // The wait dialog is closed in both onError and onResponse, so each request closes it
        // exactly once.
        showWaitDialog("", false, null);


        String url = "http://app.worksuite.example/apis/leave-office-apply/apply-detail02";
        Map<String, String> params = new HashMap<>();
        // All four values are sent as form parameters. item_id and work_user_id come from the
        // intent.
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("item_id", mItem_id);
        params.put("work_user_id", mWorkflow_node_userid);
        OkHttpUtils.post().url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The response is parsed again for each field read. Any parse failure,
                        // including one thrown inside setData, lands in the catch below.
                        dismissDialog();
                        showLog(response);
                        try {
                            // Success is decided by comparing the code field with the SUCCESS_CODE
                            // string resource. Any other code shows the server's message and the
                            // empty view.
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // Stored before setData so the edit button can forward the same
                                // JSON even if filling the views fails later.
                                mResult = JSONObject.parseObject(response).getString("result");
                                setData(mResult);
                                mSc.setVisibility(View.VISIBLE);
                                mLlEmpty.setVisibility(View.GONE);
                            } else {
                                // Swaps the scrolling content for the empty layout, the same state
                                // the catch below shows.
                                mSc.setVisibility(View.GONE);
                                mLlEmpty.setVisibility(View.VISIBLE);
                                String message = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(context, message, 0);
                            }


                        } catch (Exception e) {
                            // A malformed response shows the empty layout and a generic
                            // server-error toast instead of partially filled views.
                            mSc.setVisibility(View.GONE);
                            mLlEmpty.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                        }
                    }
                });

    }

    /**
     * desc:设置数据
     *
     * @param result
     */
    private void setData(String result) {
        // Every field is read as a string, and a key missing from the result yields null.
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
        // Kept in a field and read later in this method: for a rejected application, "0" hides the
        // delete button.
        mIs_new = jsonObject.getString("is_new");

        String users = jsonObject.getString("users");
        mTvApplyName.setText(name);
        mTvApplyTime.setText(created_at);
        mTvPositionName.setText(depart_name);
        mTvDocumentNo.setText(bill_id);
        // head_pic is appended to the server base path. The circle placeholder is shown while
        // loading and on failure, cropped to a circle by CircleTransform.
        Picasso.with(context).load("http://app.worksuite.example/" + head_pic)
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(mIvIcon);


        mRuzhi_time = jsonObject.getString("ruzhi_time");//入职时间
        // A missing ruzhi_time leaves the row as laid out. An empty one hides the time row and its
        // divider.
        if (mRuzhi_time != null) {
            if (TextUtils.isEmpty(mRuzhi_time)) {
                mLlTime.setVisibility(View.GONE);
                mView01.setVisibility(View.GONE);

            } else {
                mTvStartTime.setText(mRuzhi_time);//入职时间
            }
        }
        mLizhi_time = jsonObject.getString("lizhi_time");//离职时间
        // Either date being empty hides the shared time row. So the row shows only if neither
        // field is an empty string.
        if (mLizhi_time != null) {
            if (TextUtils.isEmpty(mLizhi_time)) {
                mLlTime.setVisibility(View.GONE);
                mView01.setVisibility(View.GONE);

            } else {
                mTvEndTime.setText(mLizhi_time);//离职时间
            }
        }
        mLizhi_type = jsonObject.getString("lizhi_type");//离职类型
        mOther_type = jsonObject.getString("other_type");//离职类型
        // Shown when at least one of the two type fields is present, joined with a single space.
        // For example "A" and "B" display as "A B".
        if (mLizhi_type != null || mOther_type != null) {
            mTvDimissionType.setText(mLizhi_type + " " + mOther_type);//离职类型
        }
        mLizhi = jsonObject.getString("lizhi_other");//离职原因
        if (mLizhi != null) {
            // Stored reasons use '#' as a separator and are shown with commas. For example "a#b#c"
            // displays as "a,b,c".
            mLizhi_other = mLizhi.replace("#", ",");
            mTvDimissionReason.setText(mLizhi_other);//离职原因

        }
        // The error banner appears only for a non-empty error text, and it is hidden again on a
        // reload that returns none.
        if (error != null && !TextUtils.isEmpty(error)) {
            mRlError.setVisibility(View.VISIBLE);
            mTvError.setText(error);

        } else {
            mRlError.setVisibility(View.GONE);
        }
        // Hidden only when application_form is exactly the empty string.
        if (!"".equals(jsonObject.getString("application_form"))) {
            mTvReason.setText(jsonObject.getString("application_form"));//申请事由
            mTvReason.setVisibility(View.VISIBLE);
        } else {
            mTvReason.setVisibility(View.GONE);
        }
        // Same rule for the handover text in my_trans: hidden only when it is exactly "".
        if (!"".equals(jsonObject.getString("my_trans"))) {
            mTvTthing.setText(jsonObject.getString("my_trans"));//工作交接info
            mTvTthing.setVisibility(View.VISIBLE);
        } else {
            mTvTthing.setVisibility(View.GONE);
        }
        // Rebuilds the approval-flow adapter on every load from the users JSON array. If users is
        // absent, the previous adapter, if any, is kept.
        if (users != null) {
            mList = JSONObject.parseArray(users, ApprovalFlowEntity.class);
            ApproveFlowAdapter adapter = new ApproveFlowAdapter(context, mList);
            mRvApprove.setAdapter(adapter);
        }

        // Status codes: "0" pending, "1" agreed, "2" rejected. Any other value leaves the result
        // text and the bars as they were.
        if ("0".equals(status)) {//等待审批
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            // For a pending item the approval bar is shown only when the caller passed flag "0"
            // and the server reports is_shenpi_ren "1". Otherwise it stays hidden or as laid out.
            if ("0".equals(mFlag)) {
                //查询审批人是否是自己
                String is_shenpi_ren = jsonObject.getString("is_shenpi_ren");
                if ("1".equals(is_shenpi_ren)) {
                    mLlApproval.setVisibility(View.VISIBLE);
                } else {
                    mLlApproval.setVisibility(View.GONE);
                }
            }
        } else if ("1".equals(status)) {//同意
            mTvApprovalResult.setText("同意");
            mLlGoChange.setVisibility(View.GONE);
            mLlApproval.setVisibility(View.GONE);
        } else if ("2".equals(status)) {//不同意
            mTvApprovalResult.setText("不同意");
            name = jsonObject.getString("name");
            // The modify bar is offered only when the applicant's name equals the user name stored
            // in preferences. The comparison is by name, not by user id.
            if (name.equals(SharedPutils.getPreferences(context).getUserName())) {
                mLlGoChange.setVisibility(View.VISIBLE);
                // is_new "0" hides delete and its divider, leaving only the modify button in the
                // bar.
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

    private void delete() {
        // Buttons are indexed from zero, so index 1 is the confirm button and cancel (index 0)
        // only closes the dialog.
        showAlertDialog("", getString(R.string.delete_approve), new String[]{"取消",
                        "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int index, Object data) {
                        dialog.dismiss();
                        switch (index) {
                            case 1:
                                // Deletion needs the "type" extra from the caller. Without it,
                                // confirming just closes the dialog.
                                if (mType != null) {
                                    CommonUtils.deleteApprove(mItem_id, mType, DepartureApplyDetialActivity.this);
                                }

                                break;
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object data) {
                        dialog.dismiss();
                    }
                }, true, true, null
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the register in onCreate, so later "approve_finish" posts no longer reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
