/*
 * Lists the follow-up records of the user whose id arrives in the launching intent, and lets the
 * viewer comment on a record. loadclientList fetches the records, replaces mdatas and builds a
 * fresh adapter that is given this activity as its callback. The adapter calls click(v) with a row
 * position in the view's tag, which opens CommentDialog. Confirming the dialog posts the text
 * through addClientComment, and a 200 reply reloads the whole list so the new comment shows. The
 * list is queried for the intent's user_id, while comments are posted as the logged-in user from
 * SharedPutils.
 */
package com.talvalor.office.activity.work.sell.data;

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
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.RecordClentDetailsEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 客户跟进
 */

public class CustomerFollowActivity extends BaseActivity implements RecordDetailsClentAdapter.Callback{

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;

    private List<RecordClentDetailsEntity.ResultBean> mdatas;
    private RecordDetailsClentAdapter adapter;
    private SharedPutils sp;
    /**
     * Replaced in initView by the intent extra, which is null if the caller did not supply one.
     */
    private String user_id="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_recorddetails);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("跟进记录");
        sp = SharedPutils.getPreferences(context);
        // The records are loaded for this user, not for the signed-in user.
        user_id=getIntent().getStringExtra("user_id");
        loadclientList();
    }


    /**
     * pos indexes mdatas as it stands when the confirm button is tapped, not when the dialog
     * opened.
     */
    private void CommentDialog(final int pos) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();

        Window window;
        // Giving the AlertDialog an EditText before show keeps it from setting its window to block
        // the soft keyboard. That lets et_comment in the layout set below receive typed input.
        EditText editText = new EditText(context);
        dialog.setView(editText);
        dialog.show();

        window = dialog.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        int width = DeviceUtil.getdeviceWidth(context.getApplicationContext());
        // Multiplying before dividing keeps integer precision, so a 1080-pixel-wide device gives
        // 864.
        params.width = width * 4 / 5;
        window.setAttributes(params);

        // The content is swapped after show(), because AlertDialog installs its own layout when
        // first shown and would overwrite an earlier setContentView.
        window.setContentView(R.layout.dialog_comment);

        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_comment = (EditText) window.findViewById(R.id.et_comment);
        LinearLayout ll_coin = (LinearLayout) window.findViewById(R.id.ll_coin);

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
            public void onClick(View v) {//评论
                // Blank or whitespace-only input keeps the dialog open and shows a hint. Otherwise
                // the trimmed text is sent.
                if (StringUtils.notBlank(et_comment.getText().toString().trim())) {
                    dialog.dismiss();
                    addClientComment(et_comment.getText().toString().trim(), mdatas.get(pos).getId());
                } else {
                    ToastUtil.showToast(context, "请输入评论内容", Toast.LENGTH_SHORT);
                }
            }
        });

    }
    /**
     * Posts a comment on one follow record as the signed-in user. Unlike loadclientList it shows
     * no wait dialog. On code 200 it reloads the full list instead of updating a single row.
     */
    private void addClientComment(String comment,String id) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("follow_id", id);
        params.put("content", comment);
        OkHttpUtils.get().url("http://api.example/apis/crm/customer/add-follow-comment").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                try {
                    // The code is read as a string and compared with "200". A reply without a code
                    // gives null, which throws and lands in the catch below.
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (code.equals("200")) {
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
    /**
     * Opens the wait dialog on every call, including reloads after a comment. Both callbacks close
     * it.
     */
    private void loadclientList() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://api.example/apis/data-board/follow-record-list").params(params).build().execute(new StringCallback() {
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
                    RecordClentDetailsEntity recordDetailsEntity = new Gson().fromJson(s, RecordClentDetailsEntity.class);
                    // A null entity, which Gson returns for an empty body, is treated as a success
                    // with no records and shows the empty view.
                    if (recordDetailsEntity == null || recordDetailsEntity.getCode() == 200) {
                        mdatas = recordDetailsEntity == null ? null : recordDetailsEntity.getResult();
                        if (mdatas == null) {
                            mdatas = new ArrayList<>();
                        }
                        if (mdatas.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        // A new adapter is built because mdatas now refers to a different list
                        // than the previous adapter held.
                        adapter = new RecordDetailsClentAdapter(context, mdatas,CustomerFollowActivity.this);
                        lv.setAdapter(adapter);
                    } else {
                        ToastUtil.showToast(context, recordDetailsEntity.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    @Override
    public void click(View v) {
        // The tag is unboxed to int, so the adapter must set an Integer row position on the
        // clicked view.
        int postion = (int) v.getTag();
        CommentDialog(postion);
    }
}
