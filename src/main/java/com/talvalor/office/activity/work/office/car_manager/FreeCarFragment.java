/*
 * Shows cars of status "0" in a pull-to-refresh list with paged load-more. The automatic refresh
 * on view creation and each pull-down request page 1, which replaces the list. Load-more requests
 * mpage, and the new rows are appended. carList is the same instance the adapter reads, so every
 * change is made in place and then followed by notifyDataSetChanged. A posted "car_fresh" string
 * also reloads page 1, and the EventBus registration lasts from onCreateView to onDestroyView.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.os.Bundle;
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

public class FreeCarFragment extends BaseFragment {
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @Bind(R.id.lv)
    ListViewFinal mLv;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;

    /**
     * Only clear and addAll change this list; assigning a new list would leave the adapter showing
     * the old one.
     */
    private List<CarInfoEntity.ResultBean> carList = new ArrayList<>();
    private CarManagerAdapter mAdaper;
    /**
     * Next page for load-more. After a successful load of page 1 it becomes 2, while a failure
     * leaves it unchanged, so the next load-more retries that same page.
     */
    int mpage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_car, container, false);
        // Binding has to happen before mLv is used below and before onViewCreated runs initPtr.
        ButterKnife.bind(this, view);
        // Registration is paired with unregister in onDestroyView; EventBus throws if the same
        // object registers twice.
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
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list content is already scrolled to its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }
        });
        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadData(mpage);
            }
        });

        // Runs the first load through onRefreshBegin, that is, loadData(1).
        mPtr.autoRefresh();
    }

    private void loadData(final int page) {
        // The wait dialog is dismissed in both callbacks, whether the request succeeds or fails.
        showWaitDialog("", false, null);
        OkHttpUtils
                .get()
                .url("http://api.example/apis/car/list-car")
                .addParams("user_id", SharedPutils.getPreferences(context).getUserID())
                .addParams("company_id", SharedPutils.getPreferences(context).getCompany_id())
                .addParams("status", status())
                .addParams("page", "" + page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        // A response can arrive after onDestroyView has unbound the views, so
                        // returning here avoids using null fields.
                        if (mLv == null) {
                            return;
                        }
                        Toast.makeText(getContext(), getString(R.string.please_chekc_net), Toast.LENGTH_SHORT).show();
                        // Page 1 was started by the refresh header and other pages by the
                        // load-more footer, so only the matching indicator is stopped.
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
                            JSONObject object = JSONObject.parseObject(response);
                            // A reply without an array in "result", or with malformed JSON, ends
                            // in the catch below. That path stops the indicators but shows no
                            // toast and no fail UI.
                            String result = object.getString("result");
                            List<CarInfoEntity.ResultBean> carInfoBeen = JSON.parseArray(result, CarInfoEntity.ResultBean.class);
                            if (page == 1) {
                                carList.clear();
                                mPtr.refreshComplete();
                                // An empty first page shows the no-data view. Otherwise the
                                // no-data view is hidden and the refresh layout is shown.
                                if (carInfoBeen.size() == 0) {
                                    mLlNoData.setVisibility(View.VISIBLE);
                                } else {
                                    mLlNoData.setVisibility(View.GONE);
                                    mPtr.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mLv.onLoadMoreComplete();
                            }
                            // Load-more is re-enabled after every successful page, even an empty
                            // one.
                            mLv.setHasLoadMore(true);
                            // For example, a response for page 3 sets mpage to 4, so the next
                            // load-more asks for page 4.
                            mpage = page + 1;
                            // For page 1 the list was cleared above, so it now holds only the
                            // first page.
                            carList.addAll(carInfoBeen);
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

    /** The state of the cars this tab lists: "0" free. */
    String status() {
        return "0";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the bound views, which the late-callback checks rely on.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateList(String flag) {
        if (flag.equals("car_fresh")) {
            loadData(1);
        }
    }
}
