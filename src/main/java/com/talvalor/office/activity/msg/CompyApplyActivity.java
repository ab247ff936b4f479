/*
 * Shows a paged list of company applications and lets the user agree or disagree with each one.
 * initView builds the adapter over the shared mdatas list, shows a wait dialog and sets up
 * pull-to-refresh and load-more, both of which call loadData with a page number: a refresh asks
 * for page 1 and replaces the list, while load-more asks for mpage and appends. The adapter
 * reports agree and disagree taps through the click callback, which calls JoinTeam with the row
 * position; on success the row's status is updated and a jpush_msg event is posted on EventBus.
 */
package com.talvalor.office.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.organization.OrganizationFrameworkActivity;
import com.talvalor.office.adapter.CompyApplyAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CompyApplyEntity;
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

/**
 * @ClassName: CompyApplyActivity
 * @Description: 公司申请
 */
public class CompyApplyActivity extends BaseActivity implements CompyApplyAdapter.Callback {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;


    private CompyApplyAdapter adapter;
    private SharedPutils sp;

    /**
     * lv and ptr are not bound by ButterKnife; initView assigns them with findViewById, so they
     * are null until then.
     */
    private ListViewFinal lv;
    private PtrClassicFrameLayout ptr;

    /**
     * Next page for load-more: it starts at 1 and becomes page + 1 after each successful load, so
     * refreshing page 1 sets it to 2 and a following load-more of page 2 sets it to 3.
     */
    private int mpage = 1;//加载更多页数
    /**
     * The one list instance shared with the adapter; it is cleared and appended to in place and
     * never reassigned, so notifyDataSetChanged reflects each change.
     */
    private List<CompyApplyEntity.ResultBean> mdatas = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_compyapply);
        ButterKnife.bind(this);

        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        tvTitle.setText("公司申请");

        lv = (ListViewFinal) findViewById(R.id.lv);
        ptr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        sp = SharedPutils.getPreferences(context);

        // The activity is passed twice: as the context and as the Callback that receives agree and
        // disagree clicks.
        adapter = new CompyApplyAdapter(this, mdatas, this);
        lv.setAdapter(adapter);

        // The wait dialog stays up until the first request's callback calls dismissDialog.
        showWaitDialog("",false,null);
        initPtr();
    }

    /**
     * 上拉-下拉，刷新、加载
     */
    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when PtrDefaultHandler judges that the content can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header
                );
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads page 1, which clears mdatas in the response handler.
                loadData(1);
            }
        });

        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for mpage, the page after the last one that loaded successfully.
                loadData(mpage);
            }
        });

        // Nothing else here requests page 1 at start, so the first list depends on autoRefresh
        // reaching the handler's onRefreshBegin.
        ptr.autoRefresh();
    }

    /**
     * 加载数据
     */
    private void loadData(final int page) {

        Map<String, String> params = new HashMap<>();
        params.put("userid", sp.getUserID());    //用户id
        params.put("companyid", sp.getCompany_id());  //公司id
        params.put("page",page+"");

        OkHttpUtils.get()
                .url("http://api.workapp.example/apis/common/news-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context,getString(R.string.net_error),0);
                        dismissDialog();
                        // A failed request must end whichever indicator started it: the refresh
                        // header for page 1, the load-more footer otherwise. mpage is left
                        // unchanged, so the next load-more asks for the same page again.
                        if (page==1){
                            ptr.refreshComplete();
                        }else {
                            lv.onLoadMoreComplete();
                        }
                        lv.showFailUI();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);

                        try {
                            // A missing code makes code.equals throw, and that exception lands in
                            // the catch below like any other parse failure.
                            String code = JSONObject.parseObject(response).getString("code");
                            if (code.equals("200")){
                                String result = JSONObject.parseObject(response).getString("result");
                                // The result field is parsed a second time, as a JSON array of
                                // ResultBean items.
                                List<CompyApplyEntity.ResultBean> data = JSON.parseArray(result, CompyApplyEntity.ResultBean.class);

                                if (page==1){
                                    mdatas.clear();
                                    ptr.refreshComplete();

                                    // An empty first page hides the whole refresh layout and shows
                                    // llEmpty instead; a non-empty one does the reverse.
                                    if (data.size() == 0) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                        ptr.setVisibility(View.GONE);
                                    } else {
                                        llEmpty.setVisibility(View.GONE);
                                        ptr.setVisibility(View.VISIBLE);
                                    }

                                }else {
                                    lv.onLoadMoreComplete();
                                }
                                mpage = page + 1;
                                mdatas.addAll(data);
                                // Fewer than 10 items is taken as the last page: 7 items switch
                                // load-more off, while exactly 10 leave it on, so one more page is
                                // requested.
                                if (data.size() < 10) {
                                    lv.setHasLoadMore(false);  //不让其加载更多
                                } else {
                                    lv.setHasLoadMore(true);
                                }
                                adapter.notifyDataSetChanged(); //通知listview更新数据
                            }else {
                                // A non-200 code still ends the refresh or load-more indicator
                                // before the server's message is shown.
                                if (page==1){
                                    ptr.refreshComplete();
                                }else {
                                    lv.onLoadMoreComplete();
                                }
                                ToastUtil.showToast(context,JSONObject.parseObject(response).getString("message"),0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (page==1){
                                ptr.refreshComplete();
                            }else {
                                lv.onLoadMoreComplete();
                            }
                            ToastUtil.showToast(context,context.getString(R.string.server_error),0);
                        }
                    }
                });

    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    /**
     * Sends the agree or disagree decision for the application at pos, with the current user as
     * examiner and is_cross as "1" or "0". pos must be a valid index into mdatas, because the
     * row's user and item ids are read from it before the request is sent.
     */
    private void JoinTeam(final String is_cross, final int pos) {
        showWaitDialog("",false,null);

        Map<String, String> params = new HashMap<>();
        params.put("examine_user_id", sp.getUserID());
        params.put("companyid", sp.getCompany_id());
        params.put("userid", mdatas.get(pos).getUser_id());
        params.put("item_id", mdatas.get(pos).getItem_id());
        params.put("is_cross", is_cross);
        params.put("type", "1");

        OkHttpUtils.post()
                .url("http://api.workapp.example/apis/common/examine-join-team")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context,getString(R.string.net_error),0);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();

                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")){

                                // On success, "1" sets the row's manage_status to 1 and opens
                                // OrganizationFrameworkActivity for that user, "0" sets it to 2,
                                // and any other value leaves the status unchanged.
                                if (is_cross.equals("1")) {
                                    mdatas.get(pos).setManage_status("1");

                                    startActivity(new Intent(context, OrganizationFrameworkActivity.class).putExtra("userId",mdatas.get(pos).getUser_id()));
                                } else if (is_cross.equals("0")) {
                                    mdatas.get(pos).setManage_status("2");
                                }
                                // The adapter is given the same mdatas list, and jpush_msg is
                                // posted only after a successful decision.
                                adapter.update(mdatas);
                                EventBus.getDefault().post("jpush_msg");

                            }else {
                                ToastUtil.showToast(context,message,0);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.showToast(context,context.getString(R.string.server_error),0);
                        }
                    }
                });
    }

    @Override
    public void click(View v) {
        // Ids other than the two buttons are ignored.
        switch (v.getId()) {
            case R.id.tv_agree:
                // The view tag holds the row position; the cast unboxes it, so the tag must be an
                // Integer.
                int pos = (int) v.getTag();
                JoinTeam("1", pos);
                break;
            case R.id.tv_disagree:
                int dpos = (int) v.getTag();
                JoinTeam("0", dpos);
                break;
        }
    }

}
