/*
 * Shows a paged list of office-supply records for the stored user and company: receive records
 * when the "type" extra is "0", purchase records when it is "1". initPtr registers a refresh
 * handler that loads page 1 and a load-more listener that loads the next page, then starts a
 * refresh. Both route to loadDataUse or loadDataPurchase by mType. Those send a GET request with
 * user, company, month filter and page, then update mList, the adapter, the empty view and whether
 * more pages may load. The right-hand button picks a month filter and reloads page 1; the commit
 * text opens the matching creation screen.
 */
package com.talvalor.office.activity.work.office.apply;

import android.content.Intent;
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
import com.talvalor.office.adapter.GoodsUseRecordAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.GoodsUseRecordEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.picktime.bean.DateType;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

public class GoodsUseRecordActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    @Bind(R.id.lv)
    ListViewFinal mLv;
    /**
     * mType is "0" for receive records and "1" for purchase records. Any other value leaves the
     * title unset and makes every load and the commit button do nothing.
     */
    private String mCompID, mUserID, mType;
    /**
     * Month filter sent as time_area. It stays empty until the user picks a month, then holds a
     * "yyyy-MM" string reused by later refreshes and page loads.
     */
    private String time_area="";
    /**
     * Next page to request on load-more, starting at 1. Each successful response sets it to the
     * page just loaded plus one.
     */
    private int mpage = 1;
    private GoodsUseRecordAdapter mAdapter;
    private List<GoodsUseRecordEntity> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_userecord);
        ButterKnife.bind(this);
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // mType is read before initPtr because the refresh started there picks its request by
        // mType.
        mType=getIntent().getStringExtra("type");
        initView();
        initPtr();
        if ("0".equals(mType)){
            mTvTitle.setText("领用记录");
        }else if ("1".equals(mType)){
            mTvTitle.setText("采购记录");
        }
    }

    private void initView() {
        mTvRight.setText("筛选");
        mRlRight.setVisibility(View.VISIBLE);
        mAdapter = new GoodsUseRecordAdapter(this, mList);
        mLv.setAdapter(mAdapter);
    }

    /**
     * Page 1 comes from a refresh or the month filter and replaces the list; higher pages come
     * from load-more and are appended. Every callback ends the indicator that started the load:
     * the refresh header for page 1, the load-more footer otherwise.
     */
    private void loadDataUse(String time, int page) {
        showWaitDialog("",false,null);
        OkHttpUtils
                .get()
                .url("http://api.company.example/apis/office-supplies/receive-list")
                .addParams("user_id",mUserID)
                .addParams("company_id",mCompID)
                .addParams("time_area",time)
                .addParams("mpage",""+page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        if (page==1){
                            mPtr.refreshComplete();
                        }else {
                            mLv.onLoadMoreComplete();
                        }
                        mLv.showFailUI();
                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            // Only code "200" counts as success, with result holding a JSON array
                            // of records and message the text shown on failure.
                            String code=JSONObject.parseObject(response).getString("code");
                            String result=JSONObject.parseObject(response).getString("result");
                            String message=JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)){
                                List<GoodsUseRecordEntity> list=JSON.parseArray(result, GoodsUseRecordEntity.class);
                                if (page==1){
                                    mList.clear();
                                    mPtr.refreshComplete();
                                    // An empty first page swaps the refresh container for the
                                    // empty-state layout; any records bring the list back.
                                    if (list.size()==0){
                                        mLlEmpty.setVisibility(View.VISIBLE);
                                        mPtr.setVisibility(View.GONE);
                                    }else {
                                        mLlEmpty.setVisibility(View.GONE);
                                        mPtr.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    mLv.onLoadMoreComplete();
                                }
                                // For example, page 1 returning 10 records sets mpage to 2 and
                                // keeps load-more on. Page 2 returning 4 then sets mpage to 3 and
                                // turns it off, since a page shorter than 10 is taken as the last.
                                mpage=page+1;
                                mList.addAll(list);
                                if (list.size()<10){
                                    mLv.setHasLoadMore(false);
                                }else {
                                    mLv.setHasLoadMore(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            }else {
                                completeLoad(page);
                                ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
                            }
                        }catch (Exception e){
                            completeLoad(page);
                            ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Same request and handling as loadDataUse, against the purchase list endpoint. The difference
     * is that page 1 clears the displayed list before the code is checked, so a failed first page
     * also leaves the list empty.
     */
    private void loadDataPurchase(String time, int page) {
        showWaitDialog("",false,null);
        OkHttpUtils
                .get()
                .url("http://api.company.example/apis/office-supplies/purchase-list")
                .addParams("user_id",mUserID)
                .addParams("company_id",mCompID)
                .addParams("time_area",time)
                .addParams("mpage",""+page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        if (page==1){
                            mPtr.refreshComplete();
                        }else {
                            mLv.onLoadMoreComplete();
                        }
                        mLv.showFailUI();
                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            if (page==1){
                                mList.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            String code=JSONObject.parseObject(response).getString("code");
                            String result=JSONObject.parseObject(response).getString("result");
                            String message=JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)){
                                List<GoodsUseRecordEntity> list=JSONObject.parseArray(result, GoodsUseRecordEntity.class);
                                if (page==1){
                                    mList.clear();
                                    mPtr.refreshComplete();
                                    if (list.size()==0){
                                        mLlEmpty.setVisibility(View.VISIBLE);
                                        mPtr.setVisibility(View.GONE);
                                    }else {
                                        mLlEmpty.setVisibility(View.GONE);
                                        mPtr.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    mLv.onLoadMoreComplete();
                                }
                                mpage=page+1;
                                mList.addAll(list);
                                if (list.size()<10){
                                    mLv.setHasLoadMore(false);
                                }else {
                                    mLv.setHasLoadMore(true);
                                }
                                mAdapter.notifyDataSetChanged();
                            }else {
                                completeLoad(page);
                                ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
                            }
                        }catch (Exception e){
                            completeLoad(page);
                            e.printStackTrace();
                            ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    /**
     * Ends the refresh header for page 1 and the load-more footer for later pages, matching how
     * the load was started.
     */
    private void completeLoad(int page) {
        if (page==1){
            mPtr.refreshComplete();
        }else {
            mLv.onLoadMoreComplete();
        }
    }

    @OnClick({R.id.tv_commit,R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        Intent intent=null;
        switch (view.getId()) {
            case R.id.tv_commit:
                // Opens the creation screen for the current record kind; with any other mType the
                // intent stays null and nothing starts.
                if ("0".equals(mType)){
                    intent=new Intent(this,CreateGoodsUseActivity.class);
                }else if ("1".equals(mType)){
                    intent=new Intent(this,CreateGoodsPurchaseActivity.class);
                }
                if (intent!=null){
                    startActivity(intent);
                }
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // 选择时间
                TimeUtil.timeDialog(context, DateType.TYPE_YM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                        time_area=sdf.format(date);
                        if ("0".equals(mType)){
                            loadDataUse(time_area,1);
                        }else if ("1".equals(mType)){
                            loadDataPurchase(time_area,1);
                        }
                    }
                });
                break;
        }
    }
    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the default check finds the content can be pulled
                // down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if ("0".equals(mType)){
                    loadDataUse(time_area,1);
                }else if ("1".equals(mType)){
                    loadDataPurchase(time_area,1);
                }
            }
        });
        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if ("0".equals(mType)){
                    // mpage already points one past the last page loaded successfully.
                    loadDataUse(time_area,mpage);
                }else if ("1".equals(mType)){
                    loadDataPurchase(time_area,mpage);
                }
            }
        });
        // Called only after the refresh handler and load-more listener are registered, and after
        // onCreate has set mType.
        mPtr.autoRefresh();
    }

}
