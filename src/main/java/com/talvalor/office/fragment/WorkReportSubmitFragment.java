/*
 * Shows a paged list of work reports for one user, with pull-to-refresh and load-more but no
 * filters. The user id comes from the fragment arguments when any are set, and otherwise from
 * saved preferences. It is sent with the company id and page number. initPtr starts an automatic
 * refresh that loads page 1, load-more requests mpage, and two string events reload page 1. Page 1
 * replaces mdatas, later pages append, and mpage advances only on success.
 */
package com.talvalor.office.fragment;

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
import com.talvalor.office.activity.work.office.work_report.WorkReportDetailsActivity;
import com.talvalor.office.adapter.WorkReportAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.WorkReportEntity;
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

public class WorkReportSubmitFragment extends BaseFragment {
    private View view;
    @Bind(R.id.lv)
    ListViewFinal lv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private SharedPutils sp;
    /**
     * Shared with the adapter and changed in place, so it must stay the same instance.
     */
    private List<WorkReportEntity.ResultBean> mdatas = new ArrayList<>();
    private WorkReportAdapter adapter;
    /**
     * Next page for load-more, set to one past the last page received; a failed load leaves it
     * unchanged so the retry asks for the same page.
     */
    private int mpage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_workreport, container, false);
        ButterKnife.bind(this, view);
        // Paired with unregister in onDestroyView, so each created view registers exactly once.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        adapter = new WorkReportAdapter(context, mdatas);
        lv.setAdapter(adapter);
        //ListView的具体的跳转
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(context, WorkReportDetailsActivity.class);
                intent.putExtra("reportid", mdatas.get(position).getId());
                // Opening a row here only starts the details screen; the row's read flag is left
                // unchanged.
                startActivity(intent);
            }
        });
        initPtr();
        return view;
    }

    //评论成功后的eventbus
    @Subscribe
    public void getComment(String falg) {
        if (falg.equals("comment_succeed"))
            loadData(1);
    }

    @Subscribe
    public void getReport(String falg) {
        if (falg.equals("workreport"))
            loadData(1);

    }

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
                loadData(1);
            }
        });
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(mpage);
            }
        });
        // Triggers the first refresh, which reaches loadData(1) through onRefreshBegin.
        ptr.autoRefresh();
    }

    public void loadData(final int page) {
        // The wait dialog is shown on every load, including pull-to-refresh and load-more, and
        // each callback dismisses it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        // WorkReportActivity hands in a colleague's user_id to list his reports.
        params.put("user_id", getArguments() != null ? getArguments().getString("user_id") : sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("page", page + "");
        OkHttpUtils.get().url("http://app.workhub.example/apis/work-report/my-work-report-list02").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                // Dismissed before the null check so the dialog closes even after the view is
                // gone; lv is null only once unbind has run.
                dismissDialog();
                if (lv == null) {
                    return;
                }
                lv.showFailUI();
                if (page == 1) {
                    ptr.refreshComplete();
                } else {
                    lv.onLoadMoreComplete();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                if (lv == null) {
                    return;
                }
                String code = JSONObject.parseObject(response).getString("code");
                if (code.equals("200")) {
                    String result = JSONObject.parseObject(response).getString("result");
                    List<WorkReportEntity.ResultBean> data = JSON.parseArray(result, WorkReportEntity.ResultBean.class);
                    if (page == 1) {
                        // Clearing happens only on a successful first page, so a failed refresh
                        // keeps the rows already shown.
                        mdatas.clear();
                        ptr.refreshComplete();
                        // An empty first page hides the refresh container behind the empty layout
                        // until a later page-1 load returns rows.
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
                    mpage = page + 1;
                    mdatas.addAll(data);
                    // Fewer than three rows ends paging: 2 rows turn load-more off, while 3 or
                    // more keep it on.
                    if (data.size() < 3) {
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
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the views, which is what the callbacks' lv == null checks detect.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

}
