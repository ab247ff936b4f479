/*
 * Edits a notice's title and content in two text fields and posts them. Whether an ID came in the
 * intent decides, once in onCreate, the labels, whether the existing notice is fetched, and which
 * endpoint save posts to. The load fills the fields from the reply and turns the stored HTML back
 * into plain text. save checks both fields, escapes the content and marks line breaks, then on
 * success broadcasts the event and finishes. Each request shows a wait dialog before the call and
 * dismisses it first thing in either callback.
 */
package com.talvalor.office.activity.work.office.comp_announcement;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * 发布通告 / 编辑通告: a notice's title and content (sent as HTML, as the detail shows it).
 * Without an ID it publishes a notice to the company (admin-notice/admin-notice); with the ID of
 * one's own notice it loads it (detail-notice) and saves the change (edit-notice). Both post
 * "announ_create", on which the lists and the detail reload.
 */
public class CreateCompAnnounActivity extends BaseActivity {
    private EditText mEtTitle;
    private EditText mEtContent;
    /**
     * Null means a new notice. It is read from the "ID" extra once and never changed.
     */
    private String ID;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_comp_announ);
        sp = SharedPutils.getPreferences(context);
        ID = getIntent().getStringExtra("ID");
        mEtTitle = (EditText) findViewById(R.id.et_title);
        mEtContent = (EditText) findViewById(R.id.et_content);
        ((TextView) findViewById(R.id.tv_title)).setText(ID == null ? "发布通告" : "编辑通告");
        ((TextView) findViewById(R.id.tv_right)).setText(ID == null ? "发布" : "保存");
        findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        if (ID != null) {
            loadData();
        }
    }

    private void loadData() {
        showWaitDialog("", false, null);
        // The request sends flag "0" with the id. The reply's "result" object is read for "title"
        // and "content".
        OkHttpUtils.get().url("http://app.notice-service.example/apis/admin-notice/detail-notice")
                .addParams("id", ID)
                .addParams("user_id", sp.getUserID())
                .addParams("company_id", sp.getCompany_id())
                .addParams("flag", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                JSONObject answer = JSONObject.parseObject(response);
                // Only a code equal to SUCCESS_CODE fills the fields. Otherwise the server's
                // message is shown and the fields stay empty.
                if (getString(R.string.SUCCESS_CODE).equals(answer.getString("code"))) {
                    JSONObject result = answer.getJSONObject("result");
                    mEtTitle.setText(result.getString("title"));
                    // Html.fromHtml undoes what save sends: "<br>" becomes a line break and
                    // "&amp;" becomes "&". So "a&amp;b<br>c" shows as "a&b" and "c" on two lines,
                    // and trim drops edge whitespace.
                    mEtContent.setText(Html.fromHtml(result.getString("content")).toString().trim());
                } else {
                    ToastUtil.showToast(context, answer.getString("message"), 0);
                }
            }
        });
    }

    private void save() {
        String title = mEtTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(context, "请输入通告标题", 0);
            return;
        }
        // Content is trimmed only to test whether it is blank. The content actually sent is the
        // untrimmed text, while the title is sent trimmed.
        if (TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
            ToastUtil.showToast(context, "请输入通告内容", 0);
            return;
        }
        showWaitDialog("", false, null);
        // ID chooses the path: null posts to admin-notice and anything else to edit-notice. A new
        // notice still sends an "id" parameter, with an empty value. Content is HTML-escaped
        // before each "\n" becomes "<br>", so the added tags are not escaped themselves. For
        // example, "a<b", a newline, then "c" is sent as "a&lt;b<br>c".
        OkHttpUtils.post().url("http://app.notice-service.example/apis/admin-notice/"
                + (ID == null ? "admin-notice" : "edit-notice"))
                .addParams("id", ID == null ? "" : ID)
                .addParams("user_id", sp.getUserID())
                .addParams("company_id", sp.getCompany_id())
                .addParams("title", title)
                .addParams("content", TextUtils.htmlEncode(mEtContent.getText().toString()).replace("\n", "<br>"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                JSONObject answer = JSONObject.parseObject(response);
                // The server's message is shown on success and on failure alike. Only success also
                // posts "announ_create" and closes, so a failed save keeps the typed text on
                // screen.
                ToastUtil.showToast(context, answer.getString("message"), 0);
                if (getString(R.string.SUCCESS_CODE).equals(answer.getString("code"))) {
                    EventBus.getDefault().post("announ_create");
                    finish();
                }
            }
        });
    }
}
