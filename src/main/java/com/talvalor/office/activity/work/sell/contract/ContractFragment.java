/*
 * Shows a pageable, pull-to-refresh list of contracts. The list is filtered by an approval status
 * passed in as the fragment argument and by manager, sort and status values received over
 * EventBus. Every load goes through loadData, which sends the user and company ids, the filters
 * and a page number as GET parameters, then merges the parsed rows into mdatas, the list the
 * adapter renders. Page 1 replaces the list and ends a pull-to-refresh, while later pages append
 * and end a load-more. The first load happens when the fragment becomes visible after its view
 * exists.
 */
package com.talvalor.office.activity.work.sell.contract;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ContractlistAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.ConFilterEventEntity;
import com.talvalor.office.entity.ContractListEntity;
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

public class ContractFragment extends BaseFragment {

    private View view;
    private ContractlistAdapter adapter;
    @Bind(R.id.lv)
    ListViewFinal lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Approval-status filter taken from the "arg" argument and sent unchanged with every request.
     */
    private String examine_status = "";
    private SharedPutils sp;
    /**
     * Together with isLoadDataCompleted, this lets setUserVisibleHint start a load only once the
     * views are bound and before any response has arrived.
     */
    private boolean isViewCreated;
    private boolean isLoadDataCompleted;
    /**
     * Next page to request on load-more. A successful response for page p sets it to p + 1, so
     * after a refresh it is 2.
     */
    private int mpage = 1;
    /**
     * The adapter holds this same list, so it must be changed in place (clear/addAll) and followed
     * by notifyDataSetChanged, never reassigned.
     */
    private List<ContractListEntity.ResultBean> mdatas = new ArrayList<>();
    /**
     * These stay empty until a filter event arrives, so the first requests send blank manager,
     * sort and status values.
     */
    private String managerid = "";
    private String sortid = "";
    private String statusid = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contract, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // views they update exist.
        EventBus.getDefault().register(this);
        // Requires the fragment to be created with an arguments Bundle; otherwise this throws a
        // NullPointerException.
        examine_status = getArguments().getString("arg");
        sp = SharedPutils.getPreferences(context);
        adapter = new ContractlistAdapter(context, mdatas);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, ContractDetailsActivity.class);
                // The row position indexes mdatas directly. The detail screen receives the row's
                // id, its user id, and the getCustorm_id value under the key workflow_id.
                intent.putExtra("item_id", mdatas.get(i).getId());
                intent.putExtra("work_user_id", mdatas.get(i).getUser_id());
                intent.putExtra("workflow_id", mdatas.get(i).getCustorm_id());
                startActivity(intent);
            }
        });
        initPtr();
        // Set last, so setUserVisibleHint loads only after the list and refresh views are ready.
        isViewCreated = true;

        return view;
    }

    @Subscribe
    public void getfilterType(ConFilterEventEntity filterEventEntity) {
        managerid = filterEventEntity.getManagerid();
        sortid = filterEventEntity.getSortid();
        statusid = filterEventEntity.getStatusid();
        loadData(1);

    }

    @Subscribe
    public void getList(String flag) {
        // Only these three broadcast strings trigger a reload; other String events on the bus are
        // ignored.
        if (flag.equals("contract")||flag.equals("approve_finish")||flag.equals("contract_edit")){
            loadData(1);
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Handles a tab that becomes visible after its view was created but before any response
        // arrived, for example when a pager shows it later.
        if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
            loadData(1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when its activity is created, where
        // setUserVisibleHint may have run before isViewCreated was set.
        if (getUserVisibleHint()) {
            loadData(1);
        }
    }

    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // A refresh can start only when the list is scrolled to its top.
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
                // Requests mpage, the page after the last one that loaded successfully.
                loadData(mpage);
            }
        });
    }


    public void loadData(final int page) {
        showWaitDialog("",false,null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("manager", managerid);
        params.put("sort", sortid);
        params.put("status", statusid);
        params.put("examine_status", examine_status);
        // Pages count from 1, and 1 means a fresh list.
        params.put("page", page + "");
        OkHttpUtils
                .get()
                .url("http://api.example/apis/crm/contract/contract-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                        // The response can arrive after onDestroyView has unbound the views, so
                        // this stops before touching them.
                        if (lv == null) {
                            return;
                        }
                        lv.showFailUI();
                        // Ends whichever loading indicator started this request: page 1 comes from
                        // a refresh, later pages from load-more.
                        if (page == 1) {
                            ptr.refreshComplete();
                        } else {
                            lv.onLoadMoreComplete();
                        }

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        // Set on any response, even a non-200 code, so becoming visible again does
                        // not trigger another initial load.
                        isLoadDataCompleted = true;
                        try {
                            String flagString = JSONObject.parseObject(s).getString("code");
                            // Only a code of "200" carries rows. Other codes just end the loading
                            // indicator, and a missing code throws into the catch below.
                            if (flagString.equals("200")) {
                                String result = JSONObject.parseObject(s).getString("result");
                                List<ContractListEntity.ResultBean> data = JSON
                                        .parseArray(result, ContractListEntity.ResultBean.class);
                                if (page == 1) {
                                    mdatas.clear();
                                    ptr.refreshComplete();
                                    // An empty first page swaps the list for the empty-state view,
                                    // and a non-empty one swaps back.
                                    if (data.size()==0){
                                        llEmpty.setVisibility(View.VISIBLE);
                                        ptr.setVisibility(View.GONE);
                                    }else{
                                        llEmpty.setVisibility(View.GONE);
                                        ptr.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    lv.onLoadMoreComplete();
                                }
                                // For example, a successful page 3 makes the next load-more
                                // request page 4. Errors leave mpage unchanged, so a retry asks
                                // for the same page again.
                                mpage = page + 1;
                                mdatas.addAll(data);
                                if (data.size() < 2) {
                                    lv.setHasLoadMore(false);
                                } else {
                                    lv.setHasLoadMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            } else if (page == 1) {
                                ptr.refreshComplete();
                            } else {
                                lv.onLoadMoreComplete();
                            }
                        } catch (Exception e) {
                            // Parse failures, including a missing code, are only logged.
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, lv, ptr and llEmpty are null until the view is created again.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
