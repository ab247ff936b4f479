/*
 * Shows a paged, pull-to-refresh list of customers fetched from a remote list endpoint and
 * filtered by a status taken from the fragment arguments. onCreateView binds the views, registers
 * with EventBus and wires the adapter, the refresh handler and the load-more handler. Becoming
 * visible, pulling to refresh and two specific EventBus strings each reload page 1, while
 * scrolling to the end requests mpage. loadData shares mdatas with the adapter: page 1 replaces
 * its contents, later pages append to it, and mpage advances after each successful response.
 * Tapping a row opens a detail screen for that customer.
 */
package com.talvalor.office.activity.work.sell.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ClientListAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.ClientListEntity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClientFragment extends BaseFragment {
    @Bind(R.id.lv)
    ListViewFinal lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    private View view;
    /**
     * Guards setUserVisibleHint so it loads only after the views and the adapter exist.
     */
    private boolean isViewCreated;
    /**
     * Set on the first response, even an unparsable one, so a later visibility change does not
     * load again.
     */
    private boolean isLoadDataCompleted;
    private SharedPutils sp;
    private ClientListAdapter adapter;
    private String examine_status="";
    /**
     * Next page for load-more to request: it starts at 1 and becomes page + 1 after each
     * successful response.
     */
    private int mpage = 1;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and then
     * announced with notifyDataSetChanged.
     */
    private List<ClientListEntity.ResultBean> mdatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contract, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // The fragment must be created with arguments, and the "arg" string is sent as
        // custorm_status on every request.
        examine_status = getArguments().getString("arg");
        sp = SharedPutils.getPreferences(context);
        adapter = new ClientListAdapter(context, mdatas);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //客户详情
                Intent intent = new Intent(context, ClientDetailsActivity.class);
                // position is used directly as an index into mdatas, the list the adapter
                // displays.
                intent.putExtra("custorm_id",mdatas.get(position).getId());
                startActivity(intent);
            }
        });
        initPtr();
        // Set last, after the adapter and handlers are in place.
        isViewCreated = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can run before onCreateView, when loading would touch unbound views and a
        // null sp.
        if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
            loadData(1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when created, whose earlier setUserVisibleHint
        // call was skipped.
        if (getUserVisibleHint())
            loadData(1);
    }

    //更新列表
    @Subscribe
    public void updateList(String flag) {
        // Only these two flags cause a reload, and any other string posted on the bus is ignored.
        if (flag.equals("clentcreat")||(flag.equals("clentedit"))){
            loadData(1);
        }
    }

    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true); // 解决横向滑动冲突
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }
        });
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // After page n loads successfully, this requests n + 1.
                loadData(mpage);
            }
        });
    }


    /**
     * 加载网络数据
     */
    public void loadData(final int page) {
        // Every request shows the dialog, and both callbacks dismiss it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("custorm_status", examine_status);
        params.put("to_user_id", "");
        params.put("depart_id", "");
        params.put("page", page + "");
        OkHttpUtils.get().url("https://api.example/apis/crm/customer/custorm-list02").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
                // lv is null once onDestroyView has unbound the views, so a late callback stops
                // here.
                if (lv == null) {
                    return;
                }
                lv.showFailUI();
                // page decides which indicator to stop: the refresh header for page 1, the
                // load-more footer otherwise.
                if(page==1){
                    ptr.refreshComplete();
                }else {
                    lv.onLoadMoreComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                if (lv == null) {
                    return;
                }
                isLoadDataCompleted = true;
                ClientListEntity clientListEntity;
                try {
                    // Malformed JSON yields null, which is then handled like a non-200 code.
                    clientListEntity = new Gson().fromJson(response, ClientListEntity.class);
                } catch (JsonParseException e) {
                    clientListEntity = null;
                }
                if (clientListEntity != null && clientListEntity.getCode() == 200) {
                    List<ClientListEntity.ResultBean> data = clientListEntity.getResult();
                    if(page==1){
                        // Clearing first makes a refresh replace the list rather than append
                        // duplicates.
                        mdatas.clear();
                        ptr.refreshComplete();
                        // The empty view can only appear on page 1, while an empty later page just
                        // ends load-more.
                        if(data.size()==0){//显示EmptyView
                            llEmpty.setVisibility(View.VISIBLE);
                            ptr.setVisibility(View.GONE);
                        }else {
                            llEmpty.setVisibility(View.GONE);
                            ptr.setVisibility(View.VISIBLE);
                        }
                    }else {
                        lv.onLoadMoreComplete();
                    }
                    // A successful page 2 sets mpage to 3, but a failure leaves mpage unchanged,
                    // so the next load-more retries the same page.
                    mpage=page+1;
                    mdatas.addAll(data);
                    // A page with fewer than 10 rows counts as the last: 7 rows turn load-more
                    // off, while 10 rows keep it on and cost one more request.
                    if (data.size() < 10) {
                        lv.setHasLoadMore(false);
                    }else {
                        lv.setHasLoadMore(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-200 or unparsable response leaves the list as it was and only stops
                    // the active indicator.
                    if(page==1){
                        ptr.refreshComplete();
                    }else {
                        lv.onLoadMoreComplete();
                    }
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pairs with the register call in onCreateView, since each new view registers again.
        EventBus.getDefault().unregister(this);
    }


}
