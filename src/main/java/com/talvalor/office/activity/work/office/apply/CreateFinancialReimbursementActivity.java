/*
 * Collects an expense reimbursement request and posts it as a multipart form together with up to
 * three chosen images. The request holds a reason, a remark, an approval flow, expense rows, and
 * for type "3" a business trip place and date range. Expense rows live in mlist; saveEditData
 * writes field edits into them, and the adapter's money listener recomputes the displayed total.
 * The approval flow id and the photo selection both come back through onActivityResult. Back and
 * the back key both lead to a confirmation dialog.
 */
package com.talvalor.office.activity.work.office.apply;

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
import com.talvalor.office.adapter.FinancialReimbursementAdapter;
import com.talvalor.office.adapter.GridImageAdapter;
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

public class CreateFinancialReimbursementActivity extends BaseActivity {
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
    /**
     * Declared as an EditText, so the binder's cast requires the layout view under this id to be
     * editable.
     */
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
     * Company and user ids come from preferences in onCreate and are sent with every submit.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * The type from the launching intent; "3" shows the trip place and time rows and makes them
     * required in submit.
     */
    private String mType;
    private String mType_name;
    private FinancialReimbursementAdapter mAdapter;
    private GridImageAdapter mAdapterPhoto;
    /**
     * Pattern "##.##" keeps at most two decimals and drops trailing zeros, so 12.50 shows as
     * "12.5" and 3.0 shows as "3".
     */
    private DecimalFormat mFormat;
    /**
     * Request code for choosing an approval flow. The photo picker uses CHOOSE_REQUEST instead.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * The same cap limits both the photo grid and the picker.
     */
    private int maxSelectNum = 3;
    /**
     * The picker result replaces this list with a new one, so the photo adapter must be given the
     * new reference each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Stays empty until an approval flow is returned, and submit refuses to proceed while it is
     * empty.
     */
    private String node_name_id = "";
    /**
     * Holds one entry per expense row, serialized to JSON as the "detail" parameter.
     */
    private List<FinancialReimbursementEntity> mlist = new ArrayList<>();
    /**
     * Rebuilt from selectList on each submit.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_financial_reimbursement);
        // Binding must follow setContentView because the views are looked up in the layout it
        // inflated.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // If the extras are missing these are null; "3".equals(null) is false, so the trip rows
        // stay hidden.
        mType = getIntent().getStringExtra("type");
        mType_name = getIntent().getStringExtra("type_name");
        mFormat = new DecimalFormat("##.##");
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建报销申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        mTvReimbursementType.setText(mType_name);
        // The trip place field and the time rows are shown together for type "3" and hidden
        // together otherwise.
        if ("3".equals(mType)) {
            mLlBusinessPlace.setVisibility(View.VISIBLE);
            mLlTime.setVisibility(View.VISIBLE);
        } else {
            mLlBusinessPlace.setVisibility(View.GONE);
            mLlTime.setVisibility(View.GONE);
        }
        // Starts with one blank row so the form opens with a row ready to fill.
        mlist.add(new FinancialReimbursementEntity());
        mAdapter = new FinancialReimbursementAdapter(this, mlist);
        mLvGoodsUse.setAdapter(mAdapter);
        // The add-picture listener is an instance field, so its initializer has already run and it
        // is not null here.
        mAdapterPhoto = new GridImageAdapter(context, onAddPicClickListener);
        mAdapter.setOnDeleteItemListener(new FinancialReimbursementAdapter.onDeleteItemListener() {
            @Override
            public void deleteItemListener(int position) {
                // Uses the position as an index into mlist; if every row is deleted, the detail
                // check in submit has nothing to reject and the detail is sent as an empty JSON
                // array.
                mlist.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setAllMoneyListenerListener(new FinancialReimbursementAdapter.onAllMoneyListener() {
            @Override
            public void setAllMoney() {
                // Sums every row's money. For rows "10.5", "" and "2.25" the total is 12.75, shown
                // as "12.75". A partial entry that fails to parse is skipped.
                Double all_price = 0.00;
                for (int i = 0; i < mlist.size(); i++) {
                    String money = mlist.get(i).getMoney();
                    if (money != null && !TextUtils.isEmpty(money)) {
                        try {
                            Double all_prices = Double.parseDouble(money);
                            all_price += all_prices;
                        } catch (NumberFormatException e) {
                            // A partly typed amount such as "." adds nothing yet.
                        }
                    } else if (TextUtils.isEmpty(money)) {
                        // A blank or null amount adds zero, so unfilled rows leave the sum
                        // unchanged.
                        Double all_prices = Double.parseDouble("0");
                        all_price += all_prices;
                    }
                }
                String formatted = mFormat.format(all_price);
                mTvAllCharge.setText(formatted + "");
            }
        });
        // Three columns match the three-image cap, so a full selection fills one row of the grid.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRvPhoto.setLayoutManager(manager);
        mRvPhoto.setAdapter(mAdapterPhoto);
        mAdapterPhoto.setList(selectList);
        mAdapterPhoto.setSelectMax(maxSelectNum);
        mAdapterPhoto.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against a click when no media is selected.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The picture type string is mapped to a media code, and each code opens the
                    // matching preview; any other code does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CreateFinancialReimbursementActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CreateFinancialReimbursementActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(CreateFinancialReimbursementActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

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
                // Asks the flow chooser for type "3" whatever mType is; the chosen flow arrives
                // under SELECT_APPROVE_FLOW.
                intent_approval.putExtra("type", "3");
                startActivityForResult(intent_approval, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_add_goods:
                // Appends a blank row and redraws the list; the total is not recomputed until the
                // money listener fires.
                FinancialReimbursementEntity bean = new FinancialReimbursementEntity();
                mlist.add(bean);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_sDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Pattern "yyyy-MM-d" leaves the day unpadded, so the fifth day shows as
                        // "5", not "05". The date goes into mTvStartTime, not mTvSDate.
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

    private void submit() {
        // Serializes the rows as they stand before validation; the JSON is only sent if every
        // check below passes.
        String detials = JSON.toJSONString(mlist);
        String reason = mEtReimbursementReason.getText().toString();
        String businessPlace = mTvBusinessPlace.getText().toString();
        String remark = mEtGoodsRemark.getText().toString();
        String starttime = mTvStartTime.getText().toString();
        String endtime = mTvEndTime.getText().toString();
        // The sent total is whatever text setAllMoney last displayed, not a fresh sum.
        String all_money = mTvAllCharge.getText().toString();
        // Checks run in a fixed order and stop at the first failure with a toast, so only one
        // message shows per attempt.
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, "请输入报销事由", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            Toast.makeText(this, "请输入申请事由", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        //判断时间是否合法
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // SimpleDateFormat is lenient by default, so it also reads the unpadded days written by
        // the pickers. If either field is empty, parse throws and the catch skips the order check.
        // Type "3" is then caught by the emptiness checks below; for other types the blanks are
        // sent as empty strings.
        try {
            Date parse = sdf.parse(starttime);
            Date parsed = sdf.parse(endtime);
            if (parse.compareTo(parsed) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e1) {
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
        // Every row needs all five fields filled; the first incomplete row stops submission.
        for (int i = 0; i < mlist.size(); i++) {
            String date = mlist.get(i).getDate();
            String name = mlist.get(i).getName();
            String money = mlist.get(i).getMoney();
            String bill_count = mlist.get(i).getBill_count();
            String info = mlist.get(i).getInfo();
            if (TextUtils.isEmpty(date) || TextUtils.isEmpty(name) || TextUtils.isEmpty(money) || TextUtils.isEmpty(bill_count) || TextUtils.isEmpty(info)) {
                Toast.makeText(this, "报销明细填写不全", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The wait dialog is dismissed in both the error and response callbacks.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("type", mType);
        params.put("reason", reason);
        // The trip fields are always sent, and they hold empty or unused text for types other than
        // "3".
        params.put("business_site", businessPlace);
        params.put("business_start", starttime);
        params.put("business_end", endtime);
        params.put("detail", detials);
        params.put("cash_money", all_money);
        params.put("message", remark);
        PostFormBuilder build = OkHttpUtils.post();
        // Clearing first keeps a second submit, for example after a network error, from attaching
        // the images twice.
        files.clear();
        for (LocalMedia localMedia : selectList) {
            File file = new File(localMedia.getPath());
            files.add(file);
        }
        for (int i = 0; i < files.size(); i++) {
            // The index is shifted by one, so the first image goes as form field "photo1" with
            // file name "image1".
            build.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
        }
        build.url("http://api.example/apis/cash/add-cash02").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    // A body that is not JSON, or that lacks the expected keys, throws inside the
                    // try and shows the server error toast instead.
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // On a success code the string "finish" is posted on the default EventBus
                        // before this screen closes; the server message is shown in either case.
                        EventBus.getDefault().post("finish");
                        finish();
                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * The position packs the row index and the field as row*100 + type. For example, position 203
     * with type "3" gives (203-3)/100 = 2, so the money of row 2 is set. An index out of range is
     * caught and printed, and the edit is dropped. An unknown type changes nothing.
     */
    public void saveEditData(int position, String type, String str) {
        try {
            if ("1".equals(type)) {
                mlist.get((position - 1) / 100).setDate(str);
            } else if ("2".equals(type)) {
                mlist.get((position - 2) / 100).setName(str);
            } else if ("3".equals(type)) {
                mlist.get((position - 3) / 100).setMoney(str);
            } else if ("4".equals(type)) {
                mlist.get((position - 4) / 100).setBill_count(str);
            } else if ("5".equals(type)) {
                mlist.get((position - 5) / 100).setInfo(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出
     */
    private void leave() {
        // Button 1 is the confirm button and the only one that closes the screen; button 0 and
        // cancelling only dismiss the dialog.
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
        // Routes the back key through the same confirmation instead of closing right away.
        leave();
    }

    /**
     * 添加图片的点击事件
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        // Opens the gallery with the current selection pre-checked, so the result replaces
        // selectList instead of adding to it.
        @Override
        public void onAddPicClick() {
            //从相册选取
            PictureSelector.create(CreateFinancialReimbursementActivity.this)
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling either picker keeps the previous
        // flow and photos.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    if (null != data) {
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        // Setting the id here is what lets submit pass its approval flow check.
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapterPhoto.setList(selectList);
                    mAdapterPhoto.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;
            }
        }
    }
}
