/*
 * Shows a searchable list of company members fetched from the server and lets the user pick one,
 * either to add as a responsible person for a lead or customer or to take over a customer.
 * onCreate reads the intent extras, then chooses one of two loaders by whether custorm_id is
 * non-blank. Each loader fills mdatas, removes members that must not be offered, and installs an
 * adapter whose item click sends one of three GET requests. On a "200" reply that request posts a
 * string event on the default EventBus and closes the screen, while other replies show the
 * server's message. Text typed in the search box filters the adapter once one exists.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.content.Context;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.AddFzrAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.AddFzrEntity;
import com.talvalor.office.entity.ClueFzrEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/*
	添加负责人
	 */
public class AddFzrActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.query)
    AutoCompleteTextView query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Replaced as a whole by whichever loader succeeds; the adapter is built on the list returned
     * by the parse.
     */
    private List<AddFzrEntity> mdatas = new ArrayList<AddFzrEntity>();
    /**
     * Members already in charge, parsed in onCreate from the "list" extra; only LoadData uses them
     * to thin out mdatas.
     */
    private List<ClueFzrEntity> mListHava = new ArrayList<ClueFzrEntity>();
    private InputMethodManager inputMethodManager;
    /**
     * Stays null until a load returns a non-empty list, which is why the text watcher checks it
     * first.
     */
    private AddFzrAdapter adapter;
    private SharedPutils sp;
    /**
     * These hold intent extras; the "" defaults are overwritten in onCreate, and getStringExtra
     * yields null for an extra that is absent.
     */
    private String userID = "";
    private String clueID = "";
    private String list = "";
    /**
     * "1" sends picks to the customer endpoint; any other value, null included, sends them to the
     * lead endpoint.
     */
    private String flag = "";
    /**
     * A non-blank value switches the screen to transfer mode and is sent as the customer being
     * transferred.
     */
    private String custorm_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_clue_addfzr);
        // Binding must follow setContentView so the views exist, and precede initEdittext, which
        // uses query and searchClear.
        ButterKnife.bind(this);

        sp = SharedPutils.getPreferences(context);

        initEdittext();
        userID = getIntent().getStringExtra("userID");
        clueID = getIntent().getStringExtra("clueID");
        list = getIntent().getStringExtra("list");
        flag = getIntent().getStringExtra("flag");
        custorm_id = getIntent().getStringExtra("custorm_id");

        // The member lists from both loaders are compared against this parsed list by user id.
        mListHava = JSON.parseArray(list, ClueFzrEntity.class);
        // Transfer mode uses LoadData1, which hides the current user; otherwise LoadData hides
        // members who are already in charge.
        if (StringUtils.notBlank(custorm_id)) {
            tvTitle.setText("转让客户");
            LoadData1();
        } else {
            tvTitle.setText("添加负责人");
            LoadData();
        }
    }

    /**
     * Posts the user and company ids to fetch the member list, then offers only members not yet in
     * mListHava.
     */
    private void LoadData() {
        // The wait dialog is dismissed in both callbacks, whether the request fails or returns.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        PostFormBuilder builder = OkHttpUtils.post().url("http://app.sample-host.example/apis/common/get-department-list");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String estring, int id) {
                dismissDialog();
                // Any code other than "200" leaves the list and views as they were, with no
                // message.
                String code = JSONObject.parseObject(estring).getString("code");
                if (code.equals("200")) {
                    try {
                        mdatas = JSON.parseArray(JSONObject.parseObject(estring).getString("result"), AddFzrEntity.class);
                        // 去掉已经是负责人的成员
                        for (int m = 0; m < mListHava.size(); m++) {
                            // Each already-assigned member is matched against every entry; k--
                            // after a removal keeps the index on the element that shifted into
                            // slot k. Example: ids [a, b, b, c] while removing b: at k=1 the list
                            // becomes [a, b, c], k drops to 0 and then rises to 1, so the second b
                            // is also checked and removed.
                            for (int k = 0; k < mdatas.size(); k++) {
                                if (mListHava.get(m).getUser_id().equals(mdatas.get(k).getUser_id())) {
                                    mdatas.remove(k);
                                    k--;
                                }
                            }
                        }
                        // When filtering leaves nothing, the empty view replaces the list.
                        if (mdatas.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            // A fresh adapter is made on every successful load, and clicks read
                            // the picked member through it rather than through mdatas.
                            adapter = new AddFzrAdapter(context, mdatas);
                            lv.setAdapter(adapter);
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                                    // The same pick goes to the customer request when flag is "1"
                                    // and to the lead request otherwise.
                                    if ("1".equals(flag)) {
                                        //客户添加负责人
                                        addClentFzr(adapter.getItem(position).getUser_id());
                                    } else {
                                        addClueFzr(adapter.getItem(position).getUser_id());
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A parse or filtering failure is only printed; the screen keeps its
                        // earlier state.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends the same member-list request as LoadData but removes the current user rather than
     * existing assignees, and a pick transfers the customer.
     */
    private void LoadData1() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        PostFormBuilder builder = OkHttpUtils.post().url("http://app.sample-host.example/apis/common/get-department-list");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                Toast.makeText(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String estring, int id) {
                dismissDialog();
                String code = JSONObject.parseObject(estring).getString("code");
                if (code.equals("200")) {
                    try {
                        mdatas = JSON.parseArray(JSONObject.parseObject(estring).getString("result"), AddFzrEntity.class);
                        // 去掉当前用户
                        for (int m = 0; m < mdatas.size(); m++) {
                            // Removes every entry whose id equals userID; m-- rechecks the element
                            // that shifted into slot m after a removal, as in LoadData.
                            if (userID.equals(mdatas.get(m).getUser_id())) {
                                mdatas.remove(m);
                                m--;
                            }
                        }
                        if (mdatas.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            lv.setVisibility(View.VISIBLE);
                            adapter = new AddFzrAdapter(context, mdatas);
                            lv.setAdapter(adapter);
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                                    // In this mode every pick is a transfer, whatever the flag
                                    // extra holds.
                                    assignClent(adapter.getItem(position).getUser_id());
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sets the search hint, caches the input method manager for hideSoftKeyboard, and wires the
     * filtering and the clear button.
     */
    private void initEdittext() {
        query.setHint("搜索");
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        query.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before the first successful load there is no adapter, so typing only toggles the
                // clear button.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                // The clear button shows only while text is present; INVISIBLE keeps its layout
                // space, so the field does not shift.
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
        //清空搜索
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged with empty text, which resets the filter and hides
                // the clear button.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    private void hideSoftKeyboard() {
        // The keyboard is hidden unless the window's soft input mode is exactly
        // SOFT_INPUT_STATE_HIDDEN, and only when a focused view exists to supply a window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @OnClick(R.id.rl_back)
    public void onClick() {
        // Reached through the debounced listener set up in the view binder.
        finish();
    }

    /**
     * 线索添加负责人
     */
    private void addClueFzr(String followUserID) {
        // Adds the picked member as a follower of the lead named by clueID, sending the acting
        // user and company ids along.
        showWaitDialog("", false, null);

        Map<String, String> params = new HashMap<String, String>();
        params.put("id", clueID);
        params.put("user_id", userID);
        params.put("company_id", sp.getCompany_id());
        params.put("follow_user_id", followUserID);
        GetBuilder builder = OkHttpUtils.get().url("http://app.sample-host.example/apis/crm/leads/add-charge");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                // The dialog is dismissed after the toast in this path; on a reply it is dismissed
                // first.
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // Both fields are read inside the try, so a reply that fails to parse shows
                    // the server-error toast instead of throwing out of the callback.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        // Listeners on the default bus tell this result apart by the "addClueFzr"
                        // string; the screen then closes.
                        EventBus.getDefault().post("addClueFzr");
                        finish();
                    } else {
                        // A non-200 reply keeps the screen open so another member can be picked.
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * 客户添加负责人
     */
    private void addClentFzr(String followUserID) {
        // Assigns the picked member, as apply_user_id, to the customer whose id comes from the
        // clueID extra.
        showWaitDialog("", false, null);

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userID);
        params.put("company_id", sp.getCompany_id());
        params.put("custorm_id", clueID);
        params.put("apply_user_id", followUserID);
        GetBuilder builder = OkHttpUtils.get().url("http://app.sample-host.example/apis/crm/customer/assign-custorm");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        // Posts "addClentFzr" so listeners can tell a customer assignment from a
                        // lead assignment, then closes.
                        EventBus.getDefault().post("addClentFzr");
                        finish();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * 转让客户
     */
    private void assignClent(String transferID) {
        // Transfers the customer named by the custorm_id extra to the picked member, sent as
        // transfer_id.
        showWaitDialog("", false, null);

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", userID);
        params.put("company_id", sp.getCompany_id());
        params.put("custorm_id", custorm_id);
        params.put("transfer_id", transferID);
        GetBuilder builder = OkHttpUtils.get().url("http://app.sample-host.example/apis/crm/customer/transfer-custorm");
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        // The "assignClent" event marks a completed transfer; only a "200" reply
                        // posts it and closes the screen.
                        EventBus.getDefault().post("assignClent");
                        finish();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });

    }
}
