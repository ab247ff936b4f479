/*
 * Lets the user search company staff and pick a colleague for work reports. onCreate binds the
 * views and sets up the search box, then loadDatas fetches staff grouped by team for the stored
 * user and company. parse splits the response's result object into key/value Items, and each value
 * is read as an array of WorkReportSearchEntity. All the arrays are flattened into mdatas, which
 * backs both the adapter and the row decoration. Typing filters through the adapter once it
 * exists, and tapping a row opens WorkReportActivity for that person's user_id.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.WorkReportSearchAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.WorkReportSearchEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SercherDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 工作汇报：选择搜索同事
 */
public class WorkReportSearchActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Preferences holder that supplies the user and company ids; loadDatas reads it, so it is
     * assigned before that call.
     */
    private SharedPutils sp;
    @Bind(R.id.query)
    AutoCompleteTextView query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    @Bind(R.id.rv)
    RecyclerView rv;
    /**
     * Obtained in initEdittext and used only by hideSoftKeyboard.
     */
    private InputMethodManager inputMethodManager;
    /**
     * Stays null until a successful response builds it, which is why the text watcher checks for
     * null.
     */
    private WorkReportSearchAdapter adapter;
    /**
     * Filled by the server response with the merged staff list for every group; the adapter's
     * search then keeps in it the colleagues found.
     */
    private List<WorkReportSearchEntity> mdatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_workreport_search);
        ButterKnife.bind(this);
        tvTitle.setText("部门员工");
        initEdittext();
        // Must be set before loadDatas, because the request parameters come from it.
        sp = SharedPutils.getPreferences(context);
        loadDatas();

    }

    private void initEdittext() {
        query.setHint("搜索");
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        //监听输入输变化
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                /**
                 * 调用Adapter里面的Filter
                 */
                if (adapter != null) {
                    // Text typed before the data arrives is not filtered again later: the adapter
                    // is created afterwards with the full list.
                    adapter.getFilter().filter(s);
                }
                // The clear button shows only while there is text; INVISIBLE keeps its place in
                // the layout.
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty sequence, which filters with
                // empty text and hides the clear button.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    // 隐藏键盘
    private void hideSoftKeyboard() {
        // 隐藏软键盘
        if (getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // The keyboard is hidden only when a view has focus, since its window token is needed;
            // the outer check skips windows whose soft input mode is exactly STATE_HIDDEN.
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 加载数据
     */
    private void loadDatas() {
        // Both callbacks dismiss this dialog, whether the request fails or succeeds.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", sp.getUserID());
        params.put("companyid", sp.getCompany_id());
        OkHttpUtils.get().url("https://app.portal.example/apis/department/depart-teams")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                // Only code "200" fills the list; any other code leaves the screen empty without a
                // message.
                String code = JSONObject.parseObject(response).getString("code");
                if (code.equals("200")) {
                    try {
                        // result is expected to be a JSON object whose values are each an array of
                        // staff records.
                        String result = JSONObject.parseObject(response).getString("result");
                        List<Item> items = parse(result);
                        // Flattens the groups in the order parse returns them; for example, groups
                        // [x, y] and [z] give mdatas [x, y, z].
                        for (int i = 0; i < items.size(); i++) {
                            List<WorkReportSearchEntity> mlist =
                                    JSONArray.parseArray(items.get(i).val, WorkReportSearchEntity.class);
                            for(int j=0;j<mlist.size();j++){
                                // A department name that is null or the literal text "null" is
                                // replaced by the unassigned-department label.
                                if("null".equals(mlist.get(j).getDepartname())||mlist.get(j).getDepartname()==null){
                                    mlist.get(j).setDepartname("未分配部门");
                                }
                                // Entries are appended, so mdatas holds every group's staff once
                                // for this single load from onCreate.
                                mdatas.add(mlist.get(j));
                            }
                        }
                        // The layout manager and decoration are set here only, after mdatas is
                        // filled, so the decoration sees the loaded list.
                        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                                .VERTICAL, false));
                        //增加分割线
                        rv.addItemDecoration(new SercherDecoration(context, mdatas));

                        // The adapter receives the same mdatas list object that the decoration
                        // holds.
                        adapter = new WorkReportSearchAdapter(context, mdatas);
                        rv.setAdapter(adapter);

                        //设置点击事件
                        adapter.setOnItemClickLitener(new WorkReportSearchAdapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(context, WorkReportActivity.class);
                                // The user_id comes from mdatas at the clicked adapter position.
                                intent.putExtra("user_id", mdatas.get(position).getUser_id());
                                startActivity(intent);
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {
                            }
                        });

                    } catch (Exception e) {
                        // A parsing failure is only logged; any view setup done before it stays in
                        // place.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 解析结果
     */
    private List<Item> parse(String s) {

        // Returned empty when s cannot be parsed as a JSON object.
        List<Item> result = new ArrayList<Item>();
        org.json.JSONObject obj = null;
        try {
            obj = new org.json.JSONObject(s);
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }

        Iterator<String> ite = obj.keys();
        while (ite.hasNext()) {
            // Each top-level key becomes one Item. Its value is read as text, so an array value
            // arrives as JSON text for fastjson to parse.
            String key = ite.next();
            String val = null;

            try {
                val = obj.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
                // A key whose value cannot be read stops the loop; the Items collected so far are
                // still returned.
                break;
            }

            result.add(new Item(key, val));
        }

        return result;
    }


    /**
     * One key/value pair from the result object; only val is read by the caller.
     */
    private class Item {
        public String key;
        public String val;

        public Item(String k, String v) {
            key = k;
            val = v;
        }

        public Item() {
        }
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        // Closes the screen; wired to the back area through the generated binder.
        finish();
    }
}
