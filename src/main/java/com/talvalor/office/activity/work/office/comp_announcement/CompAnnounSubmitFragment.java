/*
 * Lists announcements for the current user and company in a ListView, fetched from an endpoint
 * whose last path segment comes from the "path" argument or a fixed default. loadData runs when
 * the view is created, again when the page becomes visible if no reply has arrived yet, on an
 * "announ_create" EventBus post, and on refresh(). Each successful reply replaces the contents of
 * the shared mList in place, notifies the adapter, and switches between the list and the empty
 * view.
 */
package com.talvalor.office.activity.work.office.comp_announcement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CompAnnounSubmitAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.CompAnnounEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompAnnounSubmitFragment extends BaseFragment {

    View view;
    ListView mLv;
    private LinearLayout mLl_empty;
    private TextView mTv_desc;

    private String mCompany_id;
    private String mUserID;
    private CompAnnounSubmitAdapter mAdapter;
    /**
     * This is the same list instance the adapter was built with, so it is cleared and refilled,
     * never reassigned.
     */
    List<CompAnnounEntity> mList = new ArrayList<>();
    private boolean isViewCreated;
    /**
     * isViewCreated holds off setUserVisibleHint until the views exist. isLoadDataCompleted turns
     * true on any server reply, even a failure code, but not on a network error, so only that case
     * is retried when the page becomes visible.
     */
    private boolean isLoadDataCompleted;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        view = inflater.inflate(R.layout.fragment_compannoun_submit, null);
        // onCreateView can run again for the same fragment when its view is recreated, while
        // onDestroy unregisters only once. The guard avoids EventBus rejecting a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        // Loads here as well, because a setUserVisibleHint call that came before the view existed
        // was skipped by the isViewCreated check.
        loadData();
        isViewCreated = true;
        return view;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //视图加载完成和对用户可见都为true的时候才加载数据
        if (isVisibleToUser && isViewCreated && !isLoadDataCompleted) {
            loadData();
        }
    }

    private void initView(View view) {
        mLv = (ListView) view.findViewById(R.id.lv);
        mLl_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mTv_desc = (TextView) view.findViewById(R.id.tv_desc);
        mTv_desc.setText("暂无公告");
        mAdapter = new CompAnnounSubmitAdapter(context, mList);
        mLv.setAdapter(mAdapter);


    }

    private void loadData() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);

        OkHttpUtils
                .get()
                .url("http://app.notice-service.example/apis/admin-notice/"
                        + (getArguments() == null ? "my-notice" : getArguments().getString("path")))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // Set before parsing, so a reply that later fails to parse still
                            // counts as loaded and is not retried on visibility.
                            isLoadDataCompleted = true;
                            String code = JSONObject.parseObject(response).getString("code");
                            JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // Cleared only on success. A failure code keeps the old rows in
                                // the adapter while the empty view covers them.
                                mList.clear();
                                String result = JSONObject.parseObject(response).getString("result");
                                List<CompAnnounEntity> list = JSONArray.parseArray(result, CompAnnounEntity.class);
                                mList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                                // An empty result shows the empty view with the text set in
                                // initView; otherwise the list is shown.
                                mLl_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                                mLv.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
                            } else {
                                mLl_empty.setVisibility(View.VISIBLE);
                                mLv.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), 0);
                        }
                    }
                });
    }

    @Subscribe
    public void getEvent(String flag) {
        // The constant is on the left, so a null flag is safe and any other posted String is
        // ignored.
        if ("announ_create".equals(flag)) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public hook for the host to force a reload. It only calls loadData; nothing in that call
     * throws a checked exception.
     */
    public void refresh() throws Exception {
        loadData();
    }
}
