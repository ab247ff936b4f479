/*
 * Loads once, in onCreate, the receivers of one notice that match the read flag passed in by the
 * caller. It shows them in a vertical RecyclerView through AnnounPeopleLookNumAdapter. The caller
 * supplies two extras, "flag" and "notice_id". The flag both picks the page title and is sent to
 * the server as the filter. mList is the adapter's backing list and is filled in place on a
 * successful reply.
 */
package com.talvalor.office.activity.work.office.comp_announcement;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.R;
import com.talvalor.office.adapter.AnnounPeopleLookNumAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.AnnounPeopleLookNumBean;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The receivers of notice notice_id who have read it (flag "1", 已读) or not yet (flag "0", 未读),
 * grouped by department (admin-notice/notice-read-list).
 */
public class AnnounPeopleLookNumActivity extends BaseActivity {
    /**
     * The list is handed to the adapter once and never replaced, because the field is final. So
     * addAll followed by notifyDataSetChanged updates the shown rows.
     */
    private final List<AnnounPeopleLookNumBean.ResultBean> mList = new ArrayList<>();
    private AnnounPeopleLookNumAdapter mAdapter;
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announ_people_look_num);
        // Any flag other than "1", including a missing one, titles the page 未读. The raw value is
        // still what gets sent to the server.
        flag = getIntent().getStringExtra("flag");
        ((TextView) findViewById(R.id.tv_title)).setText("1".equals(flag) ? "已读" : "未读");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AnnounPeopleLookNumAdapter(this, mList);
        rv.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        showWaitDialog("", false, null);
        SharedPutils sp = SharedPutils.getPreferences(context);
        OkHttpUtils.get().url("http://app.notice-service.example/apis/admin-notice/notice-read-list")
                .addParams("notice_id", getIntent().getStringExtra("notice_id"))
                .addParams("flag", flag)
                .addParams("user_id", sp.getUserID())
                .addParams("company_id", sp.getCompany_id())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                AnnounPeopleLookNumBean bean = JSON.parseObject(response, AnnounPeopleLookNumBean.class);
                // Success is judged only by the code matching the app's SUCCESS_CODE string. Any
                // other code shows the server's message and leaves the list empty.
                if (getString(R.string.SUCCESS_CODE).equals(bean.getCode())) {
                    // addAll appends rather than replaces, so each call of loadData adds its rows
                    // after any already shown. Here it runs once per activity.
                    mList.addAll(bean.getResult());
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(context, bean.getMessage(), 0);
                }
            }
        });
    }
}
