/*
 * Shows the user's coin transaction history as a paged list with pull-to-refresh and load-more.
 * onCreate binds the views, reads the user id from preferences, attaches an adapter over mdatas
 * and loads page 1. initPtr then makes a pull-down reload page 1 and makes the list's load-more
 * request the page held in mpage. Both triggers go through loadData, and the page number it is
 * given decides whether the response replaces or extends the list and which indicator it ends.
 */
package com.talvalor.office.activity.work.function;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CoinInfoBean;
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
 * 类描述：明细(金币)
 */
public class CoinInfoActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.lv)
    ListViewFinal mLv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * This list is handed to the adapter at construction. loadData clears and appends to it in
     * place, then calls notifyDataSetChanged.
     */
    private List<CoinInfoBean> mdatas = new ArrayList<>();
    private CoinInfoAdapter mAdapter;
    private String mUserID;
    /**
     * The next page to request on load-more. It is set to one past the page of the last successful
     * response, so after a failure it stays put and the same page is asked for again.
     */
    private int mpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_info);
        ButterKnife.bind(this);
        // The user id has to be read before the first loadData, since it is sent as the user_id
        // parameter.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mTvTitle.setText("明细");
        mAdapter = new CoinInfoAdapter(this, mdatas);
        mLv.setAdapter(mAdapter);
        loadData(1);
        initPtr();
    }

    /**
     * Page 1 means a fresh load from the top, and any other value means load-more. Both callbacks
     * use the same number to decide which indicator to stop: the pull-to-refresh header for page
     * 1, the list footer otherwise.
     */
    private void loadData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("pages", page + "");
        String url = "http://app.coinshop.example/apis/shop/shop-goods/get-integral-log02";
        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                        mLv.showFailUI();
                        if (page == 1) {
                            mPtr.refreshComplete();
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        // Only the success code changes the list. Any other code leaves the list
                        // as it was and only ends the indicator.
                        String code = JSONObject.parseObject(response).getString("code");
                        if (getString(R.string.SUCCESS_CODE).equals(code)) {
                            String result = JSONObject.parseObject(response).getString("result");
                            List<CoinInfoBean> data = JSONObject.parseArray(result, CoinInfoBean.class);
                            // The list is cleared only here, so a refresh replaces the whole list
                            // while later pages append to it. After page 1, the empty view and the
                            // refresh layout swap visibility so that only one of them is shown.
                            if(page == 1){
                                mdatas.clear();
                                mPtr.refreshComplete();
                                if (data.size() == 0) {
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                    mPtr.setVisibility(View.GONE);
                                } else {
                                    mLlEmpty.setVisibility(View.GONE);
                                    mPtr.setVisibility(View.VISIBLE);
                                }
                            }else {
                                mLv.onLoadMoreComplete();
                            }
                            // Example: page 1 returns 10 items, so mpage becomes 2 and load-more
                            // stays on. Page 2 then returns 4 items, so mpage becomes 3 and
                            // load-more is turned off, because a page of fewer than 10 items is
                            // taken as the end.
                            mpage = page + 1;
                            mdatas.addAll(data);
                            if (data.size() < 10) {
                                mLv.setHasLoadMore(false);
                            } else {
                                mLv.setHasLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else if (page == 1) {
                            mPtr.refreshComplete();
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                    }
                });
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(CoinInfoActivity.this);
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down refresh may start only when the default helper judges the content to
                // be scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }
        });
        // Load-more asks for mpage, which holds the page after the last one that arrived
        // successfully.
        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(mpage);
            }
        });
        mPtr.autoRefresh();
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
