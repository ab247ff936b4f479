/*
 * Collects a free-text reason for joining a group and posts it with the group id from the intent
 * and the user and company ids from preferences. A text watcher swaps the active send label and
 * its placeholder as the trimmed text becomes empty or not. Only the active label gets a click
 * handler, and it sends the text as it is at click time. A success code closes the screen, and the
 * server's message is toasted either way.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 申请理由
 *
 */
public class ApplyReasonActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private LinearLayout mLl_goback;
    private TextView mTv_title;
    private TextView mTv_send_empty;
    private TextView mTv_send;
    private EditText mEt_edit;
    /**
     * Read once from the "group_id" extra and sent unchanged; this class never checks it.
     */
    private String mGroup_id;
    private String mUserID;
    private String mCompID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_reason);
        mGroup_id = getIntent().getStringExtra("group_id");
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        initEvent();

    }

    private void initView() {
        mTv_title = findViewById(R.id.tv_title);
        mTv_send = findViewById(R.id.tv_send);
        mTv_send_empty = findViewById(R.id.tv_send_empty);
        mLl_goback = findViewById(R.id.ll_goback);
        mEt_edit = findViewById(R.id.et_edit);
    }

    private void initEvent() {
        mTv_title.setText("申请理由");
        // Only the back control goes through onClick; the send label gets its own listener in
        // onTextChanged.
        mLl_goback.setOnClickListener(this);
        mEt_edit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_goback:
                finish();
                break;
        }
    }

    //发送申请理由
    private void SendApply(String content) {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "http://app.workspace.example/apis/circle/apply-join-group";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_id", mGroup_id);
        // Always the trimmed, non-empty text, because the send label is only visible and clickable
        // while the trimmed field is non-empty.
        params.put("reason", content);
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // A body that is not valid JSON is caught below and shows the server-error
                    // toast instead of a message.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // The resource string is the receiver, so a missing code counts as failure
                    // rather than throwing.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        finish();
                    }
                    ToastUtil.showToast(context, message, 0);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), 0);
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself, trimmed, instead of the callback's sequence, so input such as "
        // " still shows the placeholder.
        if (TextUtils.isEmpty(mEt_edit.getText().toString().trim())) {
            mTv_send.setVisibility(View.GONE);
            mTv_send_empty.setVisibility(View.VISIBLE);
        } else {
            mTv_send.setVisibility(View.VISIBLE);
            mTv_send_empty.setVisibility(View.GONE);
            // A fresh listener replaces the previous one on every change while text is present, so
            // one tap still sends one request. The text is read again at tap time.
            mTv_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String content = mEt_edit.getText().toString().trim();
                    SendApply(content);
                }
            });
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
