/*
 * Lets a user fill in and submit a goods purchase application. onCreate binds the views and reads
 * the company and user ids from preferences. The user then picks an approval flow and a goods list
 * in other screens, whose results come back through onActivityResult. A payment method comes from
 * a bottom dialog, and up to three photos from the picture selector. These choices are held in
 * node_name_id, mArticle_purchase, mPay_type_id and selectList, which submit checks and posts as a
 * multipart form, closing the screen when the server reports success; the back button and the
 * system back key both ask before leaving.
 */
package com.talvalor.office.activity.work.office.apply;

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

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.GridImageAdapter;
import com.talvalor.office.base.BaseActivity;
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

public class CreateGoodsPurchaseActivity extends BaseActivity {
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
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    /**
     * Request code for the goods screen; onActivityResult matches it to read the total, the item
     * count and the purchase payload.
     */
    private static final int SELECT_GOODS = 110;
    private String mCompany_id;
    private String mUserID;
    /**
     * Request code for the approval-flow picker, matched in onActivityResult to read the flow's id
     * and name.
     */
    private static final int SELECT_APPROVE_FLOW = 111;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 112;
    private static final int REQUEST_IMAGE = 113;
    private static final int SELECT_PHOTO = 114;

    /**
     * One limit for photos, given both to the grid adapter and to the picture selector so the grid
     * and the gallery agree on three.
     */
    private int maxSelectNum = 3;
    /**
     * Photos currently chosen. onActivityResult replaces this reference with the selector's
     * result, and the preview, the gallery preselection and submit all read whatever list it holds
     * at that moment.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter mAdapter;

    /**
     * Payment code set by the pay dialog as the one-based position of the chosen label, so the
     * third label gives "3"; null until a choice is made.
     */
    private String mPay_type_id;
    /**
     * Starts empty, so submit refuses to send until the flow picker has returned an id.
     */
    private String node_name_id = "";
    /**
     * Passed as the "type" extra when the approval-flow picker is opened.
     */
    private String mType = "24";
    /**
     * Rebuilt from selectList on every submit; it is cleared first so files from an earlier
     * attempt are not sent again.
     */
    private List<File> files = new ArrayList<>();
    /**
     * String returned by the goods screen, handed back to it when reopened and posted unchanged on
     * submit.
     */
    private String mArticle_purchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_goodspurchase);
        ButterKnife.bind(this);
        // Company and user ids are read once here and reused by every submit.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建物品采购申请");
        mTvRight.setText("采购记录");
        mRlRight.setVisibility(View.VISIBLE);
        // onAddPicClickListener is a field initialised at construction, so it is already set when
        // handed to the adapter here.
        mAdapter = new GridImageAdapter(context, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager
                .VERTICAL, false);
        mRvPhoto.setLayoutManager(manager);

        mRvPhoto.setAdapter(mAdapter);
        // The adapter receives the same list object as selectList; after a new selection,
        // onActivityResult has to give it the replacement list again.
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The guard skips previews when nothing is selected; position is used directly as
                // an index into selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // pictureToVideo maps the media's mime type to a kind code that the cases
                    // dispatch on; any other code does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CreateGoodsPurchaseActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CreateGoodsPurchaseActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(CreateGoodsPurchaseActivity.this).externalPictureAudio(media.getPath());
                            break;
                        default:
                            break;
                    }
                }
            }
        });

    }


    /**
     * Single handler for the six clickable views bound by the view binder, keyed on the view id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_purchase, R.id.ll_pay_type, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();

                break;
            case R.id.rl_right:
                Intent intent1 = new Intent(this, GoodsUseRecordActivity.class);
                intent1.putExtra("type", "1");
                startActivity(intent1);

                break;
            case R.id.ll_select_way:
                Intent intent2 = new Intent(this, ApprovalProcessActivity.class);
                intent2.putExtra("type", mType);
                // Started for a result, so the chosen flow's id and name come back through
                // onActivityResult.
                startActivityForResult(intent2, SELECT_APPROVE_FLOW);

                break;
            case R.id.ll_purchase:
                Intent intent = new Intent(this, GoodsPurchaseParticularsActivity.class);
                // The last payload, which is null before any selection, is handed back to the
                // goods screen.
                intent.putExtra("article_purchase",mArticle_purchase);
                startActivityForResult(intent, SELECT_GOODS);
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
     * Checks run in a fixed order (approval flow, reason, goods count, payment label), and only
     * the first missing item is reported; remark and total are not checked. With a flow chosen but
     * an empty reason, for example, only the reason toast shows and nothing is sent.
     */
    private void submit() {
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
            // Both callbacks below dismiss this wait dialog, so it closes on either outcome.
            showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<String, String>();
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);
            params.put("article_purchase",mArticle_purchase);
            params.put("apply_cause", reimbursementReason);
            params.put("total_money", allCharge);

            // Sends the numeric code from the pay dialog, not the label shown in mTvPayType.
            params.put("payment", mPay_type_id);
            params.put("remark", remark);
            PostFormBuilder build = OkHttpUtils.post();
            // Each photo path becomes a file part: two selected photos give part img1 with file
            // name image1 and part img2 with file name image2.
            files.clear();
            for (LocalMedia localMedia : selectList) {
                File file = new File(localMedia.getPath());
                files.add(file);
            }
            for (int i = 0; i < files.size(); i++) {
                build.addFile("img" + (i + 1), "image" + (i + 1), files.get(i));
            }
            // A network failure only closes the dialog and shows a toast; the form stays filled
            // for another try.
            build.url("http://app.office.example/apis/office-supplies/purchase").params(params).build().execute(new StringCallback() {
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
                        // If the body is not JSON, parsing throws and the catch shows the
                        // server-error toast instead.
                        String code = JSONObject.parseObject(s).getString("code");
                        String message = JSONObject.parseObject(s).getString("message");
                        // On success a "finish" string is posted on the default EventBus before
                        // this screen closes; the server's message is shown whether or not the
                        // code matched.
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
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

    }

    private void showPayDialog() {
        // The dialog is shown, then its window is set to bottom gravity and full device width and
        // given the shared list layout, so it appears as a bottom sheet of choices.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);//可设置dialog的位置
        window.setAttributes(params);

        window.setContentView(R.layout.dialog_common);
        // Label order defines the payment codes: positions 0 to 3 map to "1" to "4".
        final String types[] = new String[]{"对公转账", "现金", "支付宝", "微信"};
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, types));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvPayType.setText(types[position]);
                // The label goes to mTvPayType, which is what submit checks for emptiness; this
                // code is what it posts.
                mPay_type_id = (position + 1) + "";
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
     * Asks for confirmation before closing the application form.
     */
    private void leave() {
        // Button index 1 is the second label. Only that choice finishes the activity; the first
        // button or cancelling just closes the dialog.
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
     * Routing the system back key through leave means it never closes the form without the same
     * confirmation.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so earlier choices stay in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    // The picker returns the id that submit requires and posts, and a name that is
                    // only displayed.
                    node_name_id = data.getExtras().getString("node_name_id");
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;
                // The goods screen returns the total, the item count shown in mTvPurchase (which
                // submit requires to be non-empty) and the payload posted on submit.
                case SELECT_GOODS:
                    String all_price = data.getStringExtra("all_price");
                    mArticle_purchase = data.getStringExtra("article_purchase");
                    String num = data.getStringExtra("num");
                    mTvAllCharge.setText(all_price);
                    mTvPurchase.setText(num);
                    break;

            }
        }
    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Passing selectList as selectionMedia preselects the current photos in the gallery,
            // and the full result comes back under CHOOSE_REQUEST.
            PictureSelector.create(CreateGoodsPurchaseActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .compressGrade(3)
                    .isCamera(true)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


}
