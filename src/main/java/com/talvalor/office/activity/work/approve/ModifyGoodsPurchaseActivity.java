/*
 * Edits an existing goods-purchase approval request. initView parses the JSON "result" extra into
 * the form and seeds the photo grid with the existing image URLs. Each row opens a picker:
 * approval flow, goods list, payment dialog or gallery. The pickers return through
 * onActivityResult or a dialog callback and update shared state: node_name_id, mArticle_purchase,
 * mPay_type_id, selectList and old_list. submit validates that state and posts a multipart form
 * with the kept old image URLs and any newly picked local files. On success it broadcasts
 * "approve_finish" on EventBus and closes the screen.
 */
package com.talvalor.office.activity.work.approve;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.activity.work.office.apply.GoodsPurchaseParticularsActivity;
import com.talvalor.office.activity.work.office.apply.GoodsUseRecordActivity;
import com.talvalor.office.adapter.ModifyGridImageAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GoodsPurchaseEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 编辑物品采购申请
 */
public class ModifyGoodsPurchaseActivity extends BaseActivity {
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
    @Bind(R.id.et_reimbursement_reason)
    EditText mEtReimbursementReason;
    @Bind(R.id.tv_purchase)
    TextView mTvPurchase;
    @Bind(R.id.ll_purchase)
    LinearLayout mLlPurchase;
    @Bind(R.id.tv_all_charge)
    TextView mTvAllCharge;
    @Bind(R.id.ll_all_charge)
    LinearLayout mLlAllCharge;
    @Bind(R.id.tv_pay_type)
    TextView mTvPayType;
    @Bind(R.id.ll_pay_type)
    LinearLayout mLlPayType;
    @Bind(R.id.et_goods_remark)
    EditText mEtGoodsRemark;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * Company and user ids are read from preferences in onCreate and sent with every submit.
     */
    private String mCompany_id;
    private String mUserID;
    //选择审批流程
    private static final int SELECT_APPROVE_FLOW = 111;
    /**
     * Request code for the goods list screen, matched in onActivityResult.
     */
    private static final int SELECT_GOODS = 110;
    /**
     * Caps the photo count in both the gallery picker and the grid adapter.
     */
    private int maxSelectNum = 3;
    /**
     * Holds both existing server images, wrapped with only a path, and photos picked on this
     * device. A gallery result replaces the whole list rather than appending to it.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private String node_name_id = "";//发起审批单据的id(下一节点名称的id)
    /**
     * Passed as "type" to the approval-flow picker so it lists the flows for this kind of request.
     */
    private String mType = "24";
    private String mItem_id;
    /**
     * Rebuilt on every submit from the local paths in selectList.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Server image URLs the user has kept. They are sent as a '#'-joined string so the server
     * knows which existing images to retain.
     */
    private List<String> old_list = new ArrayList<>();
    /**
     * The goods list as a JSON string. It is parsed only to count entries, handed to the goods
     * screen for editing, and sent back unchanged on submit.
     */
    private String mArticle_purchase;
    /**
     * The payment id is the 1-based index into this array. For example, payment "2" shows the
     * second entry.
     */
    private String[] mPayType = {"对公转账", "现金", "支付宝", "微信"};
    /**
     * A 1-based payment id kept as a string. Both the loaded record and the payment dialog set it.
     */
    private String mPay_type_id;
    private ModifyGridImageAdapter mAdapter;
    /**
     * 选择照片的回调
     */
    private ModifyGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ModifyGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            int chooseMode = PictureMimeType.ofImage();
            // selectionMedia(selectList) preselects the current photos, so the returned list
            // replaces selectList rather than extending it.
            PictureSelector.create(ModifyGoodsPurchaseActivity.this)
                    .openGallery(chooseMode)
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(2)// 多选
                    .compressGrade(3)
                    .isCamera(true)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_goodspurchase);
        ButterKnife.bind(this);
        // The ids must be read before any submit. initView does not use them.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTvTitle.setText("编辑物品采购申请");
        mTvRight.setText("采购记录");
        mRlRight.setVisibility(View.VISIBLE);

        // "result" carries the record being edited as JSON. Without it the form starts empty apart
        // from the photo grid.
        String result = getIntent().getStringExtra("result");
        mItem_id = getIntent().getStringExtra("item_id");
        if (result != null) {
            JSONObject object = JSONObject.parseObject(result);
            String remark = object.getString("remark");//描述
            String article_use = object.getString("apply_cause");//事由
            node_name_id = object.getString("node_name_id");//节点id
            String node_name = object.getString("node_name");//节点
            String total_money = object.getString("total_money");//总费用
            mPay_type_id = object.getString("payment");//支付方式
            List<String> img = JSON.parseArray(object.getString("article_img"), String.class);//照片地址集合
            mArticle_purchase = object.getString("article_purchase");//物品数量集合
            List<GoodsPurchaseEntity> article_purchase_net = JSON.parseArray(mArticle_purchase, GoodsPurchaseEntity.class);
            //填入数据
            mTvApprovalFlow.setText(node_name);
            mTvAllCharge.setText(total_money);
            // The stored payment id is converted back to an array index. For example, "3" becomes
            // mPayType[2].
            int j = Integer.parseInt(mPay_type_id);
            mTvPayType.setText(mPayType[j - 1]);
            mEtGoodsRemark.setText(remark);
            // The goods row shows the number of goods entries, not a quantity. Three entries in
            // the JSON array display "3".
            mTvPurchase.setText("" + article_purchase_net.size());
            //显示照片
            if (img != null) {
                // Each existing URL becomes a LocalMedia with only its path set, so the grid can
                // show it next to new picks.
                for (int i = 0; i < img.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(img.get(i));
                    selectList.add(localMedia);
                }
                // old_list lines up with the first entries of selectList, because both are filled
                // from the same img list in the same order.
                old_list.addAll(img);
                mTvApprovalFlow.setText(node_name);
            }
            mEtReimbursementReason.setText(article_use);
        }
        //参数设置
        mAdapter = new ModifyGridImageAdapter(context, onAddPicClickListener);
        // Three columns match the limit of three photos.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ModifyGoodsPurchaseActivity.this, 3, GridLayoutManager.VERTICAL, false);
        mRvPhoto.setLayoutManager(manager);
        mRvPhoto.setAdapter(mAdapter);
        // The adapter is given both lists so it can tell existing server images from new ones.
        mAdapter.setList(selectList, old_list);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnDeleteClickListener(new ModifyGridImageAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position, int imgSize) {
                // When imgSize is below the count of kept old images, the entry at position is
                // removed from both lists, keeping them index-aligned. Otherwise it is removed
                // only from selectList.
                if (imgSize < old_list.size()) {
                    selectList.remove(position);
                    old_list.remove(position);
                    mAdapter.notifyItemRangeChanged(position, old_list.size());
                } else {
                    selectList.remove(position);
                    mAdapter.notifyItemRangeChanged(position, selectList.size());
                }
                // notifyItemRemoved runs in both branches so the grid animates the removed cell.
                mAdapter.notifyItemRemoved(position);

            }
        });
        mAdapter.setOnItemClickListener(new ModifyGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // pictureToVideo maps the stored picture type to 1, 2 or 3, and only those three
                // values open a preview. Any other value does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ModifyGoodsPurchaseActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ModifyGoodsPurchaseActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ModifyGoodsPurchaseActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_purchase, R.id.tv_commit, R.id.ll_pay_type})
    public void onClick(View view) {
        // Handles every row registered in the click binding and dispatches on the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                Intent intent = new Intent(this, GoodsUseRecordActivity.class);
                // The record screen is opened with type "1" and no result is expected back.
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.ll_select_way:
                Intent intent1 = new Intent(this, ApprovalProcessActivity.class);
                intent1.putExtra("type", mType);
                // The chosen flow returns through onActivityResult under SELECT_APPROVE_FLOW.
                startActivityForResult(intent1, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_purchase:
                Intent purchaseIntent = new Intent(this, GoodsPurchaseParticularsActivity.class);
                // The current goods JSON is passed along so the goods screen opens with the
                // existing entries.
                purchaseIntent.putExtra("article_purchase", mArticle_purchase);
                startActivityForResult(purchaseIntent, SELECT_GOODS);
                break;
            case R.id.ll_pay_type:
                showPayDialog();
                break;
            case R.id.tv_commit:
                submit();
                break;

        }
    }

    /**
     * 提交申请
     */
    private void submit() {
        // Fields are read as trimmed text, then checked in order: approval flow, reason, goods,
        // payment. Only the first missing one is reported, and nothing is sent.
        String reimbursementReason = mEtReimbursementReason.getText().toString().trim();
        String remark = mEtGoodsRemark.getText().toString().trim();
        String allCharge = mTvAllCharge.getText().toString().trim();
        String purchase = mTvPurchase.getText().toString().trim();
        String payType = mTvPayType.getText().toString().trim();
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
        } else if (TextUtils.isEmpty(reimbursementReason)) {
            Toast.makeText(this, "请选择采购事由", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(purchase)) {
            Toast.makeText(this, "请选择采购物品", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(payType)) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
        } else {
            //拼接字符串
            String old_img = "";
            // Each kept URL is followed by '#', so ["a", "b"] becomes "a#b#". An empty old_list
            // sends an empty string.
            for (int i = 0; i < old_list.size(); i++) {
                old_img += old_list.get(i) + "#";
            }
            // The wait dialog is dismissed in both the error and response callbacks.
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            params.put("article_purchase", mArticle_purchase);
            params.put("apply_cause", reimbursementReason);
            params.put("total_money", allCharge);
            params.put("payment", mPay_type_id);
            params.put("remark", remark);
            params.put("item_id", mItem_id);
            params.put("str_img", old_img);
            PostFormBuilder builder = OkHttpUtils.post();
            // files is cleared first so a second submit after an error does not upload duplicates.
            files.clear();
            for (int i = 0; i < selectList.size(); i++) {
                LocalMedia localMedia = selectList.get(i);
                // Only paths containing "storage" are treated as device files and uploaded. Server
                // URLs in selectList are covered by str_img instead.
                if (localMedia.getPath().contains("storage")) {
                    File file = new File(localMedia.getPath());
                    files.add(file);
                }
            }
            for (int i = 0; i < files.size(); i++) {
                // Uploads are numbered from 1: the first new photo is part "img1" with filename
                // "image1".
                builder.addFile("img" + (i + 1), "image" + (i + 1), files.get(i));

            }
            builder.url("http://app.example/apis/office-supplies/update-purchase")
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
                                // Parsing errors, including a non-JSON body, fall through to the
                                // server_error toast.
                                String code = JSONObject.parseObject(response).getString("code");
                                String message = JSONObject.parseObject(response).getString("message");
                                // On the success code, other screens are notified through EventBus
                                // and this one finishes. The server's message is shown as a toast
                                // whatever the code.
                                if ( getString(R.string.SUCCESS_CODE).equals(code)) {
                                    EventBus.getDefault().post("approve_finish");
                                    finish();
                                }
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            } catch (Exception e) {
                                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    /**
     * 支付方式
     */
    private void showPayDialog() {
        // setContentView is called after show() so the custom layout replaces the content an
        // AlertDialog installs when first shown.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // The dialog is pinned to the bottom of the screen at the full device width, so it appears
        // as a bottom sheet.
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, mPayType);
        lv.setAdapter(adapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvPayType.setText(mPayType[position]);
                // The payment id is stored 1-based. Tapping the third entry sets "3", matching how
                // initView reads it back.
                mPay_type_id = position + 1 + "";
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
     * 离开
     */
    private void leave() {
        // Asks for confirmation before leaving. Button position 1, the second label, finishes
        // without saving; cancelling or the first button only closes the dialog.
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

    /**
     * 点击返回
     */
    @Override
    public void onBackPressed() {
        // The system back key takes the same confirmation path as the on-screen back row.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the earlier selections stay.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //选择审批流程
                case SELECT_APPROVE_FLOW:
                    // The flow id is what submit validates and sends. The name is only displayed.
                    node_name_id = data.getExtras().getString("node_name_id");//节点名称id
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));//节点名称
                    break;
                //照片
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The picker result is a new list, so the adapter gets the new reference;
                    // setList keeps in old_list only the old photos still selected.
                    mAdapter.setList(selectList, old_list);
                    mAdapter.notifyDataSetChanged();
                    // Logs how many photos the picker returned.
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;
                //物品采购申请
                case SELECT_GOODS:
                    // The goods screen returns the total, the new goods JSON and the entry count.
                    // Replacing mArticle_purchase makes submit send the edited list.
                    String all_price = data.getStringExtra("all_price");
                    mArticle_purchase = data.getStringExtra("article_purchase");
                    String num = data.getStringExtra("num");
                    mTvAllCharge.setText(all_price);
                    mTvPurchase.setText(num);
                    break;
            }
        }
    }
}
