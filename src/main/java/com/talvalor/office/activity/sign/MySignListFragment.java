/*
 * Lists the current user's sign records page by page, with pull-to-refresh and load-more.
 * onCreateView registers with EventBus, binds views and shows the commit button only when the
 * stored is_kaoqin flag is "1". It then attaches the adapter before initPtr starts an automatic
 * refresh. loadData(1) replaces the list and ends the refresh, while loadData(mpage) appends and
 * ends load-more; mpage advances after each successful page. The String events "sign_edit" and
 * "finish" reload page 1, and onDestroyView undoes the EventBus registration and view binding made
 * in onCreateView.
 */
package com.talvalor.office.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.SignRecordAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.SignRecordEntity;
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

public class MySignListFragment extends BaseFragment {

    @Bind(R.id.ptr) PtrClassicFrameLayout mPtr;
    @Bind(R.id.tv_desc) TextView mTvDesc;
    @Bind(R.id.ll_empty) LinearLayout mLlEmpty;
    @Bind(R.id.tv_commit) TextView mTvCommit;
    @Bind(R.id.lv) ListViewFinal mLv;

    private List<SignRecordEntity> mList = new ArrayList<>();
    private SignRecordAdapter mAdapter;
    private String mCompany_id;
    private String mUserID;
    /**
     * Next page for load-more; starts at 1 and becomes page + 1 after every successful response.
     */
    private int mpage = 1;
    /**
     * Sent as the type parameter on every request; nothing in this class changes it.
     */
    String type = "0";

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_mysign_list, container, false);
        ButterKnife.bind(this, view);

        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        String is_kaoqin = SharedPutils.getPreferences(context).getis_kaoqin();
        // Only the exact value "1" shows the commit button; null or any other value hides it.
        if ("1".equals(is_kaoqin)) {
            mTvCommit.setVisibility(View.VISIBLE);
        } else {
            mTvCommit.setVisibility(View.GONE);
        }
        mAdapter = new SignRecordAdapter(context, mList);
        mLv.setAdapter(mAdapter);

        // Must come after the adapter is set, because it ends with autoRefresh, which loads rows
        // into mList.
        initPtr();
        return view;
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {
            // Pulling is allowed only when the content is scrolled to its top, as
            // PtrDefaultHandler decides.
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always restarts from page 1, which clears the list on success.
                loadData(1);
            }
        });
        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void loadMore() {
                // Requests whatever page mpage holds, e.g. after pages 1 and 2 succeed it asks for
                // 3.
                loadData(mpage);
            }
        });
        // The first fetch goes through the refresh handler, so it is a page 1 load.
        mPtr.autoRefresh();
    }

    /**
     * page decides which indicator to finish: 1 ends the pull-to-refresh and any other value ends
     * load-more. Every outcome below finishes exactly one of them, so neither spinner is left
     * running.
     */
    private void loadData(final int page) {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("userid", mUserID);
        params.put("companyid", mCompany_id);
        params.put("type", type);
        params.put("page", page + "");
        OkHttpUtils.get()
            .url("http://app.example/apis/user/punch-record02")
            .params(params)
            .build()
            .execute(new StringCallback() {
                @Override public void onError(Call call, Exception e, int id) {
                    dismissDialog();
                    mLv.showFailUI();
                    if (page == 1) {
                        mPtr.refreshComplete();
                    } else {
                        mLv.onLoadMoreComplete();
                    }
                    ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                }

                @Override public void onResponse(String response, int enter) {
                    dismissDialog();
                    showLog(response);
                    try {
                        // An unparseable body throws here and reaches the catch, which still ends
                        // the indicator.
                        String code = JSONObject.parseObject(response).getString("code");
                        String message = JSONObject.parseObject(response).getString("message");
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            String result = JSONObject.parseObject(response).getString("result");
                            List<SignRecordEntity> list =
                                JSONObject.parseArray(result, SignRecordEntity.class);
                            // Only page 1 clears the list and chooses between the empty view and
                            // the list; later pages leave that visibility as it is.
                            if (page == 1) {
                                mList.clear();
                                mPtr.refreshComplete();
                                if (list.size() == 0) {
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                    mPtr.setVisibility(View.GONE);
                                } else {
                                    mLlEmpty.setVisibility(View.GONE);
                                    mPtr.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mLv.onLoadMoreComplete();
                            }
                            // Derived from the page just loaded, so a refresh sets mpage back to
                            // 2.
                            mpage = page + 1;
                            mList.addAll(list);
                            // A page shorter than 10 counts as the last, e.g. 10 records keep
                            // load-more on and 4 turn it off. A full final page of 10 therefore
                            // leads to one more request that returns fewer.
                            if (list.size() < 10) {
                                mLv.setHasLoadMore(false);
                            } else {
                                mLv.setHasLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            // On a non-success code, the empty view is shown whatever the page,
                            // and mList keeps its rows.
                            mLlEmpty.setVisibility(View.VISIBLE);
                            if (page == 1) {
                                mPtr.refreshComplete();
                            } else {
                                mLv.onLoadMoreComplete();
                            }
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(context, getString(R.string.server_error),
                            Toast.LENGTH_SHORT);
                        if (page == 1) {
                            mPtr.refreshComplete();
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                    }
                }
            });
    }

    /**
     * Receives String events posted on EventBus; only "sign_edit" and "finish" reload from page 1,
     * and other strings are ignored.
     */
    @Subscribe
    public void getEvent(String mg) {
        if ("sign_edit".equals(mg) || "finish".equals(mg)) {
            loadData(1);
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the unbind stops events from reaching loadData after the
        // views are released.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Reached through the debounced listener on tv_commit, which is hidden unless is_kaoqin is
     * "1".
     */
    @OnClick(R.id.tv_commit) public void onClick() {
        Intent intent = new Intent(getContext(), SendSignRecordActivity.class);
        startActivity(intent);
    }
}
