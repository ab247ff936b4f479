/*
 * Lets a user edit an existing reimbursement request and send it back to the server. onCreate
 * reads company and user ids from preferences and the type from the intent, then initView parses
 * the intent's JSON result to fill the form, the detail rows in mlist and the photo grid. Row
 * edits arrive through saveEditData and a listener recomputes the total; the approval flow and
 * gallery picks return through onActivityResult. submit checks the fields, sends kept server
 * images as a #-joined old_pic, uploads only local files, and on a success code posts an event and
 * closes.
 */
package com.talvalor.office.activity.work.approve;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.ModifyFinancialReimbursementAdapter;
import com.talvalor.office.adapter.ModifyGridImageAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.FinancialReimbursementEntity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mListView;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ModifyFinancialReimbursementActivity extends BaseActivity {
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
    @Bind(R.id.tv_reimbursement_type)
    TextView mTvReimbursementType;
    @Bind(R.id.ll_reimbursement_type)
    LinearLayout mLlReimbursementType;
    @Bind(R.id.et_reimbursement_reason)
    EditText mEtReimbursementReason;
    @Bind(R.id.tv_business_place)
    EditText mTvBusinessPlace;
    @Bind(R.id.ll_business_place)
    LinearLayout mLlBusinessPlace;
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
    @Bind(R.id.lv_goods_use)
    mListView mLvGoodsUse;
    @Bind(R.id.ll_add_goods)
    LinearLayout mLlAddGoods;
    @Bind(R.id.tv_all_charge)
    TextView mTvAllCharge;
    @Bind(R.id.ll_all_charge)
    LinearLayout mLlAllCharge;
    @Bind(R.id.et_goods_remark)
    EditText mEtGoodsRemark;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    /**
     * Created only inside initView's result branch; it drives the detail list and reports deletes
     * and total changes back here.
     */
    private ModifyFinancialReimbursementAdapter mAdapter;
    /**
     * Keeps at most two fraction digits. It is set in onCreate before initView, which uses it for
     * the total.
     */
    private DecimalFormat mFormat;
    /**
     * Request code for the approval flow picker, matched in onActivityResult.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Photo cap, given both to the grid adapter and to the gallery.
     */
    private int maxSelectNum = 3;
    private String mCompany_id;
    /**
     * Id of the request being edited, read from result's id and sent as cash_id.
     */
    private String mItem_id;
    private String mUserID;
    /**
     * Read from the intent first, then replaced by result's type when result is present; "3" shows
     * the place and time rows and makes them required on submit.
     */
    private String mType;
    private String mType_name;
    /**
     * Every image in the grid: server paths first, then local picks. onActivityResult replaces it
     * with a new list, so hold no other reference to it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ModifyGridImageAdapter mAdapterPhoto;
    /**
     * Empty until result or the picker sets it; submit refuses to send while it is empty.
     */
    private String node_name_id = "";
    /**
     * Detail rows shared with the list adapter. Adds, deletes and saveEditData edits all change
     * this list, and submit serializes it as detail.
     */
    private List<FinancialReimbursementEntity> mlist = new ArrayList<>();
    /**
     * Rebuilt on each submit from the local images to upload.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Server image paths still kept; they go back as old_pic instead of being uploaded again, and
     * the photo adapter gets the same list.
     */
    private List<String> old_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the bound views already exist.
        setContentView(R.layout.activity_create_financial_reimbursement);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mType = getIntent().getStringExtra("type");
        mType_name = getIntent().getStringExtra("type_name");
        mFormat = new DecimalFormat("##.##");
        initView();
    }

    @SuppressWarnings("ConstantConditions")
    private void initView() {
        mTvTitle.setText("编辑报销申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // The existing request as JSON; the form, rows, images and flow below are all read from
        // it.
        String result = getIntent().getStringExtra("result");
        if (result != null) {
            JSONObject object = JSONObject.parseObject(result);
            String remark = object.getString("message");
            String total_money = object.getString("cash_money");
            mItem_id = object.getString("id");
            mTvAllCharge.setText(total_money);
            mType = object.getString("type");
            mType_name = object.getString("type_name");
            String reason = object.getString("reason");
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            // img_arr holds a JSON array of image paths, parsed separately from the outer object.
            List<String> img = JSON.parseArray(object.getString("img_arr"), String.class);
            String details = object.getString("detail");
            // Without a detail key the list starts empty, and rows can still be added.
            if (details != null) {
                List<FinancialReimbursementEntity> detail = JSON.parseArray(details, FinancialReimbursementEntity.class);
                mlist.addAll(detail);
            }
            mAdapter = new ModifyFinancialReimbursementAdapter(this, mlist);
            mLvGoodsUse.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mTvApprovalFlow.setText(node_name);
            // A delete removes the row from mlist, so the row indexes saveEditData uses shift with
            // it.
            mAdapter.setOnDeleteItemListener(new ModifyFinancialReimbursementAdapter.onDeleteItemListener() {
                @Override
                public void deleteItemListener(int position) {
                    mlist.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            });
            mTvReimbursementType.setText(mType_name);
            mEtGoodsRemark.setText(remark);
            mEtReimbursementReason.setText(reason);
            // Each server path becomes a LocalMedia so the grid and the gallery treat it like a
            // picked image. The same paths go into old_list, so the two lists start aligned at the
            // front.
            if (img != null) {
                for (int i = 0; i < img.size(); i++) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(img.get(i));
                    selectList.add(media);
                }
                old_list.addAll(img);
            }

            mAdapterPhoto = new ModifyGridImageAdapter(context, onAddPicClickListener);
            // Three columns.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            mRvPhoto.setLayoutManager(manager);
            mRvPhoto.setAdapter(mAdapterPhoto);
            mAdapterPhoto.setList(selectList, old_list);
            mAdapterPhoto.setSelectMax(maxSelectNum);
            mAdapterPhoto.setOnDeleteClickListener(new ModifyGridImageAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int i, int position) {
                    if (position < old_list.size()) {
                        selectList.remove(i);
                        old_list.remove(i);
                        mAdapterPhoto.notifyItemRangeChanged(i, old_list.size());
                    } else {
                        selectList.remove(i);
                        mAdapterPhoto.notifyItemRangeChanged(i, selectList.size());
                    }
                    mAdapterPhoto.notifyItemRemoved(i);
                }
            });

            // Type "3" shows and fills the place and start and end times; other types hide those
            // rows.
            if ("3".equals(mType)) {
                mLlBusinessPlace.setVisibility(View.VISIBLE);
                mLlTime.setVisibility(View.VISIBLE);
                String business_site = object.getString("business_site");
                String business_start = object.getString("business_start");
                String business_end = object.getString("business_end");
                mTvBusinessPlace.setText(business_site);
                mTvStartTime.setText(business_start);
                mTvEndTime.setText(business_end);
            } else {
                mLlBusinessPlace.setVisibility(View.GONE);
                mLlTime.setVisibility(View.GONE);
            }
        }

        // Sums every row's money on each call. Empty counts as zero, and text that is not a number
        // is skipped. Rows "12.5", "" and "3" give 15.5, and 10.126 would show as "10.13" through
        // mFormat.
        mAdapter.setAllMoneyListenerListener(new ModifyFinancialReimbursementAdapter.onAllMoneyListener() {
            @Override
            public void setAllMoney() {
                Double all_price = 0.0;
                for (int i = 0; i < mlist.size(); i++) {
                    String money = mlist.get(i).getMoney();
                    if (money != null && !TextUtils.isEmpty(money)) {
                        try {
                            Double all_prices = Double.parseDouble(money);
                            all_price = all_price + all_prices;
                        } catch (NumberFormatException e) {
                            // A partly typed amount such as "." adds nothing yet.
                        }
                    } else if (TextUtils.isEmpty(money)) {
                        Double all_prices = Double.parseDouble("0");
                        all_price = all_price + all_prices;
                    }
                }
                String formatted = mFormat.format(all_price);
                mTvAllCharge.setText("" + formatted);
            }
        });
    }

    /**
     * One handler for the six clickable views, chosen by view id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_add_goods, R.id.ll_sDate, R.id.ll_eDate})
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
                // The picker's choice comes back under SELECT_APPROVE_FLOW.
                intent_approval.putExtra("type", "3");
                startActivityForResult(intent_approval, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_add_goods:
                // A blank row; submit rejects it until date, name, money, bill count and info are
                // all filled.
                FinancialReimbursementEntity bean = new FinancialReimbursementEntity();
                mlist.add(bean);
                mAdapter.notifyDataSetChanged();
                break;

            case R.id.ll_sDate:
                // Each date dialog writes only its text view; submit later reads the date back
                // from that text.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops: reason, remark, approval
     * flow, date order, the type "3" fields, then each detail row. Only when all pass does the
     * wait dialog show and the form post.
     */
    private void submit() {
        // Serialized first, so it is mlist exactly as the rows were saved through saveEditData.
        String detials = JSON.toJSONString(mlist);
        String reason = mEtReimbursementReason.getText().toString();
        String businessPlace = mTvBusinessPlace.getText().toString();
        String remark = mEtGoodsRemark.getText().toString();
        String starttime = mTvStartTime.getText().toString();
        String endtime = mTvEndTime.getText().toString();
        // The total is sent as displayed, after the listener's rounding.
        String all_money = mTvAllCharge.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, "请输入报销事由", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(remark)) {
            Toast.makeText(this, "请输入申请事由", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(node_name_id)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // If either time is empty or fails to parse, the order check is skipped and submission
            // goes on.
            try {
                Date startDate = sdf.parse(starttime);
                Date endDate = sdf.parse(endtime);
                if (startDate.compareTo(endDate) > 0) {
                    ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                    return;
                }
            } catch (Exception e) {
            }

            if ("3".equals(mType)) {
                if (TextUtils.isEmpty(starttime)) {
                    ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(endtime)) {
                    ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(businessPlace)) {
                    ToastUtil.showToast(context, "请输入出差地址", Toast.LENGTH_SHORT);
                    return;
                }
            }
            for (int i = 0; i < mlist.size(); i++) {
                String date = mlist.get(i).getDate();
                String name = mlist.get(i).getName();
                String money = mlist.get(i).getMoney();
                String bill_count = mlist.get(i).getBill_count();
                String info = mlist.get(i).getInfo();
                if (TextUtils.isEmpty(date) || TextUtils.isEmpty(name) ||
                        TextUtils.isEmpty(money) || TextUtils.isEmpty(bill_count) || TextUtils.isEmpty(info)) {
                    Toast.makeText(this, "报销明细填写不全", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Each server path is followed by #: ["a.jpg", "b.jpg"] gives "a.jpg#b.jpg#", and an
            // empty old_list gives "".
            String old_img = "";
            for (int i = 0; i < old_list.size(); i++) {
                old_img = old_img + old_list.get(i) + "#";
            }

            // Both network callbacks dismiss this dialog.
            showWaitDialog("", false, null);

            Map<String, String> params = new HashMap<>();
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            params.put("type", mType);
            params.put("reason", reason);
            params.put("cash_id", mItem_id);
            params.put("business_site", businessPlace);
            params.put("business_start", starttime);
            params.put("business_end", endtime);
            params.put("detail", detials);
            params.put("cash_money", all_money);
            params.put("message", remark);
            params.put("old_pic", old_img);

            PostFormBuilder build = OkHttpUtils.post();
            // only newly picked local images are uploaded; old ones are sent as old_pic
            files.clear();
            // A path containing "storage" marks a local file; server paths from img_arr are left
            // out. With one server and two local images, the local ones upload as photo1/image1
            // and photo2/image2.
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                if (localMedia.getPath().contains("storage")) {
                    File file = new File(localMedia.getPath());
                    files.add(file);
                }
            }
            for (int i = 0; i < files.size(); i++) {
                build.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
            }

            build.url("http://api.example/apis/cash/edit-cash02")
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
                                String code = JSONObject.parseObject(response).getString("code");
                                String message = JSONObject.parseObject(response).getString("message");
                                // On the success code it posts "approve_finish" on the default
                                // EventBus and closes. The server's message is shown either way,
                                // and a response that is not JSON gives the server error toast
                                // instead.
                                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                    EventBus.getDefault().post("approve_finish");
                                    finish();
                                }
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            } catch (Exception e) {
                                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
        }
    }

    // position is row * 100 + field type, so each field maps back to its row
    public void saveEditData(int position, String type, String value) {
        // For row 2, money arrives as position 203 with type "3", and (203 - 3) / 100 gives 2. An
        // unknown type changes nothing, and a row index outside mlist is caught and printed, not
        // thrown.
        try {
            if ("1".equals(type)) {
                mlist.get((position - 1) / 100).setDate(value);
            } else if ("2".equals(type)) {
                mlist.get((position - 2) / 100).setName(value);
            } else if ("3".equals(type)) {
                mlist.get((position - 3) / 100).setMoney(value);
            } else if ("4".equals(type)) {
                mlist.get((position - 4) / 100).setBill_count(value);
            } else if ("5".equals(type)) {
                mlist.get((position - 5) / 100).setInfo(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before closing, and only the second button (index 1) finishes. The back view and the
     * system back press both come here.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                if (position == 1)
                    finish();
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }

        }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        // The name shown here and the id that submit sends both come from the
                        // picker's extras.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // The picker result replaces selectList, with the server images still selected
                    // moved to its front; setList keeps only those in old_list.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // For a pick of [new1, old2] with old2 in old_list, ordered becomes [old2,
                    // new1], keeping server images at the low positions onDeleteClick treats as
                    // old.
                    List<LocalMedia> ordered = new ArrayList<>();
                    for (LocalMedia media : selectList) {
                        if (old_list.contains(media.getPath())) {
                            ordered.add(media);
                        }
                    }
                    for (LocalMedia media : selectList) {
                        if (!old_list.contains(media.getPath())) {
                            ordered.add(media);
                        }
                    }
                    selectList = ordered;
                    mAdapterPhoto.setList(selectList, old_list);
                    mAdapterPhoto.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;
            }
        }
    }

    /**
     * A field initializer, so it exists before onCreate runs initView, which hands it to the photo
     * adapter.
     */
    private ModifyGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ModifyGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery with the current selectList preselected and at most maxSelectNum
            // images. The picked list comes back through onActivityResult with CHOOSE_REQUEST.
            PictureSelector.create(ModifyFinancialReimbursementActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .compressGrade(3)
                    .isCamera(true)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
}
