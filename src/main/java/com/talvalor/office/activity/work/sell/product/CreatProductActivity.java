/*
 * Runs a form for entering a new product (name, code, cost and sale price, category, warehouse,
 * stock, description and up to three pictures) and posts it as a multipart form. onCreate binds
 * the views and registers with EventBus. Category and warehouse arrive either as activity results
 * from picker screens or as EventBus events, and both routes write pId or sId and the labels. The
 * Done button checks the required fields before addProduct, which on success posts "prod" on
 * EventBus and closes the screen. onDestroy unregisters from EventBus, pairing the register in
 * initView.
 */
package com.talvalor.office.activity.work.sell.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GridImageAdapters;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.PdDepotEntity;
import com.talvalor.office.entity.PdTypeEntity;
import com.talvalor.office.entity.PuDepotEntity;
import com.talvalor.office.entity.PuTypeEntity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * 功能：新增产品
 */
public class CreatProductActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_pro_name)
    EditText etProName;
    @Bind(R.id.et_pro_code)
    EditText etProCode;
    @Bind(R.id.et_cost_price)
    EditText etCostPrice;
    @Bind(R.id.et_sell_price)
    EditText etSellPrice;
    @Bind(R.id.tv_pro_type)
    TextView tvProType;
    @Bind(R.id.ll_pro_type)
    LinearLayout llProType;
    @Bind(R.id.et_pro_store)
    EditText etProStore;
    @Bind(R.id.tv_depot)
    TextView tvDepot;
    @Bind(R.id.ll_depot)
    LinearLayout llDepot;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.rv_recycler)
    RecyclerView rvRecycler;
    /**
     * Read in addProduct for the user and company ids sent with each request.
     */
    private SharedPutils sp;
    /**
     * pId and sId are the category and warehouse ids sent to the server. They stay empty until a
     * picker or an event fills them, and are sent as empty strings if never chosen. pName and
     * sName only mirror the labels.
     */
    private String pId = "", pName = "", sId = "", sName = "";
    /**
     * Pictures picked so far. The list is shown by the adapter, passed back into the picker so
     * earlier picks stay selected, and turned into upload files in addProduct. onActivityResult
     * replaces this object, so the adapter is handed the new list there.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Caps both the picker's selection and the adapter's grid at three images.
     */
    private int maxSelectNum = 3;

    /**
     * Rebuilt from selectList on each submit.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_productadd);
        // Must come after setContentView so that the layout's views exist to bind.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // This registration is what lets the @Subscribe methods below receive category and
        // warehouse events.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        //标题
        tvTitle.setText("新增产品");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        editNumber();
        initPicture();

    }

    //图片
    private void initPicture() {
        // The adapter calls onAddPicClickListener when its add tile is tapped; mAdapter is
        // declared further down but first assigned here.
        mAdapter = new GridImageAdapters(context, onAddPicClickListener);
        // Thumbnails are laid out in three columns.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        rvRecycler.setLayoutManager(manager);
        rvRecycler.setAdapter(mAdapter);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against an empty list; position comes from the adapter and is used as an
                // index into selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Only a result of 1 from pictureToVideo opens the full-screen preview of the
                    // whole list, starting at the tapped item; any other value makes the tap do
                    // nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(CreatProductActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }

    private GridImageAdapters mAdapter;
    private GridImageAdapters.onAddPicClickListener onAddPicClickListener = new GridImageAdapters.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for multiple images with a camera option; the result returns to
            // onActivityResult under PictureConfig.CHOOSE_REQUEST.
            PictureSelector.create(CreatProductActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)
                    .compressGrade(3)
                    .isCamera(true)
                    .previewImage(false)
                    .isGif(true)
                    .selectionMedia(selectList)// 传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    //数字小数点限制
    private void editNumber() {
        // Both price fields get the same filter, which allows at most two digits after the first
        // dot.
        etCostPrice.setFilters(new InputFilter[]{new InputFilter() {//成本
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //处理如0.00   0.0   0
                String lastInputContent = dest.toString();
                if (lastInputContent.contains(".")) {
                    int index = lastInputContent.indexOf(".");
                    if ((dend - index) >= 3) {//删除小数点后三位
                        return "";
                    }
                }
                // Null tells Android to keep the typed text unchanged.
                return null;
            }
        }});
        // Same rule as the cost price, applied to the sale price.
        etSellPrice.setFilters(new InputFilter[]{new InputFilter() {//销售
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //处理如0.00   0.0   0
                String lastInputContent = dest.toString();
                if (lastInputContent.contains(".")) {
                    int index = lastInputContent.indexOf(".");
                    if ((dend - index) >= 3) {//删除小数点后三位
                        return "";
                    }
                }
                return null;
            }
        }});
    }


    //新增产品
    public void addProduct() {
        // Shows a wait dialog that both network callbacks close.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("product_name", etProName.getText().toString().trim());
        params.put("number", etProCode.getText().toString().trim());
        // These ids may still be empty, because the checks in onClick do not cover category or
        // warehouse.
        params.put("category_id", pId);
        params.put("storehouse_id", sId);
        params.put("store", etProStore.getText().toString().trim());
        // Prices and stock go out as the typed strings; nothing here parses them as numbers.
        params.put("market_price", etSellPrice.getText().toString().trim());
        params.put("cost_price", etCostPrice.getText().toString().trim());
        params.put("description", etDesc.getText().toString().trim());
        PostFormBuilder build = OkHttpUtils.post();
        //图片赋值
        File file;
        // Cleared first so that a retry after an error does not attach the same pictures twice.
        files.clear();
        for (LocalMedia localMedia : selectList) {
            file = new File(localMedia.getPath());
            files.add(file);
        }
        // Parts are named photo1, photo2 and so on in selection order, with file names image1,
        // image2 and so on.
        for (int i = 0; i < files.size(); i++) {
            build.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
        }
        build.url("http://api.example/apis/crm/product/add-product01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // On a network failure the screen stays open with the form intact, so the
                        // user can submit again.
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String json, int i) {
                        dismissDialog();
                        try {
                            // A body that is not JSON, or one without a code field, throws here or
                            // at code.equals; the catch turns either case into the server-error
                            // toast.
                            String code = JSONObject.parseObject(json).getString("code");
                            String message = JSONObject.parseObject(json).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, message, 0);
                                // Posted before finish so that any EventBus subscriber for String
                                // events can react to the new product.
                                EventBus.getDefault().post("prod");
                                finish();
                            } else {
                                ToastUtil.showToast(context, message, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), 0);
                        }
                    }
                });
    }

    //刷新类别
    @Subscribe
    public void getdType(PdTypeEntity typeEntity) {
        // Sets both the id and the label, like the activity result for request 111.
        pId = typeEntity.getPid();
        pName = typeEntity.getPname();
        tvProType.setText(pName);
    }

    //更新类别名称
    @Subscribe
    public void getuType(PuTypeEntity uptypeEntity) {
        // Only renames the label; pId is unchanged, so the same category id is still sent.
        pName = uptypeEntity.getPname();
        tvProType.setText(pName);
    }

    @Subscribe
    public void getdDepot(PdDepotEntity depotEntity) {
        // Sets both the warehouse id and its label, like the activity result for request 112.
        sId = depotEntity.getPid();
        sName = depotEntity.getPname();
        tvDepot.setText(sName);
    }

    @Subscribe
    public void getuDepot(PuDepotEntity updepotEntity) {
        // Only renames the warehouse label; sId is unchanged.
        sName = updepotEntity.getPname();
        tvDepot.setText(sName);
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_pro_type, R.id.ll_depot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Only a callback type of 1 closes the screen; any other type, or cancelling, just
                // dismisses the dialog.
                showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int type, Object dialogdata) {
                        dialog.dismiss();
                        if (type == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object dialogdata) {
                        dialog.dismiss();
                    }
                }, true, true, null);
                break;
            case R.id.rl_right:
                // The checks run in order and stop at the first blank field, so at most one toast
                // shows. Cost price, description and pictures are optional.
                if (StringUtils.isBlank(etProName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入产品名称", 0);
                } else if (StringUtils.isBlank(etProCode.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入产品编号", 0);
                } else if (StringUtils.isBlank(etSellPrice.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入销售价格", 0);
                } else if (StringUtils.isBlank(etProStore.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入库存数量", 0);
                } else {
                    addProduct();
                }
                break;
            case R.id.ll_pro_type:
                // Passes the current id to the picker; request code 111 is matched in
                // onActivityResult.
                Intent intentp = new Intent(context, ProductTypeActivity.class);
                intentp.putExtra("id", pId);
                startActivityForResult(intentp, 111);
                break;
            case R.id.ll_depot:
                // Request code 112 is matched in onActivityResult for the warehouse.
                Intent intentd = new Intent(context, ProductDepotActivity.class);
                intentd.putExtra("id", sId);
                startActivityForResult(intentd, 112);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so earlier choices remain.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    if (data != null) {
                        // The category id comes back under "id" and its label under "pName"; the
                        // pName field itself is not updated here.
                        pId = data.getExtras().getString("id");
                        tvProType.setText(data.getExtras().getString("pName"));
                    }
                    break;
                case 112:
                    if (data != null) {
                        sId = data.getExtras().getString("id");
                        // The warehouse label comes back under "sName"; the sName field is not
                        // updated.
                        tvDepot.setText(data.getExtras().getString("sName"));
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces selectList with the picker's full result, which includes earlier
                    // picks because they were passed in through selectionMedia.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Same confirm dialog as the back arrow. super.onBackPressed is not called, so the screen
        // closes only through finish.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int type, Object dialogdata) {
                dialog.dismiss();
                if (type == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object dialogdata) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Undoes the register in initView, so EventBus stops delivering events to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
