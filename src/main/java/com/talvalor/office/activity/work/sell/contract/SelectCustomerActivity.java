/*
 * Shows a paged list of customers from a CRM search endpoint and returns the tapped one to the
 * calling screen through setResult with customer_name and customer_id extras. onCreate binds the
 * views, attaches the adapter to mdatas and opens a wait dialog. initPtr then wires
 * pull-to-refresh to load page 1 and load-more to load mpage, and starts a refresh. loadCustomer
 * is the one fetch path for both. Page 1 replaces the contents of mdatas and later pages append to
 * it, while mpage tracks the next page to request.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.adapter.SelectCustomerAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CustomerEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SelectCustomerActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.lv)
    ListViewFinal lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    private SharedPutils sp;
    private SelectCustomerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcustomer);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("选择客户");
        // The adapter keeps this same list instance, so loadCustomer must change mdatas in place
        // with clear and addAll. Assigning a new list would leave the adapter showing the old one.
        adapter = new SelectCustomerAdapter(context, mdatas);
        lv.setAdapter(adapter);
        // Both loadCustomer callbacks dismiss this dialog, whether the request succeeds or fails.
        showWaitDialog("", false, null);
        initPtr();
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // Position i is used directly as an index into mdatas.
                intent.putExtra("customer_name", mdatas.get(i).getUsername());
                intent.putExtra("customer_id", mdatas.get(i).getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Next page for load-more to request. It starts at 1 and becomes page + 1 after each response
     * with code 200, so a successful page 1 sets it to 2.
     */
    private int mpage = 1;


    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1, which clears mdatas on success.
                loadCustomer(1);
            }
        });
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadCustomer(mpage);
            }
        });
        // Starts a refresh from code, so the first page is fetched through onRefreshBegin rather
        // than by a direct call.
        ptr.autoRefresh();
    }

    private List<CustomerEntity.ResultBean> mdatas = new ArrayList<>();


    public void loadCustomer(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("key", "");
        params.put("custorm_status", "0");
        // The page number is sent as a decimal string.
        params.put("page", page + "");
        OkHttpUtils.get().url("http://api.example/apis/crm/customer/search-custorm01")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
                lv.showFailUI();
                // Page 1 requests come only from refresh and later pages only from load-more, so
                // page picks which indicator to stop.
                if (page == 1) {
                    ptr.refreshComplete();
                } else {
                    lv.onLoadMoreComplete();
                }
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    CustomerEntity customerEntity = new Gson().fromJson(s, CustomerEntity.class);
                    int code = customerEntity.getCode();
                    String message = customerEntity.getMessage();
                    if (code == 200) {
                        List<CustomerEntity.ResultBean> data = customerEntity.getResult();
                        // The list is cleared only once the reply has arrived, so a failed refresh
                        // leaves the old rows on screen.
                        if (page == 1) {
                            mdatas.clear();
                            ptr.refreshComplete();
                            // An empty first page swaps the refresh container for the empty view.
                            // A non-empty one swaps them back.
                            if (data.size() == 0) {
                                llEmpty.setVisibility(View.VISIBLE);
                                ptr.setVisibility(View.GONE);
                            } else {
                                llEmpty.setVisibility(View.GONE);
                                ptr.setVisibility(View.VISIBLE);
                            }
                        } else {
                            lv.onLoadMoreComplete();
                        }
                        // Derived from the page just loaded, not incremented, so a repeated page 1
                        // refresh resets mpage to 2.
                        mpage = page + 1;
                        mdatas.addAll(data);
                        // Fewer than 10 rows is read as the last page. With 7 rows load-more is
                        // turned off. With exactly 10 it stays on, and the next request may return
                        // an empty page.
                        if (data.size() < 10) {
                            lv.setHasLoadMore(false);
                        } else {
                            lv.setHasLoadMore(true);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        if (page == 1) {
                            ptr.refreshComplete();
                        } else {
                            lv.onLoadMoreComplete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
