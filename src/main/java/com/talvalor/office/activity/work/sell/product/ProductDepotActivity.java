/*
 * Lets the user pick, add, rename or delete a product depot and returns the chosen one to the
 * calling screen. initView reads the caller's current depot id, then loadDepotType fetches the
 * company's list; the last entry is kept apart as the default depot and the rest fill a swipeable
 * list. Tapping a row or the default label returns an id and name through setResult and finishes.
 * The add button and the adapter's edit callback open input dialogs that call the add and update
 * requests, and the list's delete action calls the delete request. Every successful change reloads
 * the list, and changes to the depot in use are posted over EventBus.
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
import com.talvalor.office.adapter.ProductDepotAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.PdDepotEntity;
import com.talvalor.office.entity.ProductTypeEntity;
import com.talvalor.office.entity.PuDepotEntity;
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

public class ProductDepotActivity extends BaseActivity implements ProductDepotAdapter.Callback{


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_deflt)
    TextView tvDeflt;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    /**
     * Item taps and delete taps on this list are wired in loadDepotType, not in initView.
     */
    private ItemRemoveRecyclerView rv;
    private ProductDepotAdapter adapter;
    private SharedPutils sp;
    /**
     * Holds the depots shown in the list, without the default entry; positions from the list
     * listener and from click(View) index into it.
     */
    private List<ProductTypeEntity.ResultBean> mdatas;
    /**
     * Holds the id of the last entry of the latest successful load, turned into a string; it stays
     * empty until a load succeeds, which is then what the default label returns.
     */
    private String defaultID = "";//最后一个数据，是默认仓库
    private String defaultName = "";
    /**
     * Holds the id the caller passed under "id"; edit and delete compare against it to decide
     * whether to post an EventBus event.
     */
    private String sId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_productadd_depot);
        // Binding has to follow setContentView so the bound views exist before initView uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        rv= (ItemRemoveRecyclerView) findViewById(R.id.rv);
        tvTitle.setText("仓库");
        rlRight.setVisibility(View.VISIBLE);
        ivRight.setBackgroundResource(R.drawable.icon_add);
        // If the caller passes no "id" extra, sId is null and the equals checks in the delete and
        // edit callbacks are false.
        sId=getIntent().getStringExtra("id");

        sp = SharedPutils.getPreferences(context);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new AudioDecoration(this));

        // This wait dialog is shown only for the first load; both callbacks of loadDepotType
        // dismiss it.
        showWaitDialog("", false, null);
        loadDepotType();

    }
    /**
     * 仓库类别
     */
    public void loadDepotType(){
        Map<String, String> params = new HashMap<>();
        // Every request in this class is scoped by the company id read from shared preferences.
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.company.example/apis/crm/product/store-list01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int arg1) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int arg1) {
                        dismissDialog();
                        showLog(response);
                        try {
                            ProductTypeEntity entity = new Gson().fromJson(response, ProductTypeEntity.class);
                            // For a successful response with depots [A, B, C], C becomes defaultID
                            // and defaultName, C is removed, and the list shows A and B.
                            if (entity.getCode() == 200) {
                                mdatas = entity.getResult();
                                defaultID=mdatas.get(mdatas.size()-1).getId()+"";
                                defaultName=mdatas.get(mdatas.size()-1).getStore_name();
                                mdatas.remove(mdatas.size()-1);
                                // A new adapter is built on each load, so an earlier removeItem is
                                // replaced by the reloaded list.
                                adapter= new ProductDepotAdapter(context, mdatas, ProductDepotActivity.this);
                                rv.setAdapter(adapter);
                                // The listener is installed again on every load and reads mdatas
                                // at tap time, so positions always refer to the latest list.
                                rv.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent=new Intent();
                                        // Uses the same "id" and "sName" keys as the default-depot
                                        // branch of onClick, so the caller reads one result
                                        // format.
                                        intent.putExtra("id",mdatas.get(position).getId()+"");
                                        intent.putExtra("sName",mdatas.get(position).getStore_name());
                                        setResult(RESULT_OK,intent);
                                        finish();
                                    }

                                    @Override
                                    public void onDeleteClick(int position) {
                                        delProductType(mdatas.get(position).getId()+"",position);
                                    }
                                });
                            }else{
                                ToastUtil.showToast(context, entity.getMessage(), Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error),
                                    Toast.LENGTH_SHORT);
                        }

                    }
                });

    }

    /**
     * 删除仓库
     */
    public void delProductType(final String id, final int pos){
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        // The depot id goes out as the "id" parameter here, but as "item_id" in the update
        // request.
        params.put("id", id);
        OkHttpUtils.get().url("http://app.company.example/apis/crm/product/delete-product-store")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int arg1) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int arg1) {
                        showLog(response);
                        try {
                            // The response is parsed with fastjson, and "code" is read as a string
                            // and compared with "200".
                            String code=JSONObject.parseObject(response).getString("code");
                            String message=JSONObject.parseObject(response).getString("message");

                            if (code.equals("200")) {
                                // Removes the row at once for visual feedback; the reload that
                                // follows then replaces the whole list.
                                adapter.removeItem(pos);
                                ToastUtil.showToast(context,message, Toast.LENGTH_SHORT);
                                loadDepotType();
                                // When the deleted depot is the one the caller currently uses, the
                                // event carries the default depot's id and name so subscribers can
                                // switch to it.
                                if (id.equals(sId)){//如果删除的仓库在应用
                                    PdDepotEntity depotEntity=new PdDepotEntity();
                                    depotEntity.setPid(defaultID);
                                    depotEntity.setPname(defaultName);
                                    EventBus.getDefault().post(depotEntity);
                                }
                            }else{
                                ToastUtil.showToast(context,message, Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }
    /**
     *添加仓库
     */
    public void addProductType(final String proName){
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        // The name arrives already trimmed and non-blank from addshowDialog.
        params.put("store_name", proName);
        OkHttpUtils.get().url("http://app.company.example/apis/crm/product/add-product-store")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int arg1) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int arg1) {
                        showLog(response);
                        try {
                            String code=JSONObject.parseObject(response).getString("code");
                            String message=JSONObject.parseObject(response).getString("message");

                            // Comparing with the literal first keeps a missing "code" from
                            // throwing.
                            if ("200".equals(code)) {
                                ToastUtil.showToast(context,message, Toast.LENGTH_SHORT);
                                loadDepotType();
                            }else{
                                ToastUtil.showToast(context,message, Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }
    /**
     *修改仓库
     */
    public void EditProductType(final String proName, final String id){
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        params.put("store_name", proName);
        // The depot being renamed is sent as "item_id".
        params.put("item_id", id);
        OkHttpUtils.get().url("http://app.company.example/apis/crm/product/update-product-store")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int arg1) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int arg1) {
                        showLog(response);
                        try {
                            String code=JSONObject.parseObject(response).getString("code");
                            String message=JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)) {
                                ToastUtil.showToast(context,message, Toast.LENGTH_SHORT);
                                loadDepotType();
                                // Only the new name is posted, since renaming leaves the in-use
                                // depot's id unchanged.
                                if (id.equals(sId)){//如果修改的仓库在应用
                                    PuDepotEntity updepotEntity=new PuDepotEntity();
                                    updepotEntity.setPname(proName);
                                    EventBus.getDefault().post(updepotEntity);
                                }
                            }else{
                                ToastUtil.showToast(context,message, Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException | JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }
    /**
     * 添加对话框
     */
    private void addshowDialog(){
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context, R.style.dialog_style).create();
        final EditText etCamera = new EditText(context);
        dialog.setView(etCamera);
        // The dialog is shown before its window is adjusted; setContentView afterwards replaces
        // the content given through setView.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // The dialog takes 70% of the device width, for example 756 px on a 1080 px wide screen.
        attributes.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_edit_layout);
        final TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        et_remark.setHint("请输入仓库名称");
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        final TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog closes before the check, so a blank name only shows a toast and the
                // user must reopen it to try again.
                if(StringUtils.notBlank(et_remark.getText().toString().trim())){
                    addProductType(et_remark.getText().toString().trim());
                }else{
                    ToastUtil.showToast(context,"请输入仓库名称", Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /**
     * 编辑仓库
     */
    private void editshowDialog(final String proName, final String id){
        final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context, R.style.dialog_style).create();
        final EditText etCamera = new EditText(context);
        dialog.setView(etCamera);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_edit_layout);
        final TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        et_remark.setHint("请输入仓库名称");
        // The current name is prefilled and the cursor placed after it, so editing starts at the
        // end of the text.
        et_remark.setText(proName);
        et_remark.setSelection(proName.length());

        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        final TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(StringUtils.notBlank(et_remark.getText().toString().trim())){
                    // The id captured when the dialog opened is sent along, so the request targets
                    // that row even if the list reloads.
                    EditProductType(et_remark.getText().toString().trim(),id);
                }else{
                    ToastUtil.showToast(context,"请输入仓库名称", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Handles the three views bound in the ViewBinder, told apart by view id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_deflt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.rl_right://添加仓库
                addshowDialog();
                break;
            // Returns the default depot split off by loadDepotType, with the same extras as a row
            // tap.
            case R.id.tv_deflt://默认仓库
                Intent intent=new Intent();
                intent.putExtra("id",defaultID);
                intent.putExtra("sName",defaultName);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }
    /**
     * 编辑
     */
    @Override
    public void click(View v) {
        // The adapter is expected to tag each edit view with its row position as an Integer; that
        // position picks the name and id to edit.
        int postion=(Integer) v.getTag();
        editshowDialog(mdatas.get(postion).getStore_name(),mdatas.get(postion).getId()+"");
    }
}
