/*
 * Lists the company's documents with search, pull-to-refresh and paging. initView puts a
 * RecyclerView over the shared mList, then initPtr installs the refresh and load-more listeners
 * and initEdittext wires search. Every path ends in loadData(page), which posts the user, the
 * company, the current search text and the page. Page 1 replaces mList, later pages append, and
 * mpage then points at the next page. Tapping an item opens DocDetailActivity or hands the
 * document's file URI to a viewer.
 */
package com.talvalor.office.activity.work.office.document;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.talvalor.office.adapter.DocumentAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.DocumentEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.LoadMore.ScrollViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DocumentActivity  extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.query)
    AutoCompleteTextView mQuery;
    @Bind(R.id.search_clear)
    ImageButton mSearchClear;
    @Bind(R.id.rv_document)
    RecyclerView mRvDocument;
    @Bind(R.id.sc)
    ScrollViewFinal mSc;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;

    /**
     * Holds the same mList instance, so updates reach the screen by changing mList and calling
     * notifyDataSetChanged; mList must never be reassigned.
     */
    private DocumentAdapter mAdapter;
    private InputMethodManager inputMethodManager;
    private List<DocumentEntity> mList = new ArrayList<>();
    /**
     * Next page for load-more. Each successful load sets it to page + 1: loading page 1 gives 2,
     * and the next load-more requests 2 and leaves 3. Failed loads leave it unchanged, so a retry
     * asks for the same page.
     */
    private int mpage = 1;
    private String mUserID;
    private String mCompany_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        ButterKnife.bind(this);
        // Both ids are read once and sent with every list request.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        initView();
    }

    private void initView(){
        mTvTitle.setText("文档");
        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvDocument.setLayoutManager(manager);
        mAdapter = new DocumentAdapter(DocumentActivity.this, mList);
        mRvDocument.setAdapter(mAdapter);
        initPtr();
        initEdittext();
        mAdapter.setItemClickListener(new RecylerViewItemClikcListener() {
            @Override
            public void inItemClikcListener(int position) {
                // position indexes mList directly, so it is only valid while the adapter shows
                // that same list.
                String doc_path = mList.get(position).getDoc_path();
                String ID = mList.get(position).getId();
                // TextUtils.isEmpty already covers null; the extra check catches the literal text
                // "null" in the path. Entries without a file open the detail screen by id.
                if (TextUtils.isEmpty(doc_path) || doc_path==null || "null".equals(doc_path)) {
                    Intent intent = new Intent();
                    intent.putExtra("id", ID);
                    intent.putExtra("flag","1");
                    intent.setClass(context, DocDetailActivity.class);
                    startActivity(intent);
                }else{
                    // The path is relative and is appended to the server root. ACTION_VIEW lets
                    // the system pick an app to open the file.
                    String doc_pathUri = "http://app.docs-portal.example/"+doc_path;
                    Intent intent = new Intent("android.intent.action.VIEW",Uri.parse(doc_pathUri));
                    startActivity(intent);
                }
            }
        });
    }

    private void initEdittext() {
        mQuery.setHint("请输入文档标题或发布人姓名");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mSearchClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text does not reload. The next refresh or load-more reads the empty
                // box and sends an empty key.
                mQuery.getText().clear();
                hideSoftKeyboard();

            }
        });

        mQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                // Only the search action is consumed. A blank query is still consumed but triggers
                // no load, so the list keeps its last results.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = mQuery.getText().toString().trim();
                    if (StringUtils.notBlank(key)) {
                        // Page 1 is used so search results replace the list instead of appending
                        // to it.
                        loadData(1);
                        hideSoftKeyboard();
                    }

                    handled = true;

                }
                return handled;
            }
        });
    }

    private void hideSoftKeyboard() {
        // Hiding needs a focused view for its window token, and it is skipped when the window's
        // soft input mode is already the hidden state.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.disableWhenHorizontalMove(true); // 解决横向滑动
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always restarts from page 1.
                loadData(1);
            }
        });

        mSc.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more asks for mpage, which the last successful load advanced.
                loadData(mpage);
            }
        });
        // Nothing else loads the list at startup, so the first page depends on autoRefresh
        // reaching onRefreshBegin.
        mPtr.autoRefresh();

    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    private void loadData(final int page) {
        // The key is read when the request starts, so refresh and load-more both keep the current
        // search filter.
        String key = mQuery.getText().toString().trim();
        showWaitDialog("",false,null);
        OkHttpUtils.post().url("http://app.docs-portal.example/apis/user/document-list01")
                .addParams("user_id", mUserID)
                .addParams("company_id",mCompany_id)
                .addParams("key", key)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context,getString(R.string.please_chekc_net),0);
                        // The widget to release is chosen by page: page 1 came from a refresh or a
                        // search, and any other page came from load-more. A search failure
                        // therefore also calls refreshComplete.
                        if (page == 1) {
                            mPtr.refreshComplete();
                        } else {
                            mSc.onLoadMoreComplete();
                        }
                        mSc.showFailUI();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        String code = JSONObject.parseObject(response).getString("code");
                        String result = JSONObject.parseObject(response).getString("result");
                        // Success is the literal code "200"; any other code goes to the message
                        // branch.
                        if ("200".equals(code)) {
                            List<DocumentEntity> list = JSON.parseArray(result, DocumentEntity.class);
                            if (page == 1) {
                                // Clearing before addAll makes a page-1 result replace the list
                                // instead of appending to it.
                                mList.clear();
                                mPtr.refreshComplete();
                                // An empty first page shows the no-data panel, hides the recycler
                                // and turns off load-more.
                                if (list.size() == 0) {
                                    mLlNoData.setVisibility(View.VISIBLE);
                                    mRvDocument.setVisibility(View.GONE);
                                    mSc.setHasLoadMore(false);
                                } else {
                                    mLlNoData.setVisibility(View.GONE);
                                    mRvDocument.setVisibility(View.VISIBLE);
                                    //能再次加载
                                    mSc.setHasLoadMore(true);
                                }
                            } else {
                                // Later pages re-enable load-more whatever their size. An empty
                                // later page appends nothing, but mpage still advances, so page 3
                                // empty gives 4.
                                mSc.onLoadMoreComplete();
                                mSc.setHasLoadMore(true);
                            }
                            mpage = page + 1;
                            mList.addAll(list);
                            mAdapter.notifyDataSetChanged();

                        } else {
                            // On a failure code the message is shown, and both mList and mpage
                            // stay as they were.
                            String message = JSONObject.parseObject(response).getString("message");
                            Toast.makeText(DocumentActivity.this, message, Toast.LENGTH_SHORT).show();
                            if (page == 1) {
                                mPtr.refreshComplete();
                            } else {
                                mSc.onLoadMoreComplete();
                            }
                        }

                    }
                });
    }
}
