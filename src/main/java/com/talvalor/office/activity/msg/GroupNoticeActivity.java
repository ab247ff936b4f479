/*
 * Shows a paged list of notices fetched from the server, with pull-to-refresh for the first page
 * and load-more at the end of the list. onCreate binds the views, creates the adapter over mdatas,
 * opens a wait dialog and calls initPtr, whose autoRefresh starts the first loadData(1). Both the
 * refresh handler and the load-more listener funnel into loadData. On success it replaces or
 * extends mdatas and advances mpage; on every failure path it stops the active indicator and shows
 * the list's fail state.
 */
package com.talvalor.office.activity.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GroupNoticeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GroupNoticeEntity;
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

/**
 * 同事圈通知
 */
public class GroupNoticeActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Not bound by ButterKnife; initView looks these up with findViewById, so they are null until
     * initView has run.
     */
    private ListViewFinal lv;
    private PtrClassicFrameLayout ptr;
    private SharedPutils sp;
    /**
     * Next page to request on load-more; starts at 1 and is set to page + 1 after each successful
     * response, so a successful refresh sets it to 2.
     */
    private int mpage = 1;
    /**
     * Backing list handed to the adapter; loadData clears it on page 1 and appends each page
     * before calling notifyDataSetChanged.
     */
    private List<GroupNoticeEntity.ResultBean> mdatas = new ArrayList<>();
    private GroupNoticeAdapter adapter;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_groupnotice);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText("同事圈通知");
        lv = (ListViewFinal) findViewById(R.id.lv);
        ptr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        sp = SharedPutils.getPreferences(context);
        adapter = new GroupNoticeAdapter(this, mdatas);
        lv.setAdapter(adapter);
        // Dismissed by whichever callback of the first request runs, since both onError and
        // onResponse call dismissDialog.
        showWaitDialog("", false, null);
        initPtr();
    }

    private void initPtr() {
        // header
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true); // 解决横向滑动冲突
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts from page 1, which clears the list on success.
                loadData(1);
            }
        });
        // 加载
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(mpage);
            }
        });
        // 触发刷新
        ptr.autoRefresh();
    }

    private void loadData(final int page) {
        Map<String, String> params = new HashMap();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("page", page + "");
        // Sends user, company and page as query parameters; the callbacks read the captured page
        // to tell a refresh from a load-more.
        OkHttpUtils.get().url("http://app.company.example/apis/circle/message-list").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
                // Stops whichever indicator started this request: the pull header for page 1, the
                // list footer otherwise.
                if (page == 1) {
                    ptr.refreshComplete();
                } else {
                    lv.onLoadMoreComplete();
                }
                lv.showFailUI();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // A response without a code gives null here, and the equals call then throws
                    // into the catch below, taking the same failure path as a non-200 code.
                    String code = JSONObject.parseObject(response).getString("code");
                    if (code.equals("200")) {
                        String result = JSONObject.parseObject(response).getString("result");
                        List<GroupNoticeEntity.ResultBean> data = JSON.parseArray(result, GroupNoticeEntity.ResultBean.class);
                        //刷新
                        if (page == 1) {
                            mdatas.clear();
                            ptr.refreshComplete();
                            // An empty first page swaps the list area for the empty view; any
                            // non-empty first page restores the list.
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
                        // Advanced only on success, so a failed load-more asks for the same page
                        // again.
                        mpage = page + 1;
                        mdatas.addAll(data);
                        // Ten items count as a full page: page 1 with 10 items keeps load-more on
                        // and sets mpage to 2, while page 2 with 4 items turns load-more off.
                        if (data.size() < 10) {
                            lv.setHasLoadMore(false);
                        } else lv.setHasLoadMore(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        if (page == 1) {
                            ptr.refreshComplete();
                        } else {
                            lv.onLoadMoreComplete();
                        }
                        lv.showFailUI();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (page == 1) {
                        ptr.refreshComplete();
                    } else {
                        lv.onLoadMoreComplete();
                    }
                    lv.showFailUI();
                }
            }
        });
    }

    /**
     * Reached through the debouncing listener the view binder attaches to rl_back.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
