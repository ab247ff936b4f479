/*
 * Shows a paged list of follow-up client records fetched from a CRM endpoint, where
 * pull-to-refresh reloads page 1 and scrolling to the end loads the next page. onCreateView binds
 * the views, connects the adapter to the shared mdatas list and shows a wait dialog, then initPtr
 * installs both listeners and starts an automatic refresh. loadData is the single request path for
 * both cases. Its callbacks dismiss the dialog, replace or append records, advance mpage and stop
 * whichever loading indicator the page number points to. Views are unbound in onDestroyView, so
 * the callbacks check the bound views for null before using them.
 */
package com.talvalor.office.activity.work.sell.follow;

import android.os.Bundle;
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
import com.talvalor.office.adapter.FollowClientRecordAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.ClientRecordEntity;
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

public class ClientRecordFragment extends BaseFragment {
    private FollowClientRecordAdapter adapter;
    /**
     * Backing list shared with the adapter; loadData changes it in place and then notifies the
     * adapter, so the field must not be reassigned.
     */
    private List<ClientRecordEntity.ResultBean> mdatas = new ArrayList<>();
    private SharedPutils sp;
    /**
     * Next page for load-more to request; it starts at 1 and becomes page + 1 after each
     * successful response, so a successful page 2 sets it to 3.
     */
    private int mpage = 1;
    private View view;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    @Bind(R.id.lv)
    ListViewFinal lv;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_record, container, false);
        ButterKnife.bind(this, view);

        sp = SharedPutils.getPreferences(context);
        adapter = new FollowClientRecordAdapter(context, mdatas);
        lv.setAdapter(adapter);
        // Either request callback closes this dialog through dismissDialog.
        showWaitDialog("",false,null);
        initPtr();

        return view;
    }
    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        // 刷新监听
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list content can be pulled down, that is, when
                // it is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always requests page 1, which clears the list rather than appending to
                // it.
                loadData(1);
            }
        });

        // 加载更多
        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // mpage already holds the page after the last successful one, so load-more
                // continues from there.
                loadData(mpage);
            }
        });

        // autoRefresh triggers onRefreshBegin, so the first load takes the same path as a manual
        // pull.
        ptr.autoRefresh();
    }

    public void loadData(final int page)
    {
        Map<String ,String > params = new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        params.put("page",page+"");
        OkHttpUtils
                .get()
                .url("https://app.crm-service.example/apis/crm/leads/follow-up-customer")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                        // A response can arrive after onDestroyView has unbound the views and left
                        // these fields null, and returning here skips all view updates.
                        if (lv == null || ptr == null) {
                            return;
                        }
                        lv.showFailUI();
                        // Page 1 always comes from a refresh, so it stops the refresh header; any
                        // other page stops the load-more footer.
                        if(page == 1){
                            ptr.refreshComplete();
                        }else {
                            lv.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        if (lv == null || ptr == null) {
                            return;
                        }
                        //获取code
                        String code = CommonUtils.responseCode(response);
                        if("200".equals(code))  // 正确
                        {
                            //获取传递用的data
                            String result = JSONObject.parseObject(response).getString("result");
                            List<ClientRecordEntity.ResultBean> data = JSON.parseArray(result, ClientRecordEntity.ResultBean.class);
                            // Page 1 replaces the current records, and later pages are appended
                            // after them.
                            if(page == 1){
                                mdatas.clear();
                                ptr.refreshComplete();
                            }else {
                                lv.onLoadMoreComplete();
                            }
                            mpage = page +1;
                            mdatas.addAll(data);
                            // A page with fewer than six records is treated as the last one: 4
                            // records turn load-more off, while 6 keep it on.
                            if(data.size()<6)
                            {
                                lv.setHasLoadMore(false);
                            }else {
                                lv.setHasLoadMore(true);
                            }
                            adapter.notifyDataSetChanged();
                        }else if("400".equals(code)){   // 没有更多数据了
                            // Code "400" on page 1 means there are no records, so the empty view
                            // takes the place of the refresh layout. On later pages it only turns
                            // load-more off.
                            if(page == 1){
                                llEmpty.setVisibility(View.VISIBLE);
                                ptr.setVisibility(View.GONE);
                            }else {
                                lv.setHasLoadMore(false);
                            }
                        }else if(page == 1){
                            ptr.refreshComplete();
                        }else {
                            lv.onLoadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why both callbacks check lv and
        // ptr first.
        ButterKnife.unbind(this);
    }
}
