/*
 * Shows one office-supplies request with its applicant, item list, photos and approval chain, and
 * offers approve, reject, re-edit and delete actions. onCreate reads the user and company from
 * preferences and the request ids from the intent, then loadData fetches the detail and hands its
 * result JSON to setData, which fills the views and picks which action bars appear from status,
 * flag and the viewer's role. The raw result is kept in mResult so the re-edit screen receives it
 * unchanged, and an "approve_finish" string posted on EventBus triggers a fresh load.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ApproveFlowAdapter;
import com.talvalor.office.adapter.GoodsUseDetialAdapter;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.entity.GoodsUseEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ApproveDecoration;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 物品领用详情
 */

public class GoodsUseDetialActivity extends BaseActivity {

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
    @Bind(R.id.tv_document_no)
    TextView mTvDocumentNo;
    @Bind(R.id.tv_request)
    TextView mTvRequest;
    @Bind(R.id.tv_depart)
    TextView mTvDepart;
    @Bind(R.id.lv_detial)
    mListView mLvDetial;
    @Bind(R.id.tv_all_price)
    TextView mTvAllPrice;
    @Bind(R.id.ll_all_price)
    LinearLayout mLlAllPrice;
    @Bind(R.id.tv_pay_type)
    TextView mTvPayType;
    @Bind(R.id.ll_pay_type)
    LinearLayout mLlPayType;
    @Bind(R.id.tv_remark)
    TextView mTvRemark;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.tv_approval_result)
    TextView mTvApprovalResult;
    @Bind(R.id.rl_gogn)
    RelativeLayout mRlGogn;
    @Bind(R.id.rv_approve)
    RecyclerView mRvApprove;
    @Bind(R.id.view_sc)
    ScrollView mViewSc;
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


    /**
     * Request id sent to the server as item_id, to the delete helper, to the re-edit screen and to
     * the opinion screen as applyID.
     */
    private String mItem_id;
    /**
     * Logged-in user id from preferences, unlike mUserid below, which is the applicant id passed
     * in by the caller.
     */
    private String mUserID;
    private String mCompID;
    /**
     * Only the value "0" makes onCreate read the workflow extras and lets setData show the
     * approval bar for a pending request.
     */
    private String mFlag;
    private String mType;
    private String mStatus;
    /**
     * Applicant id taken from the intent and forwarded to the opinion screen as applicant_user_id.
     */
    private String mUserid;
    /**
     * These two stay empty strings unless flag is "0", so in that case the work_user_id parameter
     * and the opinion extras carry "" rather than null.
     */
    private String mWorkflow_node_userid = "";
    private String mWorkId = "";
    /**
     * Replaced wholesale by the parsed users array on every load.
     */
    private List<ApprovalFlowEntity> mList = new ArrayList<>();
    /**
     * Raw result string of the last successful load; it stays null if no load has succeeded, and
     * the re-edit screen then receives null.
     */
    private String mResult;
    private PhotoViewAdapter mAdapter;
    /**
     * Shared by the photo adapter and the full-screen preview, so a tapped position indexes the
     * same entry in both; setData clears it before refilling so a reload does not duplicate
     * photos.
     */
    private List<LocalMedia> medias = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binder looks its ids up in
        // this activity's views.
        setContentView(R.layout.activity_goods_use_detial);
        ButterKnife.bind(this);
        // Registration is paired with unregister in onDestroy; without that, the bus would keep a
        // finished activity reachable and still deliver events to it.
        EventBus.getDefault().register(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mItem_id = getIntent().getStringExtra("item_id");
        mFlag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        mUserid = getIntent().getStringExtra("userid");
        if (!TextUtils.isEmpty(mFlag) && "0".equals(mFlag)) {
            mWorkId = getIntent().getStringExtra("workflow_id");
            mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
        }
        // The title is set and the price and pay rows are hidden before the request starts, so
        // those rows are not shown while loading.
        initView();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is off so the approval list scrolls with the surrounding ScrollView
        // instead of consuming the gesture itself.
        mRvApprove.setNestedScrollingEnabled(false);
        mRvApprove.setLayoutManager(manager);
        mRvApprove.addItemDecoration(new ApproveDecoration(this));
        loadData();

    }

    private void loadData() {
        // The wait dialog opened here is closed by both callbacks, whichever one runs.
        showWaitDialog("",false,null);
        OkHttpUtils.get()
                .url("http://service.example/apis/office-supplies/receive-details")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("item_id", mItem_id)
                .addParams("work_user_id",mWorkflow_node_userid)
                .build()
                .execute(new StringCallback() {
                    // On network failure only a toast is shown; the views keep whatever an earlier
                    // load put in them.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            // getString turns a numeric code into its text, so both 200 and "200"
                            // in the response pass the check below.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)){
                                mResult = JSONObject.parseObject(response).getString("result");
                                setData(mResult);
                            }else {
                                mViewSc.setVisibility(View.GONE);
                                mLlApproval.setVisibility(View.GONE);
                                mLlEmpty.setVisibility(View.VISIBLE);
                                Toast.makeText(GoodsUseDetialActivity.this,message,Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            mViewSc.setVisibility(View.GONE);
                            mLlApproval.setVisibility(View.GONE);
                            mLlEmpty.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setData(String result) {
        JSONObject object = JSONObject.parseObject(result);
        // 申请人
        String name = object.getString("name");
        String depart_name = object.getString("depart_name");
        // depart_name is set without a check; setText treats null as an empty string, so a missing
        // key just shows nothing.
        mTvPositionName.setText(depart_name);
        if (name != null) {
            mTvApplyName.setText(name);
        }
        String article_use = object.getString("article_use");
        if (article_use != null) {
            mTvDepart.setText(object.getString("article_use"));
        }

        // 创建时间
        String created_at = object.getString("created_at");
        if (created_at != null) {
            mTvApplyTime.setText(created_at);
        }

        // 申请人头像
        String head_pic = object.getString("head_pic");
        if (head_pic != null) {
            // The avatar path is appended to the server base; the default circle image appears
            // while loading and on failure, and CircleTransform crops the picture round.
            Picasso.with(context)
                    .load("http://service.example/" + head_pic)
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(mIvIcon);
        }
        String remark = object.getString("remark");
        if (remark != null) {
            mTvRemark.setText(remark);
        }
        // 失效
        String error = object.getString("error");
        // A non-empty error text shows the error bar; null or "" hides it, so a reload that clears
        // the error also hides the bar.
        if (error != null && !TextUtils.isEmpty(error)) {
            mRlError.setVisibility(View.VISIBLE);
            mTvError.setText(error);
        } else {
            mRlError.setVisibility(View.GONE);
        }


        // 申请单号
        if (!"".equals(object.getString("bill_id")) && !"null".equals(object.getString("bill_id"))) {
            mTvDocumentNo.setText(object.getString("bill_id"));
        }

        //审批流程
        String flow = object.getString("users");
        if (flow != null) {
            // A new adapter is built on every load, so the approval list always reflects the
            // latest users array.
            mList = JSONObject.parseArray(flow, ApprovalFlowEntity.class);
            ApproveFlowAdapter adapter = new ApproveFlowAdapter(context, mList);
            mRvApprove.setAdapter(adapter);

        }

        //图片
        String goodsUseImgs = object.getString("article_img");
        // article_img is parsed as an array of relative paths; for example ["a.jpg","b.jpg"] gives
        // two entries, each prefixed with the server base, laid out in a three-column grid.
        if (StringUtils.notBlank(goodsUseImgs)){
            List<String> strings = JSON.parseArray(object.getString("article_img"), String.class);
            mRvPhoto.setVisibility(View.VISIBLE);
            medias.clear();
            for (int i = 0; i < strings.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath("http://service.example/" + strings.get(i));
                medias.add(localMedia);
            }
            mAdapter = new PhotoViewAdapter(context, medias);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(GoodsUseDetialActivity.this, 3, LinearLayoutManager.VERTICAL, false);
            mRvPhoto.setLayoutManager(manager);
            mRvPhoto.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // The preview opens at the tapped index over the same medias list the grid
                    // shows.
                    PictureSelector.create(GoodsUseDetialActivity.this).externalPicturePreview(position, medias);
                }
            });
        }

        // 物品领用详情
        try {
            String contents = object.getString("article_content");
            List<GoodsUseEntity> list = JSON.parseArray(contents, GoodsUseEntity.class);

            GoodsUseDetialAdapter adapter = new GoodsUseDetialAdapter(GoodsUseDetialActivity.this, list);
            mLvDetial.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //审批结果
        mStatus = object.getString("status");
        if ("0".equals(mStatus)) {
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            if ("0".equals(mFlag)) {
                // The server marks the viewer as an approver of this request with "1"; the bar is
                // only touched when the screen was opened with flag "0", and otherwise keeps its
                // layout default.
                String is_shenpi_ren = object.getString("is_shenpi_ren"); //判断是否是审批人,1为是审批人
                if ("1".equals(is_shenpi_ren)) {
                    findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_approval).setVisibility(View.GONE);
                }
            }
        } else if ("1".equals(mStatus)) {
            mTvApprovalResult.setText("同意");
            mLlGoChange.setVisibility(View.GONE);
            findViewById(R.id.ll_approval).setVisibility(View.GONE);
        } else if ("2".equals(mStatus)) {
            mTvApprovalResult.setText("不同意");
            // The rejected request can be re-edited only when the applicant's name matches the
            // stored user name; a null name throws here, and the catch in onResponse turns that
            // into the empty page.
            if (object.getString("name").equals(SharedPutils.getPreferences(context).getUserName())) {
                mLlGoChange.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_approval).setVisibility(View.GONE);
            }else {
                // For other viewers of a rejected request only the re-edit row is hidden; the
                // approval bar is left as it was.
                mLlGoChange.setVisibility(View.GONE);
            }
        }

    }

    /**
     * This screen has no price or payment data, so those two rows are always hidden.
     */
    private void initView() {
        mTvTitle.setText("物品领用详情");
        mLlAllPrice.setVisibility(View.GONE);
        mLlPayType.setVisibility(View.GONE);
    }


    /**
     * 刷新数据
     */
    @Subscribe
    public void getEvent(String falg) {
        if (falg.equals("approve_finish")) {
            loadData();
        }
    }

    /**
     * Reached through the binder's listeners; the switch on view id picks the action.
     */
    @OnClick({R.id.rl_back, R.id.tv_delete, R.id.ll_go_change, R.id.tv_agree, R.id.tv_disagree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.tv_delete:
                delete();
                break;
            case R.id.ll_go_change:
                // The raw result string is passed unchanged so the re-edit screen can fill its
                // form from the same data this screen showed.
                Intent intent = new Intent(this, ModifyGoodsUseActivity.class);
                intent.putExtra("result", mResult);
                intent.putExtra("item_id", mItem_id);
                startActivity(intent);
                break;
            case R.id.tv_agree:
                intent = new Intent(this, ApprovalOpinionActivity.class);
                // The opinion screen receives "1" for agree and "0" for disagree; all other extras
                // are identical for the two buttons.
                intent.putExtra("flag", "1");
                intent.putExtra("type", mType);
                intent.putExtra("applicant_user_id", mUserid);
                intent.putExtra("applyID", mItem_id);
                intent.putExtra("work_id", mWorkId);
                intent.putExtra("work_name", mWorkflow_node_userid);
                startActivity(intent);
                break;
            case R.id.tv_disagree:
                intent = new Intent(this, ApprovalOpinionActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type", mType);
                intent.putExtra("applicant_user_id", mUserid);
                intent.putExtra("applyID", mItem_id);
                intent.putExtra("work_id", mWorkId);
                intent.putExtra("work_name", mWorkflow_node_userid);
                startActivity(intent);
                break;
        }
    }

    private void delete() {
        // Index 1 is the second button of the two, so only that button deletes, and only when a
        // type was passed in; index 0 just closes the dialog.
        showAlertDialog("", getString(R.string.delete_approve), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                if (position == 1) {
                    if (mType != null) {
                        CommonUtils.deleteApprove(mItem_id, mType, GoodsUseDetialActivity.this);
                    }
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                // Dismissing the dialog by cancel deletes nothing.
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so no further events reach this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
