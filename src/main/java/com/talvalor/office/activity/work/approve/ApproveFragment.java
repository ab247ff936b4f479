/*
 * Shows a paged list of approval items fetched from one of two server lists chosen by the "arg"
 * argument, with pull-to-refresh reloading page 1 and scrolling to the end loading the next page.
 * loadData is the single entry point: the visibility hint, activity creation, pull-to-refresh,
 * load-more and the "approve_finish" bus event all call it. Its callbacks own the shared state
 * mpage, mdatas, flag and isLoadDataCompleted. The adapter reads mdatas directly, so each change
 * to that list is followed by notifyDataSetChanged. Tapping a row opens a detail screen picked by
 * the item's type, passing the item's ids and the flag from the last load.
 */
package com.talvalor.office.activity.work.approve;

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

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.adapter.ApproveListAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.ApproveListEntity;
import com.talvalor.office.utils.CommonUtils;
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

public class ApproveFragment extends BaseFragment {
    @Bind(R.id.lv)
    ListViewFinal lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Holds "0" to "3" from the "arg" argument; loadData maps it to both the endpoint and the type
     * parameter.
     */
    private String approve_type = "";
    /**
     * Set once any response arrives while the view is alive, so later visibility changes stop
     * reloading; a network error leaves it false.
     */
    private boolean isLoadDataCompleted;
    /**
     * Set at the end of onCreateView so setUserVisibleHint never calls loadData before lv, ptr and
     * sp exist.
     */
    private boolean isViewCreated;
    private SharedPutils sp;
    /**
     * Empty until loadData has run; it is then "1" for own applications and "0" for approvals, and
     * is passed on to every detail screen.
     */
    private String flag = "";

    /**
     * Next page for load-more to request; only a successful response advances it, to the page just
     * loaded plus one.
     */
    private int mpage = 1;

    /**
     * Shared with the adapter, so it is cleared and filled in place and never replaced.
     */
    private List<ApproveListEntity> mdatas = new ArrayList<>();

    private ApproveListAdapter BaseQuickAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contract, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so updateList only receives events while
        // the view exists.
        EventBus.getDefault().register(this);
        approve_type = getArguments().getString("arg");

        sp = SharedPutils.getPreferences(context);
        BaseQuickAdapter = new ApproveListAdapter(context, mdatas);
        lv.setAdapter(BaseQuickAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The click position indexes mdatas directly, which holds because the adapter is
                // built on that same list.
                ApproveListEntity listEntity = mdatas.get(i);
                // Type codes are compared as strings; any code not listed here, including null,
                // falls through to VacateDetialActivity.
                if ("21".equals(listEntity.getType())) {
                    intent.setClass(context, ContractDetailsActivity.class);
                    intent.putExtra("item_id", listEntity.getItem_id());
                    intent.putExtra("work_user_id", listEntity.getWork_user_id());
                } else if ("23".equals(listEntity.getType())) {
                    intent.setClass(context, GoodsUseDetialActivity.class);
                } else if ("24".equals(listEntity.getType())) {
                    intent.setClass(context, GoodsPurchaseDetialActivity.class);
                } else if ("12".equals(listEntity.getType())) {
                    intent.setClass(context, DepartureApplyDetialActivity.class);
                }else if("14".equals(listEntity.getType())){
                    intent.setClass(context, PositiveApplyDetailActivity.class);
                } else if ("7".equals(listEntity.getType())) {
                    intent.setClass(context, FinancialReimbursementDetialActivity.class);
                } else {
                    intent.setClass(context, VacateDetialActivity.class);
                }
                // These extras go to every target screen, so the contract branch's item_id is
                // written again with the same value.
                intent.putExtra("flag", flag);
                intent.putExtra("item_id", listEntity.getItem_id());
                intent.putExtra("userid", listEntity.getApply_user_id());
                intent.putExtra("workflow_id", listEntity.getWork_id());
                intent.putExtra("workflow_node_userid", listEntity.getWork_user_id());
                intent.putExtra("type",listEntity.getType());
                startActivity(intent);
            }
        });

        initPtr();
        isViewCreated = true;

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only the first time the page becomes visible after its view exists, deferring
        // network work for pages that are never shown.
        if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
            loadData(1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a fragment that is already visible when created, where setUserVisibleHint may
        // have run before isViewCreated was set.
        if (getUserVisibleHint()) {
            loadData(1);
        }
    }

    @Subscribe
    public void updateList(String flag) {
        // Any String posted on the bus arrives here; only "approve_finish", posted after an
        // approval is submitted, reloads from page 1.
        if (flag.equals("approve_finish")) {
            loadData(1);
        }
    }

    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);

        ptr.disableWhenHorizontalMove(true);
        // Lets a new pull start as soon as the previous refresh completes, which depends on every
        // loadData(1) path calling refreshComplete.
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }
        });

        //加载更多
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // mpage was set by the last successful load, so after page 1 this asks for page 2.
                loadData(mpage);
            }
        });
    }

    /**
     * 初始化数据
     */
    public void loadData(final int page) {
        // For an approve_type outside "0" to "3", url and type stay empty and flag keeps its
        // previous value.
        String url = "";
        String type = "";
        // approve_type 0/1: own applications, 2/3: approvals; 0/2 send type 0, 1/3 send type 1
        if ("0".equals(approve_type) || "1".equals(approve_type)) {
            url = "http://app.example/apis/examine/my-apply-list";
            flag = "1";
        } else if ("2".equals(approve_type) || "3".equals(approve_type)) {
            url = "http://app.example/apis/examine/all-examine-list";
            flag = "0";
        }

        if ("0".equals(approve_type) || "2".equals(approve_type)) {
            type = "0";
        } else if ("1".equals(approve_type) || "3".equals(approve_type)) {
            type = "1";
        }
        // The dialog is dismissed first thing in both callbacks, so a failed request never leaves
        // it open.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("type", type);
        params.put("page", page + "");
        OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                dismissDialog();
                // A response arriving after onDestroyView finds the bound views nulled and stops
                // here, before touching the views.
                if (lv == null) {
                    return;
                }
                lv.showFailUI();
                // Page 1 is started by pull-to-refresh and later pages by load-more, so only the
                // matching indicator is ended.
                if (page == 1) {
                    ptr.refreshComplete();
                } else {
                    lv.onLoadMoreComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                if (lv == null) {
                    return;
                }
                isLoadDataCompleted = true;
                // Only the code decides success; the list is then read from the "result" field as
                // a JSON array of ApproveListEntity.
                String code = CommonUtils.responseCode(response);
                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                    String result = JSONObject.parseObject(response).getString("result");
                    List<ApproveListEntity> data = JSONObject.parseArray(result, ApproveListEntity.class);


                    // A first page replaces the list, and its size alone decides whether the empty
                    // layout or the list frame is shown.
                    if (page == 1) {
                        mdatas.clear();
                        ptr.refreshComplete();
                        if(data.size()==0){
                            llEmpty.setVisibility(View.VISIBLE);
                            ptr.setVisibility(View.GONE);
                        }else {
                            llEmpty.setVisibility(View.GONE);
                            ptr.setVisibility(View.VISIBLE);
                        }
                    } else {
                        lv.onLoadMoreComplete();
                    }
                    // Example: page 1 returning 10 items sets mpage to 2 and keeps load-more on;
                    // page 2 returning 4 items sets mpage to 3 and turns it off.
                    mpage = page + 1;
                    mdatas.addAll(data);
                    // A page shorter than 10 items is taken as the last one, so a full final page
                    // still allows one more request that comes back empty.
                    if(data.size() <10){
                        lv.setHasLoadMore(false);
                    }else {
                        lv.setHasLoadMore(true);
                    }
                    BaseQuickAdapter.notifyDataSetChanged();
                } else if (page == 1) {
                    ptr.refreshComplete();
                } else {
                    lv.onLoadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls lv, which the pending network callbacks check before touching any view.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
