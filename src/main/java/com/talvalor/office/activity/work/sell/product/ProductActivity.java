/*
 * Shows the company's product list with a search box. onCreate binds the views, then initView
 * registers with EventBus, shows the add button only for admins, wires up the search field and
 * starts the HTTP fetch. A successful response builds a ProductAdapter whose filter the search
 * text drives, and tapping a row opens ProductDetailsActivity for that row. Posting the string
 * "prod" on EventBus reloads the list, and onDestroy unregisters from EventBus.
 */
package com.talvalor.office.activity.work.sell.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ProductAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ProductEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProductActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.query)
    AutoCompleteTextView query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    /**
     * Source of is_admin and company_id, and it must be set before either is read.
     */
    private SharedPutils sp;

    /**
     * Null until the first response with code 200, and replaced by a new adapter on every such
     * response.
     */
    private ProductAdapter adapter;

    private InputMethodManager inputMethodManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_product);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // This assignment has to come before the admin check and before loadProduct, since both
        // read from sp.
        sp = SharedPutils.getPreferences(context);
        // Registration makes get() reachable by posted events, and it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        tvTitle.setText("产品列表");
        // Only the exact string "1" shows the right button with the add icon; any other value
        // hides the button.
        if (sp.getIs_admin().equals("1")){
            rlRight.setVisibility(View.VISIBLE);
            ivRight.setBackgroundResource(R.drawable.icon_add);
        }else {
            rlRight.setVisibility(View.GONE);
        }
        initEdittext();
        // Both onError and onResponse dismiss this dialog, so it closes whichever way the request
        // ends.
        showWaitDialog("",false,null);
        loadProduct();
    }

    private void initEdittext() {
        query.setHint("搜索产品名称或产品编号");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the first successful load filters nothing, because adapter is
                // still null.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                // INVISIBLE rather than GONE keeps the clear button's space in the layout, so the
                // search field does not shift.
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty sequence, which filters with
                // empty text and hides the clear button again.
                query.getText().clear();
                hideSoftKeyboard();

            }
        });
    }




    private void hideSoftKeyboard() {
        // The keyboard is hidden only when the window's soft input mode differs from
        // SOFT_INPUT_STATE_HIDDEN and some view holds focus to supply the window token.
        if (getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * Fetches the list for the stored company_id with a GET request; it is called from initView
     * and again from get().
     */
    public void loadProduct() {
        Map<String, String> params = new HashMap<>();
        params.put("company_id",sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("http://app.vendor.example/apis/crm/product/product-list01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {
                                 // On a network failure, the list and empty views keep whatever
                                 // state they had before.
                                 dismissDialog();
                                 ToastUtil.showToast(context,getString(R.string.net_error),0);
                             }

                             @Override
                             public void onResponse(String response, int id) {
                                 // Dismissing before parsing means the dialog closes even when the
                                 // JSON is malformed.
                                 dismissDialog();
                                 showLog(response);
                                 try {
                                     final ProductEntity productEntity = new Gson().fromJson(response, ProductEntity.class);
                                     // The list view is shown only for code 200, while code 400
                                     // shows the empty view instead; any other code only shows the
                                     // server's message and leaves the views unchanged.
                                     if (productEntity.getCode() == 200) {
                                         llEmpty.setVisibility(View.GONE);
                                         lv.setVisibility(View.VISIBLE);
                                         final List<ProductEntity.ResultBean> list = productEntity.getResult();

                                         adapter = new ProductAdapter(context,list);
                                         lv.setAdapter(adapter);
                                         lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                             @Override
                                             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                 //查看产品详情
                                                 Intent intent = new Intent(context, ProductDetailsActivity.class);
                                                 // The detail screen reads the product id from the
                                                 // "proid" extra; the row as shown, search or not.
                                                 intent.putExtra("proid",adapter.getItem(position).getId());
                                                 startActivity(intent);

                                             }
                                         });
                                     }else if (productEntity.getCode() == 400){
                                         // The previous adapter stays attached to lv, just hidden.
                                         llEmpty.setVisibility(View.VISIBLE);
                                         lv.setVisibility(View.GONE);
                                     }
                                     else {
                                         ToastUtil.showToast(context,productEntity.getMessage(),0);
                                     }
                                 } catch (JsonSyntaxException e) {
                                     e.printStackTrace();
                                     // Only JSON syntax errors are caught; on that path the dialog
                                     // is already closed and only a toast is shown.
                                     ToastUtil.showToast(context,context.getString(R.string.server_error),0);
                                 }
                             }
                         }
                );
    }
    /**
     * Receives every String posted on the default bus while registered, but only "prod" triggers a
     * reload.
     */
    @Subscribe
    public void get(String str) {
        if (str.equals("prod")){
            loadProduct();
        }
    }

    /**
     * This covers only the two ids that the binder attaches listeners to, so other ids fall
     * through the switch with no effect.
     */
    @OnClick({R.id.rl_back,  R.id.rl_right,})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // This opens the create screen without waiting for a result; any refresh
                // afterwards depends on a "prod" event arriving.
                startActivity(new Intent(context,CreatProductActivity.class));
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // The activity unregisters after the superclass teardown, so get() stops receiving events
        // once the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
