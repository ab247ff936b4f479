/*
 * Shows a paged list of cars fetched from a server, with pull-to-refresh and load-more.
 * onCreateView binds the views, registers with EventBus and attaches an adapter over carList.
 * onViewCreated wires the refresh and load-more callbacks and starts an automatic refresh, so
 * every load goes through loadData. Page 1 replaces the list and later pages append to it, with
 * mpage tracking the next page to ask for. A "car_fresh" string event reloads page 1 until
 * onDestroyView unregisters the fragment.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CarManagerAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.CarInfoEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BorrowCarFragment extends BaseFragment {

    /**
     * Shared with the adapter by reference: loadData clears and fills this same list in place and
     * then notifies the adapter, so it must not be reassigned.
     */
    private List<CarInfoEntity.ResultBean> carList = new ArrayList<>();
    private CarManagerAdapter mAdaper;

    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;
    @Bind(R.id.lv)
    ListViewFinal mLv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;

    private LinearLayout mLl_noData;
    private Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_car, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; updateList receives the String events
        // posted after this point.
        EventBus.getDefault().register(this);

        mAdaper = new CarManagerAdapter(getContext(), carList);
        mLv.setAdapter(mAdaper);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPtr();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.disableWhenHorizontalMove(true);//解决横向滑动冲突
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the list content can be pulled down, that is when
                // it is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always asks for page 1, which clears the list on success.
                loadData(1);
            }
        });


        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Asks for the page after the last successful one, e.g. after page 1 succeeds
                // mpage is 2.
                loadData(mpage);
            }
        });
        //主动刷新
        mPtr.autoRefresh();
    }

    /**
     * Written only in onResponse after a parsed reply, as page + 1; on error it stays put, so the
     * next load-more retries the same page.
     */
    int mpage = 1;
    // 加载车辆列表
    private void loadData(final int page) {

        // Both callbacks dismiss this dialog before doing anything else.
        showWaitDialog("", false, null);
        OkHttpUtils
                .get()
                .url("http://app.fleetdesk.example/apis/car/list-car")
                .addParams("user_id", SharedPutils.getPreferences(context).getUserID())
                .addParams("company_id", SharedPutils.getPreferences(context).getCompany_id())
                .addParams("status", "1")
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        dismissDialog();
                        // ButterKnife.unbind in onDestroyView nulls the bound views, so a reply
                        // arriving after that stops here.
                        if (mLv == null) {
                            return;
                        }
                        Toast.makeText(getContext(), getString(R.string.please_chekc_net), Toast.LENGTH_SHORT).show();
                        // Stops whichever indicator started this request: the refresh header for
                        // page 1, the load-more footer otherwise.
                        if (page == 1) {
                            mPtr.refreshComplete();
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                        mLv.showFailUI();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();


                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            String result = jsonObject.getString("result");
                            // The "result" field holds the car array; a reply that does not parse
                            // ends up in the catch below.
                            List<CarInfoEntity.ResultBean> carInfoBeen = JSON.parseArray(result, CarInfoEntity.ResultBean.class);

                            if (page == 1) {
                                carList.clear();
                                mPtr.refreshComplete();
                                // Only an empty first page shows the no-data layout; an empty
                                // later page just appends nothing.
                                if(carInfoBeen.size()==0){
                                    mLlNoData.setVisibility(View.VISIBLE);
                                }else{
                                    mLlNoData.setVisibility(View.GONE);
                                    mPtr.setVisibility(View.VISIBLE);
                                }

                            } else {
                                mLv.onLoadMoreComplete();
                            }
                            // The page counter advances and load-more stays enabled even when the
                            // returned list is empty.
                            mpage = page + 1;
                            carList.addAll(carInfoBeen);
                            mLv.setHasLoadMore(true);
                            mAdaper.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mLv == null) {
                                return;
                            }
                            if (page == 1) {
                                mPtr.refreshComplete();
                            } else {
                                mLv.onLoadMoreComplete();
                            }
                        }


                    }
                });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateList(String flag) {
        // Any other string posted on the bus is ignored; this one reloads from page 1.
        if (flag.equals("car_fresh")) {
            loadData(1);
        }

    }

}
