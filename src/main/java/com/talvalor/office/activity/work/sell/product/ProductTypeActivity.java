/*
 * Lists the company's product categories in a swipe-to-delete list and hands the picked category
 * back to the caller through setResult, with "id" and "pName" extras. loadProductType fetches the
 * list, sets aside its final entry as the default category, and binds the rest to a new adapter.
 * Add, edit and delete each send a request and reload the list on success. When the edited or
 * deleted category is the one the caller passed in as "id", an EventBus event carries the new name
 * or the fallback default.
 */
package com.talvalor.office.activity.work.sell.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ProductTypeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.PdTypeEntity;
import com.talvalor.office.entity.ProductTypeEntity;
import com.talvalor.office.entity.PuTypeEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SlideView.AudioDecoration;
import com.talvalor.office.view.SlideView.ItemRemoveRecyclerView;
import com.talvalor.office.view.SlideView.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ProductTypeActivity extends BaseActivity implements ProductTypeAdapter.Callback {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;

    @Bind(R.id.rl_right)
    RelativeLayout rlRight;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.iv_right)
    ImageView ivRight;

    @Bind(R.id.tv_deflt)
    TextView tvDeflt;
    /**
     * Looked up by hand in initView rather than bound, so it is null until initView runs.
     */
    private ItemRemoveRecyclerView rv;


    private SharedPutils sp;
    /**
     * The server list minus its final default entry, so an adapter row position indexes it
     * directly; it is replaced on every successful load.
     */
    private List<ProductTypeEntity.ResultBean> mdatas;
    private ProductTypeAdapter adapter;

    /**
     * Stays empty until the first successful load, so tapping tv_deflt before then returns empty
     * strings.
     */
    private String defaultID="";
    private String defaultName="";
    /**
     * The category id the caller passed in; delete and edit compare against it to decide whether
     * to post an EventBus event.
     */
    private String pId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_productadd_type);
        // Binding has to follow setContentView because the binder finds the views in the content
        // just set; initView then uses the bound tvTitle, rlRight and ivRight.
        ButterKnife.bind(this);
        initView();

    }


    private void initView() {
        rv = (ItemRemoveRecyclerView) findViewById(R.id.rv);
        pId = getIntent().getStringExtra("id");
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("产品类别");
        rlRight.setVisibility(View.VISIBLE);
        ivRight.setBackgroundResource(R.drawable.icon_add);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new AudioDecoration(this));
        // Only the initial load shows this wait dialog; both callbacks in loadProductType dismiss
        // it, and later reloads call dismissDialog without one.
        showWaitDialog("", false, null);
        loadProductType();
    }

    /**
     * Each success builds a fresh adapter and item listener over the new mdatas, so positions from
     * earlier callbacks never refer to a stale list. For example, a result of [A, B, Other] makes
     * Other the default and shows only A and B.
     */
    public void loadProductType() {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://api.sample-host.example/apis/crm/product/category-list01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }


            @Override
            public void onResponse(String str, int i) {
                dismissDialog();
                showLog(str);
                try {
                    ProductTypeEntity productTypeEntity = new Gson().fromJson(str, ProductTypeEntity.class);
                    // On any code other than 200 the server message is shown, and the earlier list
                    // and default stay in place.
                    if (productTypeEntity.getCode() == 200) {
                        mdatas = productTypeEntity.getResult();
                        // the last entry is the default category; it is not listed
                        defaultID=mdatas.get(mdatas.size()-1).getId()+"";
                        defaultName=mdatas.get(mdatas.size()-1).getCategory_name();
                        // Dropping the entry before building the adapter keeps the default out of
                        // the rows and keeps row positions equal to mdatas indexes.
                        mdatas.remove(mdatas.size()-1);
                        adapter = new ProductTypeAdapter(context, mdatas,ProductTypeActivity.this);
                        rv.setAdapter(adapter);
                        rv.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int pos) {
                                // The picked row goes back to the caller in the same "id"/"pName"
                                // shape that tv_deflt uses for the default.
                                Intent intent = new Intent();
                                intent.putExtra("id", mdatas.get(pos).getId() + "");
                                intent.putExtra("pName", mdatas.get(pos).getCategory_name());
                                setResult(RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onDeleteClick(int pos) {
                                delProductType(mdatas.get(pos).getId() + "", pos);
                            }
                        });
                    } else {
                        ToastUtil.showToast(context, productTypeEntity.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * On success the row is removed at once so the list updates before the reload arrives. If the
     * deleted id is the caller's current category, a PdTypeEntity with the default id and name is
     * posted. Those values come from the previous load, because the reload started just before is
     * asynchronous.
     */
    public void delProductType(final String id, final int pos) {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        params.put("id", id);
        OkHttpUtils.get().url("http://api.sample-host.example/apis/crm/product/delete-product-category").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }


            @Override
            public void onResponse(String str, int i) {
                showLog(str);
                try {
                    // The body is parsed once per field, and code is compared as the string "200",
                    // so a numeric code of 200 also matches through getString.
                    String code = JSONObject.parseObject(str).getString("code");
                    String message = JSONObject.parseObject(str).getString("message");
                    if (code.equals("200")) {
                        adapter.removeItem(pos);
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        loadProductType();
                        if(id.equals(pId)){
                            PdTypeEntity typeEntity=new PdTypeEntity();
                            typeEntity.setPid(defaultID);
                            typeEntity.setPname(defaultName);
                            EventBus.getDefault().post(typeEntity);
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

    /**
     * Nothing is inserted locally; the new category only appears once the reload triggered on
     * success comes back.
     */
    public void addProductType(String proName) {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        params.put("category_name",proName);
        OkHttpUtils.get().url("http://api.sample-host.example/apis/crm/product/add-product-category").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }


            @Override
            public void onResponse(String str, int i) {
                showLog(str);
                try {
                    String code = JSONObject.parseObject(str).getString("code");
                    String message = JSONObject.parseObject(str).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        loadProductType();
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

    /**
     * The server expects the id as "item_id" here, while delete sends it as "id".
     */
    public void EditProductType(String proName, final String id) {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        params.put("category_name",proName);
        params.put("item_id",id);
        OkHttpUtils.get().url("http://api.sample-host.example/apis/crm/product/update-product-category").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }


            @Override
            public void onResponse(String str, int i) {
                showLog(str);
                try {
                    String code = JSONObject.parseObject(str).getString("code");
                    String message = JSONObject.parseObject(str).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        loadProductType();
                        // Only the new name is posted in a PuTypeEntity, because the id of the
                        // caller's category does not change.
                        if(id.equals(pId)){
                            PuTypeEntity uptypeEntity=new PuTypeEntity();
                            uptypeEntity.setPname(proName);
                            EventBus.getDefault().post(uptypeEntity);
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

    /**
     * The blank EditText given to setView is replaced when window.setContentView installs the
     * dialog_edit_layout views, and it must run after show() so the window exists.
     */
    private void addshowDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        EditText et = new EditText(context);
        dialog.setView(et);
        dialog.show();
        //能够使得dialog或AlerDialog中的输入框输入文字
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The dialog is sized to 70% of the device width using integer math, e.g. 1080 * 7 / 10 =
        // 756 pixels.
        params.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_edit_layout);

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked, so a blank or whitespace-only
                // name closes it with only a toast and sends nothing.
                dialog.dismiss();
                if (StringUtils.notBlank(et_remark.getText().toString().trim())) {
                    addProductType(et_remark.getText().toString().trim());
                } else {
                    ToastUtil.showToast(context, "请输入产品类别", Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /**
     * Same dialog as addshowDialog, but prefilled with the current name and the cursor placed at
     * its end; id is passed through unchanged to EditProductType.
     */
    private void editshowDialog(String proName,final String id) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        EditText et = new EditText(context);
        dialog.setView(et);
        dialog.show();
        //能够使得dialog或AlerDialog中的输入框输入文字
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_edit_layout);

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        et_remark.setText(proName);
        et_remark.setSelection(proName.length());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (StringUtils.notBlank(et_remark.getText().toString().trim())) {
                    EditProductType(et_remark.getText().toString().trim(),id);
                } else {
                    ToastUtil.showToast(context, "请输入产品类别", Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * One handler serves all three clickable views; it is reached through the generated binder's
     * debouncing listeners.
     */
    @OnClick({R.id.rl_back, R.id.rl_right,R.id.tv_deflt})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right: //添加产品类别
                addshowDialog();
                break;
            // Returns the default category taken from the last entry of the loaded list, which is
            // never shown as a row.
            case R.id.tv_deflt: //无类别
                intent = new Intent();
                intent.putExtra("id", defaultID);
                intent.putExtra("pName", defaultName);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Adapter Callback for a row's edit action. It expects the clicked view's tag to hold the row
     * position as an Integer indexing mdatas, and opens the edit dialog with that row's name and
     * id.
     */
    @Override
    public void click(View v) {
        int postion = (Integer) v.getTag();
        editshowDialog(mdatas.get(postion).getCategory_name(),mdatas.get(postion).getId()+"");
    }
}
