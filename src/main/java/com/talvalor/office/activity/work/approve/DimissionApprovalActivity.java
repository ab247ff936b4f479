/*
 * Collects a handover note and an approval message for one workflow step and sends them with the
 * user's and company's ids in a single GET request. Routing data arrives as the Intent extras
 * flag, type, work_id and work_name, read once in onCreate. A success code posts "approve_finish"
 * on the event bus, which makes the approval list reload page 1, and then closes the screen. A
 * network failure or an unreadable response shows a toast and keeps the screen open for another
 * try.
 */
package com.talvalor.office.activity.work.approve;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import org.greenrobot.eventbus.EventBus;

public class DimissionApprovalActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.et)
    EditText mEt;
    @Bind(R.id.et_approval)
    EditText mEtApproval;
    private String mCompany_id;
    private String mUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dismission_approve);
        ButterKnife.bind(this);
        // getStringExtra returns null for an absent key, which replaces the field's empty default.
        flag=getIntent().getStringExtra("flag");
        type=getIntent().getStringExtra("type");
        work_id=getIntent().getStringExtra("work_id");
        work_name=getIntent().getStringExtra("work_name");
        mTvTitle.setText("审批意见");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // Read once here, so submit sends the ids stored at the time the screen opened.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;
        }
    }
    /**
     * Filled from the Intent in onCreate, which runs before any click can reach submit.
     */
    String flag = "";
    String type ="";
    String work_id ="";
    String work_name ="";
    private void submit() {
        // Both texts are trimmed and sent even when empty; nothing here requires either one.
        String content = mEt.getText().toString().trim();
        String approvalContent = mEtApproval.getText().toString().trim();


        showWaitDialog("", false, null);
        String url1 = "http://app.example/apis/examine/examine-result01";
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        // The value read from the "work_name" extra is sent under the key work_user_id.
        params.put("work_user_id", work_name);
        params.put("work_id", work_id);
        // The flag extra is sent as is_cross.
        params.put("is_cross", flag);
        params.put("jiaojieshixiang", content);
        params.put("message", approvalContent);
        OkHttpUtils.get().url(url1).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    // Only a matching code posts the event and closes the screen; any other code
                    // dismisses the dialog silently and leaves it open.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        EventBus.getDefault().post("approve_finish");
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
