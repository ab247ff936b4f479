/*
 * Lists the current user's groups for their company, fetched page by page through a form POST.
 * Pull-to-refresh loads page 1, and the scroll view's load-more loads the next page. groupList
 * clears or extends mList and then notifies mAdapter, while the search box only filters through
 * the adapter. Tapping a row opens GroupApplyActivity for a result, and a RESULT_OK for request
 * 200 or a "colleague_edit" event reloads page 1.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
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
import com.talvalor.office.adapter.MyGroupAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.MyGroupListEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.LoadMore.ScrollViewFinal;
import com.talvalor.office.view.mListView;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 文件描述：我的同事圈
 */

public class MyGroupActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.query)
    AutoCompleteTextView mQuery;//搜索框
    @Bind(R.id.search_clear)
    ImageButton mSearchClear;
    @Bind(R.id.ll_company)
    LinearLayout mLlCompany;
    @Bind(R.id.lv_group)
    mListView mLvGroup;
    @Bind(R.id.sc)
    ScrollViewFinal mSc;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;

    /**
     * Rows shown by the list. Each MyGroupAdapter built here is given this list, and groupList
     * clears or extends it before notifying mAdapter.
     */
    private List<MyGroupListEntity> mList = new ArrayList<>(); //我的同事圈列表
    private MyGroupAdapter mAdapter;

    /**
     * Read once in onCreate from SharedPutils and sent as user_id and company_id with every list
     * request.
     */
    private String mUserID;
    private String mCompID;
    /**
     * Next page for load more. It starts at 1 and becomes page + 1 after each successful response,
     * so after page 1 it is 2. Failed or non-success responses leave it unchanged, so load more
     * asks for the same page again.
     */
    private int mpage = 1;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        // Binding needs the layout inflated by setContentView, and every later step uses the bound
        // views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The ids are read before initPtr, because its automatic first refresh sends them.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        initView();

        initEdittext();
        initPtr();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume replaces mAdapter with a new adapter over the same mList. The row click, the
        // search watcher and groupList read the field when they run, so they use the newest
        // adapter.
        mAdapter = new MyGroupAdapter(this, mList);
        mLvGroup.setAdapter(mAdapter);
    }

    private void initView() {
        mTvTitle.setText("我的同事圈");
        mAdapter = new MyGroupAdapter(this, mList);
        mLvGroup.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mLvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MyGroupActivity.this, GroupApplyActivity.class);
                // The row is taken from the adapter at the clicked position rather than from
                // mList.
                MyGroupListEntity bean = (MyGroupListEntity) mAdapter.getItem(position);
                intent.putExtra("group_id", bean.getGroup_id());
                intent.putExtra("group_name", bean.getGroup_name());
                intent.putExtra("add_type", bean.getAdd_type());
                intent.putExtra("group_num", bean.getGroup_num());
                // is_admin is held as a string and parsed to an int extra; isIn is always 1 for
                // rows of this list.
                intent.putExtra("isAdmin", Integer.parseInt(bean.getIs_admin()));
                intent.putExtra("isIn", 1);
                // Request code 200 is matched in onActivityResult, which reloads page 1 when the
                // result is RESULT_OK.
                startActivityForResult(intent, 200);
            }
        });
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setEnabledNextPtrAtOnce(true);
        // A pull starts only when the default check finds the content can be pulled down, and
        // every pull reloads page 1, not the current page.
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                groupList(1);
            }
        });

        mSc.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Loads mpage, the page after the last one that succeeded.
                groupList(mpage);
            }
        });


        // Starts the first load through the refresh handler, so the list fills without a manual
        // pull.
        mPtr.autoRefresh();

    }

    /**
     * 我的同事圈列表
     */
    private void groupList(final int page) {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "http://api.example/apis/circle/my-group-list";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        // The name parameter is always sent empty; text typed in the search box applies only
        // through the adapter filter.
        params.put("name", "");
        params.put("page", page + "");
        PostFormBuilder take = OkHttpUtils.post().url(url);
        take.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                dismissDialog();
                // Page 1 ends the refresh indicator and any other page ends load more, so the
                // indicator that started the request is the one stopped.
                if (page == 1) {
                    mPtr.refreshComplete();
                } else {
                    mSc.onLoadMoreComplete();
                }
                mSc.showFailUI();

                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // Only the success code updates the list; any other code only ends the
                    // indicator and shows no message. A body that cannot be parsed ends it and
                    // shows the server error toast instead.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(response).getString("result");
                        List<MyGroupListEntity> list = JSON.parseArray(result, MyGroupListEntity.class);

                        // Page 1 replaces the list: it is cleared here and refilled below, and an
                        // empty first page turns load more off.
                        if (page == 1) {
                            mList.clear();
                            mPtr.refreshComplete();

                            if (list.size() == 0) {
                                mSc.setHasLoadMore(false);
                            } else {
                                mSc.setHasLoadMore(true);
                            }
                        } else {
                            mSc.onLoadMoreComplete();
                            mSc.setHasLoadMore(true);
                        }

                        mpage = page + 1;

                        // New rows go after the existing ones in server order, and then the
                        // adapter is told to redraw.
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();

                    } else if (page == 1) {
                        // A non-success code ends the matching indicator and leaves the list and
                        // mpage as they were.
                        mPtr.refreshComplete();
                    } else {
                        mSc.onLoadMoreComplete();
                    }
                } catch (Exception e) {
                    if (page == 1) {
                        mPtr.refreshComplete();
                    } else {
                        mSc.onLoadMoreComplete();
                    }
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 搜索框
     */
    private void initEdittext() {

        mQuery.setHint("搜索");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty string, which resets the
                // filter and hides this button.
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
                // Every change re-filters through the current mAdapter. The clear button shows
                // only while there is text, and INVISIBLE keeps its space in the layout.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 200, sent from the row click, reloads: the list is emptied at
        // once and page 1 is fetched again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    mList.clear();
                    groupList(1);
                    break;
            }
        }
    }

    @OnClick({R.id.rl_back, R.id.ll_company})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_company:
                // With no rows there is no group to open, so the click does nothing. Otherwise the
                // first row opens with isAdmin 0, and because startActivity asks for no result,
                // returning does not reload.
                if (mList.isEmpty()) {
                    break;
                }
                intent = new Intent(this, GroupApplyActivity.class);
                MyGroupListEntity bean = mList.get(0);
                intent.putExtra("group_id", bean.getGroup_id());
                intent.putExtra("group_name", bean.getGroup_name());
                intent.putExtra("add_type", bean.getAdd_type());
                intent.putExtra("group_num", bean.getGroup_num());
                intent.putExtra("isAdmin", 0);
                intent.putExtra("isIn", 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyboard() {
        // The keyboard is hidden only when the window's soft input mode is not STATE_HIDDEN and
        // some view holds focus, whose window token the call needs.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * EventBus delivers every posted String here on the posting thread, since no thread mode is
     * given; only "colleague_edit" reloads page 1.
     */
    @Subscribe
    public void getEvent(String flag) {
        if ("colleague_edit".equals(flag)) {
            groupList(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
