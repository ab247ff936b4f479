/*
 * Shows the follow-up log of either a sales lead or a customer, chosen by which Intent extra
 * ("clueID" or "custorm_id") is non-blank, and lets the user reply to one entry. initView starts
 * the matching loader. Each loader sends a GET, parses the JSON with Gson, stores the rows in its
 * own list field and puts a new adapter on the shared ListView, while also toggling the shared
 * empty placeholder. The adapters call back into click with a row position, which opens a comment
 * dialog. A successful comment post reloads the same list so the new reply appears.
 */
package com.talvalor.office.activity.work.sell.follow;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.adapter.RecordDetailsClentAdapter;
import com.talvalor.office.adapter.RecordDetailsClueAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.RecordClentDetailsEntity;
import com.talvalor.office.entity.RecordClueDetailsEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 跟进记录详情
 */
public class RecordDetailsActivity extends BaseActivity implements RecordDetailsClueAdapter.Callback, RecordDetailsClentAdapter.Callback {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Starts empty but is replaced in initView by the Intent extra, which is null when absent;
     * every use is gated by StringUtils.notBlank.
     */
    private String custorm_id = "";
    private String clueID = "";
    /**
     * Supplies the user and company ids sent with every request, so it must be set in initView
     * before either loader runs.
     */
    private SharedPutils sp;
    /**
     * Customer rows currently shown; CommentDialog indexes it by adapter position, so it must be
     * the list behind the adapter on lv.
     */
    private List<RecordClentDetailsEntity.ResultBean> mdatas;
    private RecordDetailsClentAdapter adapter;
    private RecordDetailsClueAdapter clueadapter;
    /**
     * Lead rows currently shown, indexed the same way as mdatas when clueID is set.
     */
    private List<RecordClueDetailsEntity.ResultBean> cluemdatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_recorddetails);
        // Must run after setContentView so the bound views exist, and before initView, which uses
        // tvTitle.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("跟进记录");
        sp = SharedPutils.getPreferences(context);
        custorm_id = getIntent().getStringExtra("custorm_id");
        clueID = getIntent().getStringExtra("clueID");
        // The two checks are independent; if both extras are set, both loads run and whichever
        // response arrives last owns lv and llEmpty.
        if (StringUtils.notBlank(clueID)) {
            loadclueList();
        }
        if (StringUtils.notBlank(custorm_id)) {
            loadclientList();
        }
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    /**
     * 点击回复时触发的函数
     *
     * @param v
     */
    @Override
    public void click(View v) {
        // The adapter is expected to tag the reply view with an Integer row position; the cast
        // unboxes it, so a missing tag throws here.
        int postion = (int) v.getTag();
        CommentDialog(postion);
    }

    /**
     * 评论弹出框
     */
    private void CommentDialog(final int pos) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // Giving the dialog an EditText before show lets its window accept the soft keyboard,
        // which et_comment in the replacement layout needs.
        dialog.setView(new EditText(context));
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Multiplying before dividing keeps precision in integer math: a width of 1080 gives 1080
        // * 4 / 5 = 864 pixels.
        params.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 4 / 5;
        window.setAttributes(params);
        // The content is swapped after show, so the controls below are looked up on the window
        // rather than on the dialog's original view.
        window.setContentView(R.layout.dialog_comment);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_comment = (EditText) window.findViewById(R.id.et_comment);
        LinearLayout ll_coin = (LinearLayout) window.findViewById(R.id.ll_coin);
        // The shared comment layout has a coin row that this screen does not use.
        ll_coin.setVisibility(View.GONE);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input keeps the dialog open and shows a toast; only the
                // trimmed text is sent.
                if (StringUtils.notBlank(et_comment.getText().toString().trim())) {
                    dialog.dismiss();
                    if (StringUtils.notBlank(clueID)) {
                        // pos refers to the clue list as it was when the dialog opened; a reload
                        // in between could shift or shrink it.
                        addClueComment(et_comment.getText().toString().trim(), cluemdatas.get(pos).getId());
                    }
                    if (StringUtils.notBlank(custorm_id)) {
                        addClientComment(et_comment.getText().toString().trim(), mdatas.get(pos).getId());
                    }
                } else {
                    ToastUtil.showToast(context, "请输入评论内容", Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /***************************************
     * @功能 添加评论
     */
    private void addClueComment(String comment, String id) {
        // log_id identifies the lead log entry being answered.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("log_id", id);
        params.put("content", comment);
        // Everything, including the comment text, travels as GET query parameters built from the
        // map.
        GetBuilder builder = OkHttpUtils
                .get()
                .url("http://app.crm.example/apis/crm/leads/lead-log-comment");
        builder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        showLog(s);
                        try {
                            // The code is compared as a string; if it is absent, code.equals
                            // throws, and the catch below turns that into the server-error toast.
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if (code.equals("200")) {
                                // On success the whole lead log is fetched again rather than
                                // inserting the reply locally.
                                loadclueList();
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

    /***************************************
     * @功能 添加评论
     */
    private void addClientComment(String comment, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // The customer endpoint names the entry key follow_id instead of log_id.
        params.put("follow_id", id);
        params.put("content", comment);
        GetBuilder builder = OkHttpUtils
                .get()
                .url("http://app.crm.example/apis/crm/customer/add-follow-comment");
        builder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        showLog(s);
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if (code.equals("200")) {
                                // Reloading rebuilds the adapter, so the list scrolls back to the
                                // top.
                                loadclientList();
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

    /*****************************************************
     * 跟进记录
     */
    private void loadclientList() {
        // The wait dialog is closed in both callbacks, so neither path leaves it showing.
        showWaitDialog("", false, null);
        // 请求数据
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("custorm_id", custorm_id);
        GetBuilder builder = OkHttpUtils
                .get()
                .url("http://app.crm.example/apis/crm/customer/custorm-track-list");
        builder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Dismissed before parsing so it closes even when parsing fails.
                        dismissDialog();
                        showLog(s);
                        try {
                            RecordClentDetailsEntity recordDetailsEntity = new Gson().fromJson(s, RecordClentDetailsEntity.class);
                            // Gson yields null for empty input; that case is treated as a
                            // successful empty result. Here code is an int, unlike the comment
                            // endpoints.
                            if (recordDetailsEntity == null || recordDetailsEntity.getCode() == 200) {
                                mdatas = recordDetailsEntity == null ? null : recordDetailsEntity.getResult();
                                if (mdatas == null) {
                                    // A missing result array becomes an empty list, so the size
                                    // check and the adapter never see null.
                                    mdatas = new ArrayList<>();
                                }

                                // 为空加载背景
                                if (mdatas.size() == 0) {
                                    // With zero rows the placeholder shows, while the new empty
                                    // adapter still replaces any previous one.
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                }

                                // 适配数据
                                adapter = new RecordDetailsClentAdapter(context, mdatas, RecordDetailsActivity.this);
                                lv.setAdapter(adapter);
                            } else {
                                // On a non-200 code the previous list, adapter and placeholder
                                // state stay as they were.
                                ToastUtil.showToast(context, recordDetailsEntity.getMessage(), Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /*****************************************************
     * 跟进记录
     */
    private void loadclueList() {
        showWaitDialog("", false, null);
        // 请求数据
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // Leads are looked up by leads_id, taken from the clueID extra.
        params.put("leads_id", clueID);
        GetBuilder builder = OkHttpUtils
                .get()
                .url("http://app.crm.example/apis/crm/leads/lead-track-log");
        builder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        showLog(s);
                        try {
                            RecordClueDetailsEntity recordClueDetailsEntity = new Gson().fromJson(s, RecordClueDetailsEntity.class);
                            // Same rule as the customer list: null parse or code 200 counts as
                            // success.
                            if (recordClueDetailsEntity == null || recordClueDetailsEntity.getCode() == 200) {
                                cluemdatas = recordClueDetailsEntity == null ? null : recordClueDetailsEntity.getResult();
                                if (cluemdatas == null) {
                                    cluemdatas = new ArrayList<>();
                                }

                                // 为空加载背景
                                if (cluemdatas.size() == 0) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                }

                                // 适配数据
                                clueadapter = new RecordDetailsClueAdapter(context, cluemdatas, RecordDetailsActivity.this);
                                // This replaces whatever adapter lv holds, including a customer
                                // adapter set by loadclientList.
                                lv.setAdapter(clueadapter);
                            } else {
                                ToastUtil.showToast(context, recordClueDetailsEntity.getMessage(), Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
