/*
 * Shows one product's details, fetched from the server by id. onCreate inflates and binds the
 * layout, then initView reads the id from the "proid" extra, shows the edit button only for
 * admins, registers with EventBus and starts the request. The request callback fills the text
 * views and, when images exist, builds a three-column grid whose taps open a preview. A posted
 * String "prod" triggers a reload, the edit button passes the same id to EditProductActivity, and
 * onDestroy unregisters from EventBus.
 */
package com.talvalor.office.activity.work.sell.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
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

public class ProductDetailsActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_pro_name)
    TextView tvProName;
    @Bind(R.id.tv_pro_code)
    TextView tvProCode;
    @Bind(R.id.tv_cost_price)
    TextView tvCostPrice;
    @Bind(R.id.tv_sell_price)
    TextView tvSellPrice;
    @Bind(R.id.tv_pro_type)
    TextView tvProType;
    @Bind(R.id.tv_pro_store)
    TextView tvProStore;
    @Bind(R.id.tv_depot)
    TextView tvDepot;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_creat_time)
    TextView tvCreatTime;
    @Bind(R.id.tv_update_time)
    TextView tvUpdateTime;
    @Bind(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @Bind(R.id.ll_img)
    LinearLayout llImg;

    /**
     * Replaced with a new adapter on every successful load that has images.
     */
    private PhotoViewAdapter mAdapter;
    private SharedPutils sp;
    /**
     * Set once in initView and reused for every reload and for the edit intent.
     */
    private String proid = "";
    /**
     * The preview click handler reads this same list, and each load clears and refills it rather
     * than replacing it.
     */
    private List<LocalMedia> medias = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_productdetails);
        // Must follow setContentView, since the views it looks up exist only after inflation, and
        // initView relies on tvTitle and rlRight being set.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("产品详情");
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        proid = getIntent().getStringExtra("proid");
        // Only the exact string "1" counts as admin, and any other value hides the edit button.
        if (sp.getIs_admin().equals("1")) {
            //管理员可编辑
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText("编辑");
        } else {
            rlRight.setVisibility(View.GONE);
        }
        // Runs last because the request reads both sp and proid.
        loadProductDetails();
    }

    /**
     * Receives every String posted on the default bus, but only "prod" reloads and any other
     * string is ignored.
     */
    @Subscribe
    public void get(String falg) {
        if (falg.equals("prod")) {
            loadProductDetails();
        }
    }

    //获取产品详情
    public void loadProductDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        params.put("id", proid);
        // The request is asynchronous, so onCreate returns before any data is shown, and the views
        // keep their layout defaults until a callback fills them.
        OkHttpUtils.get()
                .url("http://app.example/apis/crm/product/product-detail")
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks call dismissDialog first, so either outcome closes any
                        // progress dialog before the toast or the data appears.
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // A body that is not valid JSON throws JSONException here, and the
                            // catch turns it into a server-error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Any code other than "200" shows the server's message and leaves the
                            // views untouched, so values from an earlier load stay on screen.
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                tvProName.setText(result.getString("product_name"));
                                tvProCode.setText(result.getString("number"));
                                // Prices get the currency suffix only when present. For example,
                                // cost_price "12.5" shows "12.5元", while a blank price shows an
                                // empty field rather than a bare unit.
                                tvCostPrice.setText(StringUtils.notBlank(result.getString("cost_price")) ? result.getString("cost_price") + "元" : "");
                                tvSellPrice.setText(StringUtils.notBlank(result.getString("market_price")) ? result.getString("market_price") + "元" : "");
                                // tvProStore shows the "store" value, while tvDepot below shows
                                // "store_name".
                                tvProStore.setText(StringUtils.notBlank(result.getString("store")) ? result.getString("store") : "");
                                tvDesc.setText(StringUtils.notBlank(result.getString("description")) ? result.getString("description") : "");
                                tvProType.setText(StringUtils.notBlank(result.getString("category_name")) ? result.getString("category_name") : "");
                                tvDepot.setText(StringUtils.notBlank(result.getString("store_name")) ? result.getString("store_name") : "");
                                tvCreatTime.setText(StringUtils.notBlank(result.getString("created_at")) ? result.getString("created_at") : "");
                                tvUpdateTime.setText(StringUtils.notBlank(result.getString("updated_at")) ? result.getString("updated_at") : "");
                                if (StringUtils.notBlank(result.getString("product_img"))) {
                                    llImg.setVisibility(View.VISIBLE);
                                    // Paths are separated by '#', so "a.jpg#b.jpg" yields two
                                    // entries, each prefixed with the server's base address.
                                    String[] imgs = result.getString("product_img").split("#");
                                    // Cleared before refilling so that a reload triggered by an
                                    // event does not duplicate the images.
                                    medias.clear();
                                    for (int i = 0; i < imgs.length; i++) {
                                        LocalMedia localMedia = new LocalMedia();
                                        localMedia.setPath("http://app.example/" + imgs[i]);
                                        medias.add(localMedia);
                                    }
                                    mAdapter = new PhotoViewAdapter(context, medias);
                                    // The 3 is the grid's column count, and the layout manager is
                                    // recreated together with the adapter on each load.
                                    FullyGridLayoutManager manager = new FullyGridLayoutManager(ProductDetailsActivity.this, 3, GridLayoutManager.VERTICAL, false);
                                    rvRecycler.setLayoutManager(manager);
                                    rvRecycler.setAdapter(mAdapter);
                                    mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position, View v) {
                                            // The position comes from the adapter, which was built
                                            // from medias, so it indexes the same list passed to
                                            // the preview.
                                            PictureSelector.create(ProductDetailsActivity.this).externalPicturePreview(position, medias);
                                        }
                                    });
                                } else {
                                    // Also hides the block when a reload finds that all the images
                                    // were removed.
                                    llImg.setVisibility(View.GONE);
                                }
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        // The binder wires exactly these two ids to this method.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Uses the same extra key this activity reads, so the edit screen opens on the
                // same product.
                Intent intent = new Intent(context, EditProductActivity.class);
                intent.putExtra("proid", proid);
                startActivity(intent);
                break;
        }
    }

    @Override
    synchronized protected void onDestroy() {
        super.onDestroy();
        // Stops "prod" events from reaching this instance after it is destroyed, where a reload
        // would otherwise update views of a finished screen.
        EventBus.getDefault().unregister(this);
    }
}
