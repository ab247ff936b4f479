/*
 * Shows the detail of one approval request and lets the viewer approve, reject, edit or delete it.
 * onCreate takes the company and user ids from preferences and the request keys from the launching
 * Intent. loadData then chooses an endpoint and title by type, posts the ids and hands the JSON
 * result to setData. setData fills the header, approval-flow list, content lines and photo grid,
 * and decides which action bars appear. onClick routes buttons to the opinion screen, a
 * type-specific edit screen, the car detail screen or a delete confirmation. An "approve_finish"
 * EventBus string clears the content lines and reloads the detail.
 */
package com.talvalor.office.activity.work.approve;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateActiveActivity;
import com.talvalor.office.activity.work.office.apply.CreateAdjustmentActivity;
import com.talvalor.office.activity.work.office.apply.CreateAkikoActivity;
import com.talvalor.office.activity.work.office.apply.CreateAttendanceActivity;
import com.talvalor.office.activity.work.office.apply.CreateBillingApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateBussinessActivity;
import com.talvalor.office.activity.work.office.apply.CreateCarApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateCardActivity;
import com.talvalor.office.activity.work.office.apply.CreateCitififyBorrowActivity;
import com.talvalor.office.activity.work.office.apply.CreateDepartureApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateEntertainActivity;
import com.talvalor.office.activity.work.office.apply.CreateMoneyPreActivity;
import com.talvalor.office.activity.work.office.apply.CreateOutBuisinessActivity;
import com.talvalor.office.activity.work.office.apply.CreateOvertimeActivity;
import com.talvalor.office.activity.work.office.apply.CreatePayApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreatePositiveApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateRecruitmentActivity;
import com.talvalor.office.activity.work.office.apply.CreateRestActivity;
import com.talvalor.office.activity.work.office.apply.CreateSalaryApplyActivity;
import com.talvalor.office.activity.work.office.apply.ModifyVacateActivity;
import com.talvalor.office.activity.work.office.car_manager.CarDetialActivity;
import com.talvalor.office.adapter.ApproveFlowAdapter;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.DisplayUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ApproveDecoration;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//审批申请详情

public class VacateDetialActivity extends BaseActivity {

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
    TextView mTvLookDetial;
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
    @Bind(R.id.tv_approval_result)
    TextView mTvApprovalResult;
    @Bind(R.id.rl_gogn)
    RelativeLayout mRlGogn;
    @Bind(R.id.rv_approve)
    RecyclerView mRvApprove;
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
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.sc)
    ScrollView mSc;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.look_car_detial)
    TextView mLookCarDetial;
    /**
     * mCompany_id and mUserID come from preferences and are sent with every detail request.
     * mUserid, with a lowercase id, is the applicant id from the Intent and is only passed on to
     * the opinion screen.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * The flag extra. Only "0" lets a pending request reveal the approve/reject bar, and only when
     * the server also marks the viewer as an approver.
     */
    private String mFlag;
    /**
     * Raw result JSON from the last successful load. gotoChange hands it to the edit screen so the
     * form can be prefilled.
     */
    private String mResult;
    /**
     * is_new from the result. For a rejected request, "0" hides the delete button and its divider.
     * The value is also forwarded to the opinion screen.
     */
    private String mIs_new;
    /**
     * A string code from "1" to "20", or "22". It selects the endpoint and title in loadData and
     * the edit screen in gotoChange.
     */
    private String mType;
    /**
     * initView overwrites these defaults with getStringExtra, which returns null for a missing
     * extra. Only mWorkflow_id and mWorkflow_node_userid are then reset to empty.
     */
    private String mItem_id = "";
    private String mWorkflow_id = "";
    private String mWorkflow_node_userid = "";
    private String mUserid;
    /**
     * Replaced with a freshly parsed list each time setData finds a users array.
     */
    private List<ApprovalFlowEntity> mList = new ArrayList<>();
    private PhotoViewAdapter mAdapter;
    /**
     * Shared by the photo adapter and the preview click handler. It is cleared before refilling so
     * that a reload does not duplicate photos.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    /**
     * Set only when the type is "22". It is read when the car detail button is clicked.
     */
    private String mChe_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in
        // it.
        setContentView(R.layout.activity_vacate_detial);
        ButterKnife.bind(this);

        // Registers so that getEvent receives posted strings. The matching unregister happens in
        // onDestroy.
        EventBus.getDefault().register(this);

        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        // initView must run before loadData, because loadData switches on mType and sends mItem_id
        // and mWorkflow_node_userid.
        initView();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvApprove.setLayoutManager(manager);
        mRvApprove.addItemDecoration(new ApproveDecoration(this));
        // Nested scrolling is turned off so that the flow list scrolls together with the enclosing
        // ScrollView instead of on its own.
        mRvApprove.setNestedScrollingEnabled(false);

        loadData();
    }

    /**
     * Reads the request keys from the launching Intent. The workflow ids fall back to an empty
     * string so that the request parameter and the opinion-screen extras never carry null.
     */
    private void initView() {
        mFlag = getIntent().getStringExtra("flag");
        mItem_id = getIntent().getStringExtra("item_id");
        mUserid = getIntent().getStringExtra("userid");
        mWorkflow_id = getIntent().getStringExtra("workflow_id");
        mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
        mType = getIntent().getStringExtra("type");
        if (mWorkflow_node_userid == null) {
            mWorkflow_node_userid = "";
        }
        if (mWorkflow_id == null) {
            mWorkflow_id = "";
        }
    }

    /**
     * EventBus delivers every posted String to this method, and only "approve_finish" acts.
     * removeAllViews is needed because setData appends one TextView per content line to
     * mLlContent, so a reload without it would show every line twice.
     */
    @Subscribe
    public void getEvent(String falg) {
        if (falg.equals("approve_finish")) {
            mLlContent.removeAllViews();
            loadData();
        }
    }

    /**
     * Chooses the detail endpoint and title from mType, shows a blocking wait dialog and posts the
     * user, company and item ids. The response callback toggles between the scroll content and the
     * empty view. A type outside the listed cases keeps the empty url and the layout's default
     * title.
     */
    private void loadData() {
        String url = "";
        switch (mType) {
            case "1":
                url = "http://app.approvals.example/apis/user-leave/leave-detail02";
                mTvTitle.setText("请假申请详情");
                break;
            case "2":
                url = "http://app.approvals.example/apis/work-out/view02";
                mTvTitle.setText("外出申请详情");
                break;
            case "3":
                url = "http://app.approvals.example/apis/on-business/view-on-bus02";
                mTvTitle.setText("出差申请详情");
                break;
            case "4":
                url = "http://app.approvals.example/apis/days-off/detail-reset02";
                mTvTitle.setText("调休申请详情");
                break;
            case "5":
                url = "http://app.approvals.example/apis/overtime/examine-detail02";
                mTvTitle.setText("加班申请详情");
                break;
            case "6":
                url = "http://app.approvals.example/apis/attendance-error/view02";
                mTvTitle.setText("考勤异常申请详情");
                break;
            case "7":
                url = "http://app.approvals.example/apis/cash/cash-detail02";
                mTvTitle.setText("财务报销申请详情");
                break;
            case "8":
                url = "http://app.approvals.example/apis/bill/bill-detail02";
                mTvTitle.setText("开票申请详情");
                break;
            case "9":
                url = "http://app.approvals.example/apis/pay-apply/apply-detail02";
                mTvTitle.setText("付款申请详情");
                break;
            case "10":
                url = "http://app.approvals.example/apis/cash-advance/cash-advance-detail02";
                mTvTitle.setText("现金预支申请详情");
                break;
            case "11":
                url = "http://app.approvals.example/apis/move-job-apply/apply-detail02";
                mTvTitle.setText("岗位调整申请详情");
                break;
            case "12":
                url = "http://app.approvals.example/apis/leave-office-apply/apply-detail02";
                mTvTitle.setText("离职申请详情");
                break;
            case "13":
                url = "http://app.approvals.example/apis/job-fair-apply/apply-detail02";
                mTvTitle.setText("招聘申请详情");
                break;
            case "14":
                url = "http://app.approvals.example/apis/full-member-apply/apply-detail02";
                mTvTitle.setText("转正申请详情");
                break;
            case "15":
                url = "http://app.approvals.example/apis/salary-adjust-apply/apply-detail02";
                mTvTitle.setText("薪资调整申请详情");
                break;
            case "16":
                url = "http://app.approvals.example/apis/active/active-detail02";
                mTvTitle.setText("活动申请详情");
                break;
            case "17":
                url = "http://app.approvals.example/apis/card/card-detail02";
                mTvTitle.setText("名片申请详情");
                break;
            case "18":
                url = "http://app.approvals.example/apis/chapter/chapter-detail02";
                mTvTitle.setText("用章申请详情");
                break;
            case "19":
                url = "http://app.approvals.example/apis/entertain/entertain-detail02";
                mTvTitle.setText("招待申请详情");
                break;
            case "20":
                url = "http://app.approvals.example/apis/paper/paper-detail02";
                mTvTitle.setText("证件申请详情");
                break;
            case "22":
                url = "http://app.approvals.example/apis/car/borrow-car";
                mTvTitle.setText("车辆申请详情");
                // Only the car type reveals the car detail button. Nothing hides it again
                // afterwards.
                mLookCarDetial.setVisibility(View.VISIBLE);
                break;
        }

        // The wait dialog is dismissed first thing in both onError and onResponse.
        showWaitDialog("", false, null);

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        // The car endpoint expects the item id under "id". Every other type sends it as "item_id".
        if ("22".equals(mType)) {
            params.put("id", mItem_id);
        } else {
            params.put("item_id", mItem_id);
        }
        // This is the workflow node user from the Intent, or an empty string when that extra was
        // absent.
        params.put("work_user_id", mWorkflow_node_userid);

        OkHttpUtils
                .post()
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
                            // The code field is compared with the SUCCESS_CODE string resource. On
                            // a match, the result string is kept in mResult and rendered.
                            // Otherwise the server's message is toasted and the empty view is
                            // shown.
                            String code = JSONObject.parseObject(response).getString("code");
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
     * Fills the screen from the result JSON and decides which action bars are visible from status,
     * mFlag, is_shenpi_ren, the applicant name and is_new. It also appends one TextView per
     * content line and rebuilds the photo grid.
     */
    private void setData(String result) {
        JSONObject object = JSONObject.parseObject(result);

        // The values read for id and node_name_id are discarded.
        object.getString("id");
        object.getString("node_name_id");
        String head_pic = object.getString("head_pic");
        String name = object.getString("name");
        String depart_name = object.getString("depart_name");
        String created_at = object.getString("created_at");
        String status = object.getString("status");
        String error = object.getString("error");
        mIs_new = object.getString("is_new");

        String users = object.getString("users");

        mTvApplyName.setText(name);
        mTvApplyTime.setText(created_at);
        mTvPositionName.setText(depart_name);
        // head_pic is a path relative to the server root. The default circle drawable shows while
        // the image loads and if it fails, and CircleTransform crops the avatar to a circle.
        Picasso.with(context)
                .load("http://app.approvals.example/" + head_pic)
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(mIvIcon);

        // TextUtils.isEmpty already covers null, so the banner shows only for a non-empty error.
        if (error != null && !TextUtils.isEmpty(error)) {
            mRlError.setVisibility(View.VISIBLE);
            mTvError.setText(error);
        } else {
            mRlError.setVisibility(View.GONE);
        }

        // When users is absent, the previous adapter and list stay in place.
        if (users != null) {
            mList = JSONObject.parseArray(users, ApprovalFlowEntity.class);
            ApproveFlowAdapter adapter = new ApproveFlowAdapter(context, mList);
            mRvApprove.setAdapter(adapter);
        }

        // Status "0" is pending, "1" agreed and "2" rejected. Any other value leaves the result
        // text and bar visibility as they were.
        if ("0".equals(status)) {
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            // The approval bar's visibility is decided only when mFlag is "0". For other flags it
            // keeps its current state.
            if ("0".equals(mFlag)) {
                String is_shenpi_ren = object.getString("is_shenpi_ren");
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
            // A rejected request offers change and delete only when the applicant name equals the
            // user name stored in preferences.
            if (object.getString("name").equals(SharedPutils.getPreferences(context).getUserName())) {
                mLlGoChange.setVisibility(View.VISIBLE);
                // is_new "0" hides the delete button and its divider mView, so only change
                // remains.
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

        // Content lines are separated by '#'. For example, "Reason：ill#Days：2" gives two
        // TextViews. In each one, the text up to and including the full-width colon gets
        // tv_color_03, and the rest keeps tv_color_01.
        String content = object.getString("content");
        String[] strings = content.split("#");
        for (int i = 0; i < strings.length; i++) {
            SpannableString sps = new SpannableString(strings[i]);
            // If a line has no full-width colon, indexOf returns -1 and the span ends at 0, so
            // nothing is recoloured. 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            sps.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_03)), 0, strings[i].indexOf("：") + 1, 33);

            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.tv_color_01));

            textView.setText(sps);
            mLlContent.addView(textView);

            // The layout params are read only after addView, which gives the TextView default
            // LinearLayout params. Those params are copied and given a 5dp top margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textView.getLayoutParams());
            params.setMargins(0, DisplayUtil.dip2px(context, 5), 0, 0);
            textView.setLayoutParams(params);
        }

        // img_arr is a JSON array of relative image paths. Each path is prefixed with the server
        // root and wrapped in a LocalMedia.
        String img_arr = object.getString("img_arr");
        if (img_arr != null) {

            medias.clear();
            List<String> img = JSON.parseArray(img_arr, String.class);
            for (int i = 0; i < img.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath("http://app.approvals.example/" + img.get(i));
                medias.add(localMedia);
            }

            mAdapter = new PhotoViewAdapter(context, medias);
            // A three-column grid. The FullyGridLayoutManager is used for the photo list, which
            // sits inside the ScrollView.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3,
                    GridLayoutManager.VERTICAL, false);

            mRvPhoto.setLayoutManager(manager);
            mRvPhoto.setAdapter(mAdapter);

            mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // The preview opens at the tapped position over the whole medias list.
                    PictureSelector.create(VacateDetialActivity.this).externalPicturePreview(position, medias);
                }
            });
        }

        // che_id is read only for the car type. For every other type, mChe_id stays null.
        if ("22".equals(mType)) {
            mChe_id  = object.getString("che_id");
        }
    }



    /**
     * Handles the seven click ids wired by the ViewBinder's debounced listeners and dispatches on
     * the view id.
     */
    @OnClick({R.id.rl_back, R.id.tv_look_error_detial, R.id.tv_change,
            R.id.tv_agree, R.id.tv_disagree, R.id.tv_delete, R.id.look_car_detial})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.look_car_detial:
                Intent intent = new Intent(this,CarDetialActivity.class);
                intent.putExtra("car_id",mChe_id);
                startActivity(intent);
                break;
            case R.id.tv_look_error_detial:
                showErrorDetial();
                break;
            case R.id.tv_change:
                gotoChange();
                break;
            // Agree and disagree open ApprovalOpinionActivity with identical extras except flag,
            // which is "1" here and "0" for disagree. work_name carries mWorkflow_node_userid.
            case R.id.tv_agree:
                intent = new Intent(VacateDetialActivity.this, ApprovalOpinionActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", mType);
                intent.putExtra("applicant_user_id", mUserid);
                intent.putExtra("applyID", mItem_id);
                intent.putExtra("work_id", mWorkflow_id);
                intent.putExtra("work_name", mWorkflow_node_userid);
                intent.putExtra("is_new", mIs_new);
                startActivity(intent);
                break;
            case R.id.tv_disagree:
                intent = new Intent(VacateDetialActivity.this, ApprovalOpinionActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type", mType);
                intent.putExtra("applicant_user_id", mUserid);
                intent.putExtra("applyID", mItem_id);
                intent.putExtra("work_id", mWorkflow_id);
                intent.putExtra("work_name", mWorkflow_node_userid);
                intent.putExtra("is_new", mIs_new);
                startActivity(intent);
                break;
            case R.id.tv_delete:
                delete();
                break;
        }
    }

    /**
     * Picks the edit screen that matches mType. It passes isEdit true and the raw result JSON
     * saved by loadData, so the chosen screen can prefill the rejected request.
     */
    private void gotoChange() {
        Intent intent = null;
        switch (mType) {
            case "1":
                intent = new Intent(VacateDetialActivity.this, ModifyVacateActivity.class);
                break;
            case "2":
                intent = new Intent(VacateDetialActivity.this, CreateBussinessActivity.class);
                break;
            case "3":
                intent = new Intent(VacateDetialActivity.this, CreateOutBuisinessActivity.class);
                break;
            case "4":
                intent = new Intent(VacateDetialActivity.this, CreateRestActivity.class);
                break;
            case "5":
                intent = new Intent(VacateDetialActivity.this, CreateOvertimeActivity.class);
                break;
            case "6":
                intent = new Intent(VacateDetialActivity.this, CreateAttendanceActivity.class);
                break;
            case "7":
                intent = new Intent(VacateDetialActivity.this, ModifyFinancialReimbursementActivity.class);
                break;
            case "8":
                intent = new Intent(VacateDetialActivity.this, CreateBillingApplyActivity.class);
                break;
            case "9":
                intent = new Intent(VacateDetialActivity.this, CreatePayApplyActivity.class);
                break;
            case "10":
                intent = new Intent(VacateDetialActivity.this, CreateMoneyPreActivity.class);
                break;
            case "11":
                intent = new Intent(VacateDetialActivity.this, CreateAdjustmentActivity.class);
                break;
            case "12":
                intent = new Intent(VacateDetialActivity.this, CreateDepartureApplyActivity.class);
                break;
            case "13":
                intent = new Intent(VacateDetialActivity.this, CreateRecruitmentActivity.class);
                break;
            case "14":
                intent = new Intent(VacateDetialActivity.this, CreatePositiveApplyActivity.class);
                break;
            case "15":
                intent = new Intent(VacateDetialActivity.this, CreateSalaryApplyActivity.class);
                break;
            case "16":
                intent = new Intent(VacateDetialActivity.this, CreateActiveActivity.class);
                break;
            case "17":
                intent = new Intent(VacateDetialActivity.this, CreateCardActivity.class);
                break;
            case "18":
                intent = new Intent(VacateDetialActivity.this, CreateAkikoActivity.class);
                break;
            case "19":
                intent = new Intent(VacateDetialActivity.this, CreateEntertainActivity.class);
                break;
            case "20":
                intent = new Intent(VacateDetialActivity.this, CreateCitififyBorrowActivity.class);
                break;
            case "22":
                intent = new Intent(VacateDetialActivity.this, CreateCarApplyActivity.class);
                break;
        }
        intent.putExtra("isEdit", true);
        intent.putExtra("result", mResult);
        startActivity(intent);
    }

    /**
     * Shows the approval-error explanation with one button. Both that button and a cancel just
     * dismiss the dialog.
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
     * Asks for confirmation with two buttons. Only position 1, the second button, calls
     * CommonUtils.deleteApprove with the item id, the type and this activity. A cancel or the
     * first button just dismisses.
     */
    private void delete() {
        showAlertDialog("", getString(R.string.delete_approve), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                if (position == 1) {
                    // The delete call is skipped when mType is null.
                    if (mType != null) {
                        CommonUtils.deleteApprove(mItem_id, mType, VacateDetialActivity.this);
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
        // Unregisters so EventBus stops delivering "approve_finish" to this destroyed activity.
        // This pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
