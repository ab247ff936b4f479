/*
 * Lets the user pick a customer from a paged, searchable list and returns the choice to the caller
 * as an activity result. Each request sends the stored user and company ids, a search key and a
 * page number. mKey remembers the key of the last request, so load-more fetches further pages of
 * the same search. Pull-to-refresh always searches with an empty key, the keyboard's search action
 * fetches page 1 for the typed text, and tapping a row ends the activity with that row's id, name
 * and type.
 */
package com.talvalor.office.activity.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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
import com.talvalor.office.adapter.SignOutCustomAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.SignOutCustomBean;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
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
import java.util.List;

import okhttp3.Call;

public class SignOutCustomActivity extends BaseActivity {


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
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;

    private String mCompany_id;
    private String mUserID;
    private SignOutCustomAdapter mAdapter;
    private InputMethodManager inputMethodManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signout_custom);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // initView attaches the adapter before initPtr starts the automatic refresh whose response
        // notifies it. initEdittext runs last and only adds listeners.
        initView();
        initPtr();
        initEdittext();
    }

    private void initView() {
        mTvTitle.setText("选择客户");
        // mList is already set here, because field initialisers run before onCreate even though
        // the field is declared further down.
        mAdapter = new SignOutCustomAdapter(this, mList);
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the tapped customer to the activity that started this one. It receives
                // item_id, item_name (the company name) and type with RESULT_OK.
                SignOutCustomBean bean = mList.get(position);
                Intent intent =new Intent();
                intent.putExtra("item_id", bean.getItem_id());
                intent.putExtra("item_name", bean.getCompany_name());
                intent.putExtra("type", bean.getType());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(
                    PtrFrameLayout ptrFrameLayout, View content,
                    View header) {
                return PtrDefaultHandler
                        .checkContentCanBePulledDown(
                                ptrFrameLayout, content,
                                header);
            }

            @Override
            public void onRefreshBegin(
                    PtrFrameLayout ptrFrameLayout) {
                // Pulling to refresh searches with an empty key. That also resets mKey, so a
                // previous search is dropped from the list and from later load-more pages.
                loadData(1,"");
            }
        });
        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more repeats the last search key with the next page. After a page-1 search
                // mpage is 2, so this requests page 2 of that same key.
                loadData(mpage, mKey);
            }
        });
        ptr.autoRefresh();
    }

    /**
     * Next page for load-more, set to page + 1 after each successful response.
     */
    private int mpage = 1;
    private List<SignOutCustomBean> mList = new ArrayList<>();

    /**
     * Key of the most recent request, reused by load-more. An empty key means no filter.
     */
    private String mKey = "";

    private void loadData(final int page,String key) {
        // Stored before the request is sent, so mKey changes even if this request then fails.
        mKey = key;
        showWaitDialog("",false,null);
        OkHttpUtils.get()
                .url("http://app.worktime.example/apis/crm/customer/my-custorm-lead")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("key", key)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e,
                                        int id) {
                        // A duration of 0 is the value of Toast.LENGTH_SHORT.
                        ToastUtil.showToast(context,"请检查网络",0);
                        dismissDialog();
                        mLv.showFailUI();
                        if (page == 1) {
                            ptr.refreshComplete();
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        String code = null;
                        String result = null;
                        // Parsing is guarded, so a body that is not JSON ends up with a null code
                        // and is handled like any other non-success reply.
                        try {
                            JSONObject json = JSONObject.parseObject(s);
                            code = json.getString("code");
                            result = json.getString("result");
                        } catch (RuntimeException e) {
                            code = null;
                        }
                        // Success here is the literal code 200, not a string resource.
                        if ("200".equals(code)) {
                            List<SignOutCustomBean> been = JSON.parseArray(
                                    result,
                                    SignOutCustomBean.class);
                            // Page 1 replaces mList and switches between the empty layout and the
                            // list. Later pages stop the load-more footer and are then appended.
                            if (page == 1) {
                                mList.clear();
                                ptr.refreshComplete();
                                if (been.size() == 0) {
                                    mLlEmpty.setVisibility(View.VISIBLE);
                                    ptr.setVisibility(View.GONE);
                                }else {
                                    mLlEmpty.setVisibility(View.GONE);
                                    ptr.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mLv.onLoadMoreComplete();
                            }
                            mpage = page + 1;
                            mList.addAll(been);
                            // Fewer than ten rows ends paging. With 12 rows load-more stays on;
                            // with 4 rows it is switched off.
                            if (been.size() < 10) {
                                mLv.setHasLoadMore(false);
                            } else{
                                mLv.setHasLoadMore(true);
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Any non-success reply, including an unparseable body, stops the
                            // active indicator and hides the list in favour of the empty layout.
                            // mList keeps its earlier rows.
                            Toast.makeText(SignOutCustomActivity.this,"暂无记录",Toast.LENGTH_SHORT).show();
                            if (page == 1) {
                                ptr.refreshComplete();
                            } else {
                                mLv.onLoadMoreComplete();
                            }
                            ptr.setVisibility(View.GONE);
                            mLlEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                });

    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }


    private void initEdittext() {
        mQuery.setHint("搜索客户");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text only hides the keyboard. The list keeps the last search's
                // results until the next search or refresh.
                mQuery.getText().clear();
                hideSoftKeyboard();
            }
        });
        mQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Other actions return false, so
                // default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mQuery.getText().toString().trim();
                    // When StringUtils.notBlank rejects the trimmed key, no request is sent, but
                    // the action is still consumed and the keyboard stays open.
                    if (StringUtils.notBlank(key)){
                        loadData(1,key);
                        hideSoftKeyboard();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void hideSoftKeyboard() {
        // The keyboard is hidden only when the window's soft input mode is not set to hidden. Some
        // view must also have focus, because its window token is needed for the call.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
