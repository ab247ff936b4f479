/*
 * Shows a single financial reimbursement request and lets the viewer approve it, reject it, modify
 * it or delete it. onCreate reads the intent extras and the stored company and user ids. loadData
 * then posts them to the detail service; on success it keeps the raw result JSON in mResult and
 * calls setData. setData fills the header, the approval trail, the detail list and the photo grid,
 * and chooses which bottom action bar to show from the status, flag and applicant fields. onClick
 * forwards the ids, type and is_new value to the opinion screen, or passes mResult to the modify
 * screen. A posted "approve_finish" string reloads the data, so the EventBus registration in
 * onCreate is paired with the unregister in onDestroy.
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
import com.talvalor.office.adapter.FinancialReimbursementDetialAdapter;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.entity.FinancialReimbursementEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ApproveDecoration;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings("ALL")
public class FinancialReimbursementDetialActivity extends BaseActivity {


    /**
     * 标题
     */
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    /**
     * 标题左边返回按钮
     */
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    /**
     * The error banner text; it is shown only when the result carries a non-empty error field.
     */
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

    @Bind(R.id.tv_position_name)
    TextView mTvPositionName;
    @Bind(R.id.tv_apply_time)
    TextView mTvApplyTime;



    @Bind(R.id.tv_document_no)
    TextView mTvDocumentNo;
    @Bind(R.id.tv_reimbursement_type)
    TextView mTvReimbursementType;

    @Bind(R.id.tv_depart)
    TextView mTvDepart;
    @Bind(R.id.tv_business_place)
    TextView mTvBusinessPlace;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;

    @Bind(R.id.lv_detial)
    mListView mLvDetial;


    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;



    @Bind(R.id.tv_approval_result)
    TextView mTvApprovalResult;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_gogn)
    RelativeLayout mRlGogn;
    @Bind(R.id.rv_approve)
    RecyclerView mRvApprove;
    /**
     * 删除
     */
    @Bind(R.id.tv_delete)
    TextView mTvDelete;
    @Bind(R.id.view)
    View mView;
    /**
     * 更改
     */
    @Bind(R.id.tv_change)
    TextView mTvChange;
    @Bind(R.id.ll_go_change)
    LinearLayout mLlGoChange;
    /**
     * 同意
     */
    @Bind(R.id.tv_agree)
    TextView mTvAgree;
    /**
     * 不同意
     */
    @Bind(R.id.tv_disagree)
    TextView mTvDisagree;
    @Bind(R.id.ll_approval)
    LinearLayout mLlApproval;
    /**
     * Taken from the "flag" extra. Only "0" allows the approval bar to appear for a pending
     * request.
     */
    private String mFlag;
    private String mUserid;
    /**
     * Starts as "" and is reset to "" in initView when the extra is missing, so the forwarded
     * work_id extra is never null.
     */
    private String mWorkflow_id = "";
    /**
     * Sent to the server as work_user_id and forwarded to the opinion screen as work_name. It is
     * kept non-null for the same reason as mWorkflow_id.
     */
    private String mWorkflow_node_userid = "";
    /**
     * Filled from each loaded result. It decides whether delete is offered after a rejection and
     * is forwarded unchanged to the opinion screen.
     */
    private String mIs_new;
    /**
     * Taken from the "type" extra. delete only calls the server when this is non-null.
     */
    private String mType;
    /**
     * The raw result object as a JSON string. It stays null until the first successful load and is
     * handed as-is to the modify screen.
     */
    private String mResult;
    @Bind(R.id.ll_business)
    LinearLayout mLlBusiness;
    @Bind(R.id.tv_reimbursement)
    TextView mTvReimbursement;
    @Bind(R.id.tv_all_price)
    TextView mTvAllPrice;
    @Bind(R.id.ll_all_price)
    LinearLayout mLlAllPrice;
    @Bind(R.id.tv_remark)
    TextView mTvRemark;
    @Bind(R.id.line1)
    View mLine1;
    /**
     * Taken from the "item_id" extra. It is sent as item_id when loading, as applyID when giving
     * an opinion, and used as the id when deleting.
     */
    private String mItem_id = "";
    private String mCompany_id;
    /**
     * Replaced, not appended, on every load that carries a users array.
     */
    private List<ApprovalFlowEntity> mList = new ArrayList<>();

    @Bind(R.id.tv_position)
    TextView mTvPosition;

    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;

    @Bind(R.id.sc)
    ScrollView mSc;
    /**
     * 报销事由
     */
    @Bind(R.id.tv_request)
    TextView mTvRequest;

    /**
     * The logged-in user's id from preferences. It is separate from mUserid, which holds the
     * applicant's id from the intent.
     */
    private String mUserID;
    /**
     * Holds the same list instance that the photo adapter and the preview receive, so a tapped
     * position indexes the same image in both.
     */
    private List<LocalMedia> medias = new ArrayList<>();//本地图片实体类
    private PhotoViewAdapter mAdapter;

    /**
     * setContentView must come before ButterKnife.bind because the binder looks views up in the
     * inflated layout. Without that order the required-view lookups would throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_reimbursement_detial);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // Both preference values and initView's extras must be read before loadData, because they
        // become the request parameters.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID=SharedPutils.getPreferences(context).getUserID();
        initView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvApprove.setLayoutManager(manager);
        mRvApprove.addItemDecoration(new ApproveDecoration(this));
        // Turning off nested scrolling lets the approval list scroll with the surrounding
        // ScrollView rather than on its own.
        mRvApprove.setNestedScrollingEnabled(false);//禁止滚动
        loadData();
    }

    private void initView() {
        mTvTitle.setText("财务报销详情");
        mFlag = getIntent().getStringExtra("flag");
        mItem_id = getIntent().getStringExtra("item_id");
        mUserid = getIntent().getStringExtra("userid");
        mWorkflow_id = getIntent().getStringExtra("workflow_id");
        mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
        mType = getIntent().getStringExtra("type");
        // Missing extras arrive as null. These two are normalised to "" because they go into the
        // parameter map and into extras.
        if (mWorkflow_node_userid == null) {
            mWorkflow_node_userid = "";
        }
        if (mWorkflow_id == null) {
            mWorkflow_id = "";
        }
    }


    //设置数据到View中
    private void setData(final String result) {
        // fastjson's getString returns null for absent keys, which is why most fields below are
        // checked for null before use.
        JSONObject object = JSONObject.parseObject(result);
        object.getString("id");
        object.getString("node_name_id");
        String head_pic = object.getString("head_pic");
        String name = object.getString("name");
        String depart_name= object.getString("depart_name");// position_name
        String created_at = object.getString("created_at");
        String status = object.getString("status");//  0等待审批 1同意 2不同意
        String error = object.getString("error");
        mIs_new = object.getString("is_new");//是否是第一次拒绝 0 是 1 否
        String users = object.getString("users");
        String total_money = object.getString("cash_money");
        // When cash_money is absent, the total keeps its previous text.
        if (total_money != null) {
            mTvAllPrice.setText(total_money);
        }

        mTvApplyName.setText(name);//申请人
        mTvApplyTime.setText(created_at);//申请时间
        mTvPositionName.setText(depart_name);//position_name
        // head_pic is a relative path appended to the server base. The placeholder image shows
        // while loading and is reused when the load fails.
        Picasso.with(context).load("http://app.office.example/" + head_pic)
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(mIvIcon);
        // Null and empty both hide the banner, so a present error field with empty text shows
        // nothing.
        if (error == null || TextUtils.isEmpty(error) ) {
            mRlError.setVisibility(View.GONE);
        } else {
            mRlError.setVisibility(View.VISIBLE);
            mTvError.setText(error);
        }
        //审批轨迹
        if (users != null) {
            //审批流程
            mList = JSONObject.parseArray(users, ApprovalFlowEntity.class);
            ApproveFlowAdapter adapter = new ApproveFlowAdapter(context, mList);
            mRvApprove.setAdapter(adapter);
        }
            // For status "0", the approval bar is set only when mFlag is "0"; with any other flag
            // its visibility is left as it was. A status other than "0", "1" or "2" changes none
            // of the three action controls.
            if ("0".equals(status)) {
                mTvApprovalResult.setText("等待审核");
                mLlGoChange.setVisibility(View.GONE);
                if ("0".equals(mFlag)) {
                    String is_shenpi_ren = object.getString("is_shenpi_ren");
                    if ("1".equals(is_shenpi_ren)) {
                        mLlApproval.setVisibility(View.VISIBLE);//显示底部审批
                    } else {
                        mLlApproval.setVisibility(View.GONE);//底部审批隐藏
                    }
                }
            } else if ("1".equals(status)) {
                mTvApprovalResult.setText("同意");
                mLlGoChange.setVisibility(View.GONE);
                mLlApproval.setVisibility(View.GONE);//底部审批隐藏
            } else if ("2".equals(status)) {
                mTvApprovalResult.setText("不同意");
                String addUser = object.getString("name");
                // The applicant is recognised by comparing the name field with the stored user
                // name, not by id.
                if (addUser.equals(SharedPutils.getPreferences(context).getUserName())) {
                    //是申请人
                    mLlGoChange.setVisibility(View.VISIBLE);
                    // Example: status "2", is_new "0" and a matching name make the modify bar
                    // visible while delete and its divider stay hidden, so only change is offered.
                    if ("0".equals(mIs_new)) {
                        //第一次被拒绝
                        mTvDelete.setVisibility(View.GONE);
                        mView.setVisibility(View.GONE);
                    } else {
                        //不是第一次被拒绝
                        mTvDelete.setVisibility(View.VISIBLE);
                        mView.setVisibility(View.VISIBLE);
                    }
                    mLlApproval.setVisibility(View.GONE);//底部审批隐藏
                } else {
                    if ("0".equals(mFlag)) {
                        mLlGoChange.setVisibility(View.GONE);
                    } else {
                        mLlGoChange.setVisibility(View.GONE);
                    }
                    mLlApproval.setVisibility(View.GONE);
                }
            }

        String remark=object.getString("message");
        if(remark!=null){
            mTvRemark.setText(remark);
        }

        String reason=object.getString("reason");
        if(reason!=null){
            mTvDepart.setText(reason);
        }
        String business_site=object.getString("business_site");
        if(business_site!=null){
            mTvBusinessPlace.setText(business_site);
        }
        String business_start=object.getString("business_start");
        if(business_start!=null){
            mTvStartTime.setText(business_start);
        }
        String business_end=object.getString("business_end");
        if(business_end!=null){
            mTvEndTime.setText(business_end);
        }
        String cash_type=object.getString("type");//type 3出差费用
        // Any other type value, including a missing one, hides the business section and its
        // divider line.
        if("3".equals(cash_type)){
            mLlBusiness.setVisibility(View.VISIBLE);
            mLine1.setVisibility(View.VISIBLE);
        }else{
            mLlBusiness.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
        }
        String type_name=object.getString("type_name");
        if(type_name!=null){
            mTvReimbursementType.setText(type_name);
        }
        // The document number is set only when bill_id is neither empty nor the text "null".
        if (!"".equals(object.getString("bill_id")) && !"null".equals(object.getString("bill_id"))) {
            mTvDocumentNo.setText(object.getString("bill_id"));//编号
        }

       // A failure to parse the detail array is caught here, so the rest of the screen still fills
       // in and the detail list simply gets no new adapter.
       try{           //报销事由列表
          List<FinancialReimbursementEntity> detail= JSON.parseArray(object.getString("detail"),FinancialReimbursementEntity.class);
           FinancialReimbursementDetialAdapter useDetialAdapter = new FinancialReimbursementDetialAdapter(this, detail);
           mLvDetial.setAdapter(useDetialAdapter);
       }catch(Exception e){
           e.printStackTrace();
       }

        // Each relative image path is prefixed with the server base. The grid uses three columns,
        // so five images lay out as two rows of three and two.
        String img_arr=object.getString("img_arr");
        if(img_arr!=null){
            medias.clear();
            //图片列表展示
            List<String> img = JSON.parseArray(img_arr, String.class);
            for(int i=0;i<img.size();i++){
                LocalMedia localMedia=new LocalMedia();
                localMedia.setPath("http://app.office.example/"+img.get(i));
                medias.add(localMedia);
            }
            mAdapter = new PhotoViewAdapter(context, medias);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this,3, LinearLayoutManager.VERTICAL, false);
            mRvPhoto.setLayoutManager(manager);
            mRvPhoto.setAdapter(mAdapter);
            //图片预览
            mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {

                    // position comes from the adapter and indexes medias, the list the adapter
                    // shows, so the preview opens on the tapped image.
                    PictureSelector.create(FinancialReimbursementDetialActivity.this).externalPicturePreview(position, medias);
                }
            });
        }


    }

    @OnClick({R.id.tv_delete, R.id.rl_back, R.id.tv_look_error_detial,R.id.tv_change,R.id.tv_agree,R.id.tv_disagree})
    public void onClick(View view) {
        Intent intent;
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
            case R.id.tv_change:
                // The modify screen receives the whole raw result string rather than separate
                // fields.
                intent = new Intent(this, ModifyFinancialReimbursementActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("result", mResult);
                startActivity(intent);
                break;
            case R.id.tv_agree:
                // The agree and disagree branches send the same extras and differ only in flag,
                // "1" for agree and "0" for disagree.
                intent = new Intent(this, ApprovalOpinionActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", mType);
                intent.putExtra("applicant_user_id", mUserid);//申请人用户Id
                intent.putExtra("applyID", mItem_id);
                intent.putExtra("work_id", mWorkflow_id);
                intent.putExtra("work_name", mWorkflow_node_userid);
                intent.putExtra("is_new", mIs_new);
                startActivity(intent);
                break;
            case R.id.tv_disagree:
                intent = new Intent(this, ApprovalOpinionActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type", mType);
                intent.putExtra("applicant_user_id", mUserid);//申请人用户Id
                intent.putExtra("applyID", mItem_id);
                intent.putExtra("work_id", mWorkflow_id);
                intent.putExtra("work_name", mWorkflow_node_userid);
                intent.putExtra("is_new", mIs_new);
                startActivity(intent);
                break;
        }
    }


    /**
     * Posts the user, company, item and workflow-node user ids. A network failure only dismisses
     * the dialog and shows a toast, leaving whatever content was already on screen.
     */
    private void loadData() {
        String url = "http://app.office.example/apis/cash/cash-detail02";
        showWaitDialog("",false,null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("item_id", mItem_id);
        params.put("work_user_id", mWorkflow_node_userid);
        OkHttpUtils.post()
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
                        // Any exception, including one thrown inside setData, lands in the catch
                        // below. A single bad field can therefore hide the whole content and show
                        // the empty view.
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            // The response counts as success only when its code equals the
                            // SUCCESS_CODE string resource. Any other code hides the content and
                            // shows the server's message.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // mResult is stored before setData runs, so it is set even if
                                // setData throws partway through.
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
     * 显示错误详情
     */
    private void showErrorDetial() {
        // Shows a fixed message from resources with one button. Tapping the button or cancelling
        // the dialog both just dismiss it.
        String price = getString(R.string.approve_error);
        showAlertDialog("", price, new String[]{"我知道了"}, new DialogMaker.DialogCallBack() {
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
     * 删除
     */
    private void delete() {
        String price = getString(R.string.delete_approve);
        showAlertDialog("", price, new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                // Button index 1 is the second label, the confirm choice. Index 0 only dismisses
                // the dialog.
                if (position == 1) {
                    if (mType != null) {
                        CommonUtils.deleteApprove(mItem_id, mType,FinancialReimbursementDetialActivity.this);
                    }

                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * EventBus接收事件
     */
    @Subscribe
    public void getEvent(String falg) {
        // Every String posted on the default bus reaches this method; only "approve_finish"
        // triggers a reload of the detail.
        if (falg.equals("approve_finish")) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here drops the bus's reference to this activity. Without it, later events
        // would reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
