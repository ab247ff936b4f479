/*
 * Shows the company's colleague-circle groups as a paged list with pull-to-refresh, load-more and
 * a local text filter. onCreate binds the views, registers for EventBus, reads the user and
 * company ids, and then sets up the adapter, the search box and the refresh handler in that order.
 * The first page is fetched when initPtr starts a refresh. loadData appends each page to mList,
 * which the adapter shares, and advances mpage for the next load-more. Tapping an item opens
 * GroupApplyActivity; a "colleague_edit" event from that screen makes this list reload page 1.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ColleagueGroupListAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ColleagueGroupListEntity;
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

public class GroupListActivity extends BaseActivity implements ColleagueGroupListAdapter.OnApplyClickListener {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.query)
    AutoCompleteTextView mQuery;
    @Bind(R.id.search_clear)
    ImageButton mSearchClear;
    @Bind(R.id.lv)
    ListViewFinal mLv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout ptr;
    private String mUserID;
    private String mCompID;
    private InputMethodManager inputMethodManager;
    private ColleagueGroupListAdapter mAdapter;
    /**
     * The next page that load-more will request. It is set to page+1 after each successful
     * response and left unchanged after a failure, so a failed page is requested again.
     */
    private int mpage=1;
    /**
     * This is the same instance the adapter displays, so it is only ever mutated in place.
     */
    private List<ColleagueGroupListEntity> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy, so events stop once the
        // activity is gone.
        EventBus.getDefault().register(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();

        // initPtr runs last because it starts the first load, which needs the adapter and views
        // already set up.
        initView();
        initEdittext();
        initPtr();

    }

    private void initView() {
        mAdapter = new ColleagueGroupListAdapter(this,mList);
        mLv.setAdapter(mAdapter);
        mTvTitle.setText("同事圈小组列表");
        mAdapter.setOnApplyClickListener(this);
    }


    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling starts a refresh only when PtrDefaultHandler reports that the content
                // can be pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always restarts at page 1; on success that clears the list before the new
                // rows are added.
                loadData(1);
            }
        });

        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for mpage. For example, after page 1 succeeds mpage is 2.
                loadData(mpage);

            }
        });

        // loadData(1) is called only from onRefreshBegin and the event handler, so the list is
        // filled on open by the refresh started here.
        ptr.autoRefresh();
    }


    private void initEdittext() {
        mQuery.setHint("搜索");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires onTextChanged with an empty string, which resets
                // the filter and hides this button.
                mQuery.getText().clear();
                hideSoftKeyboard();
            }
        });

        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke refilters through the adapter's Filter. The clear button is
                // shown only while there is text.
                mAdapter.getFilter().filter(s);
                if (s.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void loadData(final int page) {
        Map<String, String> params=new HashMap<>();
        String url= "http://app.workhub.example/apis/circle/company-group-list";
        params.put("user_id",mUserID);
        params.put("company_id",mCompID);
        // group_id is sent empty with each list request.
        params.put("group_id","");
        params.put("page",page+"");

        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        // On a network error, showFailUI is called on the list, the indicator that
                        // matches the request is stopped, and a toast is shown; the list itself is
                        // kept.
                        mLv.showFailUI();
                        if (page==1){
                            ptr.refreshComplete();
                        }else {
                            mLv.onLoadMoreComplete();
                        }
                        ToastUtil.showToast(context, getString(R.string.net_error),0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String result = JSONObject.parseObject(response).getString("result");
                            if (getString(R.string.SUCCESS_CODE).equals(code)){
                                List<ColleagueGroupListEntity> list = JSON.parseArray(result, ColleagueGroupListEntity.class);

                                // Page 1 replaces the contents. If the first page is empty, the
                                // whole refresh container is hidden.
                                if (page==1){
                                    mList.clear();
                                    ptr.refreshComplete();
                                    if (list.size()==0){
                                        ptr.setVisibility(View.GONE);
                                    }else {
                                        ptr.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    mLv.onLoadMoreComplete();
                                }
                                mpage = page+1;
                                mList.addAll(list);

                                // A page is taken to hold 10 items. Fewer than 10 turns load-more
                                // off. Exactly 10 keeps it on, so a total of 10 groups costs one
                                // more request that returns nothing and then switches it off.
                                if(list.size()<10){
                                    mLv.setHasLoadMore(false);
                                }else {
                                    mLv.setHasLoadMore(true);
                                }

                                mAdapter.notifyDataSetChanged();

                            }else {
                                // A non-success code only stops the running indicator: no toast
                                // appears and the list is untouched.
                                if (page==1){
                                    ptr.refreshComplete();
                                }else {
                                    mLv.onLoadMoreComplete();
                                }
                            }

                        } catch (Exception e) {
                            // Parse failures stop the indicator for the page that was requested
                            // and then show a server-error toast.
                            if (page==1){
                                ptr.refreshComplete();
                            }else {
                                mLv.onLoadMoreComplete();
                            }
                            ToastUtil.showToast(context,getString(R.string.server_error),0);
                        }
                    }

                });

    }

    @Override
    public void applyClickListener(String group_id,String group_name,String add_type,String group_num,int isIn) {//申请加入
        // isAdmin is always 0 on this path, so GroupApplyActivity shows no edit entry.
        Intent intent=new Intent(this,GroupApplyActivity.class);

        intent.putExtra("group_id",group_id);
        intent.putExtra("group_name",group_name);
        intent.putExtra("add_type",add_type);
        intent.putExtra("group_num",group_num);
        intent.putExtra("isAdmin",0);
        intent.putExtra("isIn",isIn);
        startActivity(intent);

    }

    @Override
    public void joinClickListener(String group_id,String group_name,String add_type,String group_num,int isIn, String admin_user_id) {//跳转至群详情页面

        int isAdmin;
        // The user counts as admin only when the stored user id equals the group's admin_user_id;
        // mUserID must be non-null here.
        if (mUserID.equals(admin_user_id)){
            //是管理员
             isAdmin = 1;
        }else {
            //非管理员
             isAdmin = 0;
        }

        Intent intent=new Intent(this,GroupApplyActivity.class);
        intent.putExtra("group_id",group_id);
        intent.putExtra("group_name",group_name);
        intent.putExtra("add_type",add_type);
        intent.putExtra("group_num",group_num);
        intent.putExtra("isAdmin",isAdmin);
        intent.putExtra("isIn",isIn);
        // This is started without a result; changes made on the detail screen come back through
        // the "colleague_edit" event instead.
        startActivity(intent);

    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    /**
     * The keyboard is hidden only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN
     * and some view currently has focus.
     */
    private void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Subscribe
    public void getEvent(String flag){
        if ("colleague_edit".equals(flag)){
            loadData(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
