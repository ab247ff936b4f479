/*
 * Shows one office-supply purchase request and lets the current user approve, reject, modify or
 * delete it. onCreate reads the user and company from preferences and reads the item id, flag,
 * type and applicant from the intent. It then prepares the approval-flow list and calls loadData,
 * which fetches the request. A response with code "200" goes to setData, which fills the text
 * fields, item list, photo grid and flow list and then picks which action area to show from the
 * status. Any other code or a parsing failure replaces the content with the empty layout. The
 * activity registers on the default EventBus in onCreate and unregisters in onDestroy; an
 * "approve_finish" event repeats loadData.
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
import com.talvalor.office.adapter.GoodsPurchaseDetialAdapter;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.entity.GoodsPurchaseEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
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

public class GoodsPurchaseDetialActivity extends BaseActivity {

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
     * Current user's id from preferences, sent as user_id. It is not the same as mUserid, which is
     * the applicant's id from the intent and is only forwarded to the opinion screen.
     */
    private String mUserID;
    private String mCompID;
    private String mItem_id;
    private String mFlag;
    private String mUserid;
    /**
     * Indexed by payment code minus one, so code "1" selects the first label and "4" the last.
     */
    private String[] mPayType = {"对公转账", "现金", "支付宝", "微信"};
    private String mStatus;
    /**
     * Stays "" unless the intent flag is "0". It is sent as work_user_id on every load and as
     * work_name to the opinion screen.
     */
    private String mWorkflow_node_userid = "";
    private String mType;
    /**
     * Workflow id, read only when flag is "0" and forwarded to the opinion screen as work_id.
     */
    private String mWorkId = "";
    /**
     * Raw result object from the last successful load, kept so the modify screen receives the same
     * JSON; null until a load succeeds.
     */
    private String mResult;
    private List<ApprovalFlowEntity> mList = new ArrayList<>();
    private PhotoViewAdapter mAdapter;
    /**
     * Shared by the photo adapter and the preview listener, so a tap previews the same list the
     * grid shows.
     */
    private List<LocalMedia> medias = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_use_detial);
        ButterKnife.bind(this);
        // Registering before the first load means an approve_finish event posted while this screen
        // exists triggers a reload; onDestroy undoes the registration.
        EventBus.getDefault().register(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mItem_id = getIntent().getStringExtra("item_id");
        mFlag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        mUserid = getIntent().getStringExtra("userid");
        // Only flag "0" reads the workflow extras; for any other or missing flag both fields keep
        // their "" defaults.
        if (!TextUtils.isEmpty(mFlag)) {
            if ("0".equals(mFlag)) {
                mWorkId = getIntent().getStringExtra("workflow_id");
                mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
            }
        }
        // Needs the bound views, so it must come after ButterKnife.bind.
        initView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The manager, nested-scrolling setting and ApproveDecoration are set once here; setData
        // only swaps in a new adapter on each load.
        mRvApprove.setNestedScrollingEnabled(false);
        mRvApprove.setLayoutManager(manager);
        mRvApprove.addItemDecoration(new ApproveDecoration(this));
        loadData();
    }

    private void loadData() {
        // The wait dialog opened here is closed first in both the error callback and the response
        // callback.
        showWaitDialog("", false, null);
        OkHttpUtils
                .get()
                .url("http://api.host.example/apis/office-supplies/purchase-details")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("item_id", mItem_id)
                .addParams("work_user_id", mWorkflow_node_userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error only a toast appears; content and visibility from any earlier
                // load stay as they were.
                dismissDialog();
                Toast.makeText(GoodsPurchaseDetialActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                // Anything thrown while parsing here or inside setData lands in the catch below,
                // which hides the content and shows the empty layout.
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // code is compared as text, so a numeric 200 in the JSON also matches through
                    // getString.
                    if ("200".equals(code)) {
                        mResult = JSONObject.parseObject(response).getString("result");
                        setData(mResult);
                    } else {
                        // A non-200 code hides both the details and the approval bar and shows the
                        // server's message.
                        mViewSc.setVisibility(View.GONE);
                        mLlApproval.setVisibility(View.GONE);
                        mLlEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(GoodsPurchaseDetialActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    mViewSc.setVisibility(View.GONE);
                    mLlApproval.setVisibility(View.GONE);
                    mLlEmpty.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each optional field is written only when present, so on a reload a missing key leaves the
     * old text in place instead of clearing it.
     */
    private void setData(String result) {
        JSONObject resultJson = JSONObject.parseObject(result);
        String name = resultJson.getString("name");
        if (name != null) {
            mTvApplyName.setText(name);
        }
        String apply_cause = resultJson.getString("apply_cause");
        if (apply_cause != null) {
            mTvDepart.setText(apply_cause);
        }
        String created_at = resultJson.getString("created_at");
        if (created_at != null)
            mTvApplyTime.setText(created_at);
        String head_pic = resultJson.getString("head_pic");
        if (head_pic != null) {
            // head_pic is a relative path joined to the host. The same circular drawable serves as
            // the placeholder while loading and as the image on failure.
            Picasso.with(context).load("http://api.host.example/" + head_pic).placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def)
                    .transform(new CircleTransform())
                    .into(mIvIcon);
        }
        String remark = resultJson.getString("remark");
        if (remark != null) {
            mTvRemark.setText(remark);
        }
        String total_money = resultJson.getString("total_money");
        if (total_money != null) {
            mTvAllPrice.setText(total_money);
        }
        String payment = resultJson.getString("payment");
        if (payment != null) {
            // Example: payment "3" parses to 3 and shows mPayType[2]. A value of "0" or "5" is out
            // of range and a non-number fails to parse; both exceptions are caught here, leaving
            // the pay type text as it was.
            try {
                int i = Integer.parseInt(payment);
                mTvPayType.setText(mPayType[i - 1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String error = resultJson.getString("error");
        // The error row shows only for a non-empty error string and is hidden otherwise, so it
        // resets on each load.
        if (error != null && !TextUtils.isEmpty(error)) {
            mRlError.setVisibility(View.VISIBLE);
            mTvError.setText(error);
        } else {
            mRlError.setVisibility(View.GONE);
        }
        // Skips an empty bill_id and the literal text "null". A missing key returns null, which
        // passes both checks.
        if (!"".equals(resultJson.getString("bill_id")) && !"null".equals(resultJson.getString("bill_id")))
            mTvDocumentNo.setText(resultJson.getString("bill_id"));
        String users = resultJson.getString("users");
        if (users != null) {
            // A new list and a new adapter replace the old ones on each load.
            mList = JSONObject.parseArray(users, ApprovalFlowEntity.class);
            ApproveFlowAdapter adapter = new ApproveFlowAdapter(context, mList);
            mRvApprove.setAdapter(adapter);
        }
        // article_img is a JSON array of relative paths, and each becomes a LocalMedia with the
        // host prefixed. medias is cleared first so a reload does not repeat photos, and the grid
        // uses three columns.
        if (StringUtils.notBlank(resultJson.getString("article_img"))) {
            List<String> strings = JSON.parseArray(resultJson.getString("article_img"), String.class);
            mRvPhoto.setVisibility(View.VISIBLE);
            medias.clear();
            for (int i = 0; i < strings.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath("http://api.host.example/" + strings.get(i));
                medias.add(localMedia);
            }
            mAdapter = new PhotoViewAdapter(context, medias);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
            mRvPhoto.setLayoutManager(manager);
            mRvPhoto.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(int position, View v) {
                    // The preview opens at the tapped index over the same medias list.
                    PictureSelector.create(GoodsPurchaseDetialActivity.this).externalPicturePreview(position, medias);
                }
            });
        }
        // Kept in its own try so that a bad or missing article_purchase still lets the status
        // handling below run.
        try {
            List<GoodsPurchaseEntity> article_content = JSON.parseArray(resultJson.getString("article_purchase"), GoodsPurchaseEntity.class);
            GoodsPurchaseDetialAdapter useDetialAdapter = new GoodsPurchaseDetialAdapter(this, article_content);
            mLvDetial.setAdapter(useDetialAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status decides the result label and the two action areas. With "0" the modify entry is
        // hidden, and when flag is "0" the approval bar shows only if is_shenpi_ren is "1". With
        // "1" both are hidden. With "2" the modify entry shows only when the applicant's name
        // equals the stored user name. Any other status leaves visibility untouched.
        // findViewById(R.id.ll_approval) returns the same view as mLlApproval.
        mStatus = resultJson.getString("status");
        if ("0".equals(mStatus)) {
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            if ("0".equals(mFlag)) {
                String is_shenpi_ren = resultJson.getString("is_shenpi_ren");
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
            // The applicant is matched by display name, not by id.
            if (resultJson.getString("name").equals(SharedPutils.getPreferences(context).getUserName())) {
                mLlGoChange.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_approval).setVisibility(View.GONE);
            } else {
                mLlGoChange.setVisibility(View.GONE);
            }
        }
    }

    private void initView() {
        mTvTitle.setText("物品采购详情");
        mTvRequest.setText("申请事由：");
    }

    /**
     * Receives any String posted on the default bus. Only "approve_finish" triggers a reload, and
     * the reload reuses the ids read in onCreate.
     */
    @Subscribe
    public void getEvent(String falg) {
        if (falg.equals("approve_finish")) {
            loadData();
        }
    }

    /**
     * Reached through the binder's debounced listeners; the view id picks the action.
     */
    @OnClick({R.id.tv_delete, R.id.rl_back, R.id.ll_go_change, R.id.tv_agree, R.id.tv_disagree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                delete();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_go_change:
                // Passes the raw result JSON and the item id, so the modify screen starts from
                // what was last loaded.
                Intent intent1 = new Intent(this, ModifyGoodsPurchaseActivity.class);
                intent1.putExtra("result", mResult);
                intent1.putExtra("item_id", mItem_id);
                startActivity(intent1);
                break;
            case R.id.tv_agree:
                // Agree and disagree start the same opinion screen with identical extras except
                // flag, which is "1" for agree and "0" for disagree.
                Intent intent2 = new Intent(this, ApprovalOpinionActivity.class);
                intent2.putExtra("flag", "1");
                intent2.putExtra("type", mType);
                intent2.putExtra("applicant_user_id", mUserid);
                intent2.putExtra("applyID", mItem_id);
                intent2.putExtra("work_id", mWorkId);
                intent2.putExtra("work_name", mWorkflow_node_userid);
                startActivity(intent2);
                break;
            case R.id.tv_disagree:
                Intent intent = new Intent(this, ApprovalOpinionActivity.class);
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
        // Asks for confirmation first. The second button, index 1, confirms, and deletion runs
        // only when the intent supplied a type. Cancelling or dismissing only closes the dialog.
        showAlertDialog("", getString(R.string.delete_approve), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int which, Object yourObject) {
                dialog.dismiss();
                if (which == 1 && mType != null) {
                    CommonUtils.deleteApprove(mItem_id, mType, GoodsPurchaseDetialActivity.this);
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object msg) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling getEvent and from holding a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }
}
