/*
 * Edits an existing product. On creation it binds views, reads the product ID from the launching
 * intent, registers with EventBus, limits both price fields to two decimals, sets up a photo grid
 * and fetches the product's details to fill the form. Category and storehouse labels are updated
 * by EventBus subscribers and by onActivityResult from ProductTypeActivity and
 * ProductDepotActivity. The IDs held in pId and sId are what updateProduct sends. The right-hand
 * action checks the required fields and posts the form with any picked photos; on success it posts
 * "prod" on EventBus and closes, and onDestroy undoes the EventBus registration made in initView.
 */
package com.talvalor.office.activity.work.sell.product;

import android.app.Activity;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GridImageAdapters;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.PdDepotEntity;
import com.talvalor.office.entity.PdTypeEntity;
import com.talvalor.office.entity.PuDepotEntity;
import com.talvalor.office.entity.PuTypeEntity;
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
 * 编辑产品
 */
public class EditProductActivity extends BaseActivity {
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

    /**
     * Product ID from the "proid" intent extra; it is sent as "id" both when loading details and
     * when updating.
     */
    private String proid = "";
    /**
     * Category ID: first filled from the loaded details, then replaced by a picked category, and
     * sent as category_id.
     */
    private String pId = "";
    private String pName = "";
    /**
     * Storehouse ID, kept the same way as pId and sent as storehouse_id.
     */
    private String sId = "";
    private String sName = "";
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_productedit);
        // Binding has to come before initView, which writes to tvTitle, rlRight and the price
        // fields right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        proid = getIntent().getStringExtra("proid");
        // Registration is needed for the @Subscribe methods below to receive events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("编辑产品");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        editNumber();
        initPicture();
        loadProductDetails();
    }

//    拍照功能
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapters mAdapter;
    /**
     * One limit shared by the grid adapter and the gallery picker, so neither holds more than
     * three photos.
     */
    private int maxSelectNum = 3;
    private List<File> files = new ArrayList<>();

    private void initPicture() {
        mAdapter = new GridImageAdapters(context, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        RecyclerView rvRecycler = (RecyclerView) findViewById(R.id.rv_recycler);
        rvRecycler.setLayoutManager(manager);
        rvRecycler.setAdapter(mAdapter);
        // The adapter keeps this list reference, which is why onActivityResult calls setList again
        // after selectList is reassigned.
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);

        mAdapter.setOnItemClickListener(new GridImageAdapters.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards against a tap while nothing is selected. position indexes selectList
                // directly, so the grid's items follow the list's order.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // Only media type 1 opens the external preview; any other type does nothing.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(EditProductActivity.this).externalPicturePreview(position, selectList);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Passes the current selectList into the picker so earlier picks start out selected. The
     * result comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private GridImageAdapters.onAddPicClickListener onAddPicClickListener = new GridImageAdapters.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(EditProductActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .compressGrade(3)// 压缩档位
                    .isCamera(true)// 是否显示拍照按钮
                    .previewImage(false)// 是否可预览图片
                    .isGif(true)// 是否显示gif图片
                    .selectionMedia(selectList)// 是否传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    /**
     * Both price fields get the same filter, which refuses input once two digits follow the
     * decimal point.
     */
    private void editNumber() {
        etCostPrice.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
                // dest is the text before the edit. Returning "" rejects the typed characters,
                // while returning null keeps them as typed.
                String lastInputContent = dest.toString();
                if (lastInputContent.contains(".")) {
                    int index = lastInputContent.indexOf(".");
                    // The check measures from the point to the end of the replaced range. For
                    // "12.34" with the cursor at the end, index is 2 and dend is 5, so 5 − 2 = 3
                    // and the keystroke is dropped. For "12.3", 4 − 2 = 2 and it is kept.
                    if (dend - index >= 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
        etSellPrice.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned dest, int dstart, int dend) {
                String lastInputContent = dest.toString();
                if (lastInputContent.contains(".")) {
                    int index = lastInputContent.indexOf(".");
                    if (dend - index >= 3) {
                        return "";
                    }
                }
                return null;
            }
        }});
    }

    /**
     * 查询产品商品详情
     */
    public void loadProductDetails() {
        // Asks the server for this company's product with ID proid and fills the form from the
        // "result" object.
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        params.put("id", proid);
        OkHttpUtils.get().url("http://backend.example/apis/crm/product/product-detail").params(params).build().execute(new StringCallback() {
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
                    // If "code" is absent, code.equals throws. The catch below then shows the
                    // server-error toast instead of crashing.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                        etProName.setText(result.getString("product_name"));
                        etProName.setSelection(etProName.length());//将光标移动到末尾
                        etProCode.setText(result.getString("number"));
                        // Each optional value shows as an empty string when StringUtils.notBlank
                        // rejects it, so the field is cleared rather than left unchanged.
                        etCostPrice.setText(StringUtils.notBlank(result.getString("cost_price")) ? result.getString("cost_price") : "");
                        etSellPrice.setText(StringUtils.notBlank(result.getString("market_price")) ? result.getString("market_price") : "");
                        etProStore.setText(StringUtils.notBlank(result.getString("store")) ? result.getString("store") : "");
                        etDesc.setText(StringUtils.notBlank(result.getString("description")) ? result.getString("description") : "");
                        tvProType.setText(StringUtils.notBlank(result.getString("category_name")) ? result.getString("category_name") : "");
                        tvDepot.setText(StringUtils.notBlank(result.getString("store_name")) ? result.getString("store_name") : "");
                        // These IDs are kept even though no picker has been opened, so an update
                        // without changes sends back the existing category and storehouse.
                        pId = result.getString("category_id");
                        sId = result.getString("storehouse_id");
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 编辑产品
     */
    public void updateProduct() {
        // The wait dialog is closed in both the error and the response callbacks.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("id", proid);
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // Text fields are trimmed before sending, the same way onClick trims them during its blank
        // checks.
        params.put("product_name", etProName.getText().toString().trim());
        params.put("number", etProCode.getText().toString().trim());
        params.put("category_id", pId);
        params.put("storehouse_id", sId);
        params.put("store", etProStore.getText().toString().trim());

        params.put("market_price", etSellPrice.getText().toString().trim());
        params.put("cost_price", etCostPrice.getText().toString().trim());
        params.put("description", etDesc.getText().toString().trim());
        // Photos picked here replace the product's photos; with none picked they stay.
        PostFormBuilder build = OkHttpUtils.post();
        // Clearing first means files.get(i) always matches the i-th selection, even when an
        // earlier attempt failed and the user taps again.
        files.clear();
        for (int i = 0; i < selectList.size(); i++) {
            files.add(new File(selectList.get(i).getPath()));
            // Parts are numbered from 1. With two photos picked, this sends photo1/image1 and
            // photo2/image2.
            build.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
        }
        build.url("http://backend.example/apis/crm/product/update-product01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // On success, "prod" is posted before finish so that subscribers to that
                    // string can refresh; the activity then closes.
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        EventBus.getDefault().post("prod");
                        finish();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * Takes a picked category from EventBus and updates both its ID and its label.
     */
    @Subscribe
    public void getdType(PdTypeEntity typeEntity) {
        pId = typeEntity.getPid();
        pName = typeEntity.getPname();
        tvProType.setText(pName);
    }

    /**
     * Only the label changes here; pId keeps its earlier value.
     */
    @Subscribe
    public void getuType(PuTypeEntity uptypeEntity) {
        pName = uptypeEntity.getPname();
        tvProType.setText(pName);
    }

    /**
     * The storehouse counterpart of getdType: it sets sId and the label.
     */
    @Subscribe
    public void getdDepot(PdDepotEntity depotEntity) {
        sId = depotEntity.getPid();
        sName = depotEntity.getPname();
        tvDepot.setText(sName);
    }

    /**
     * Only the label changes here; sId keeps its earlier value.
     */
    @Subscribe
    public void getuDepot(PuDepotEntity updepotEntity) {
        sName = updepotEntity.getPname();
        tvDepot.setText(sName);
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_pro_type, R.id.ll_depot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // The checks run in order (name, code, sale price, stock) and the first blank one
            // shows its toast. Cost price and description may be left empty.
            case R.id.rl_right:
                if (StringUtils.isBlank(etProName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入产品名称", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(etProCode.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入产品编号", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(etSellPrice.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入销售价格", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(etProStore.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入库存数量", Toast.LENGTH_SHORT);
                } else
                    updateProduct();
                break;
            case R.id.ll_pro_type:
                Intent intentp = new Intent(context, ProductTypeActivity.class);
                // Passes the current category ID to the picker. Request code 111 is matched in
                // onActivityResult.
                intentp.putExtra("id", pId);
                startActivityForResult(intentp, 111);
                break;
            case R.id.ll_depot:
                Intent intentd = new Intent(context, ProductDepotActivity.class);
                // Passes the current storehouse ID to the picker. Request code 112 is matched in
                // onActivityResult.
                intentd.putExtra("id", sId);
                startActivityForResult(intentd, 112);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or not OK change nothing, so the earlier IDs, labels and
        // photos stay.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 111:
                    if (data != null) {
                        // Reads "id" plus "pName" for a category, or "sName" for a storehouse,
                        // from the returned extras.
                        pId = data.getExtras().getString("id");
                        tvProType.setText(data.getExtras().getString("pName"));
                    }
                    break;
                case 112:
                    if (data != null) {
                        sId = data.getExtras().getString("id");
                        tvDepot.setText(data.getExtras().getString("sName"));
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // Replaces the whole selection with what the picker returned; because the
                    // picker started from selectList, earlier picks the user kept are still
                    // included.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; after this, no @Subscribe method here receives
        // events.
        EventBus.getDefault().unregister(this);
    }
}
