/*
 * Loads the company's certification record when opened and fills the state label, the company name
 * and the two editable fields, then lets the user resend the licence number and legal
 * representative. Both requests send the user and company ids from stored preferences. Each shows
 * a wait dialog that is closed in both callbacks. A successful submit closes the screen, so the
 * new state is only seen after the record is loaded again.
 */
package com.talvalor.office.activity.my.manager.certification;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 企业认证: shows the company's certification state (company-info/verify-detail) and sends its
 * licence number and legal representative for review (company-info/verify). The states are those
 * the work tab asks about: 0 not certified, 2 data to update, 4 refused; 1 is under review.
 */
public class EnterpriseAttestationActivity extends BaseActivity {
    /**
     * Indexed directly by the server's verification value, so position i must stay the label for
     * state i; 3 is the certified state.
     */
    private static final String[] STATES = {"未认证", "审核中", "请更新认证资料", "已认证", "未通过审核"};
    private SharedPutils sp;
    private TextView mTvState;
    private TextView mTvName;
    private EditText mEtLicense;
    private EditText mEtLegal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_attestation);
        // Needed before loadData and submit, which read the user and company ids from it.
        sp = SharedPutils.getPreferences(context);
        ((TextView) findViewById(R.id.tv_title)).setText("企业认证");
        ((TextView) findViewById(R.id.tv_right)).setText("提交");
        findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        mTvState = (TextView) findViewById(R.id.tv_state);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mEtLicense = (EditText) findViewById(R.id.et_license);
        mEtLegal = (EditText) findViewById(R.id.et_legal);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Runs after every view is bound, since the callback writes into them.
        loadData();
    }

    private void loadData() {
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://app.office.example/apis/company-info/verify-detail")
                .addParams("user_id", sp.getUserID())
                .addParams("company_id", sp.getCompany_id())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Dismissed first on both paths so the dialog never outlives the request.
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    JSONObject answer = JSONObject.parseObject(response);
                    if (getString(R.string.SUCCESS_CODE).equals(answer.getString("code"))) {
                        JSONObject result = answer.getJSONObject("result");
                        // A verification value outside 0 to 4 throws here; the catch below reports
                        // it as a server error and the fields after this line stay empty.
                        mTvState.setText(STATES[result.getIntValue("verification")]);
                        mTvName.setText(result.getString("name"));
                        // Pre-filling the editable fields means a resubmission starts from the
                        // values the server already holds.
                        mEtLicense.setText(result.getString("licence_no"));
                        mEtLegal.setText(result.getString("legal_person"));
                    } else {
                        ToastUtil.showToast(context, answer.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // Covers both an unparseable body and a missing result object.
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void submit() {
        String licence = mEtLicense.getText().toString().trim();
        String legal = mEtLegal.getText().toString().trim();
        // Both values were trimmed, so input of only spaces counts as blank and no request is
        // sent.
        if (StringUtils.isBlank(licence)) {
            ToastUtil.showToast(context, "请输入统一社会信用代码", Toast.LENGTH_SHORT);
            return;
        }
        if (StringUtils.isBlank(legal)) {
            ToastUtil.showToast(context, "请输入法定代表人", Toast.LENGTH_SHORT);
            return;
        }
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("licence_no", licence);
        params.put("legal_person", legal);
        OkHttpUtils.post().url("http://app.office.example/apis/company-info/verify").params(params).build()
                .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    JSONObject answer = JSONObject.parseObject(response);
                    // The server's message is shown whatever the code; the screen closes only on
                    // the success code, so a refused submission keeps the typed values for another
                    // try.
                    ToastUtil.showToast(context, answer.getString("message"), Toast.LENGTH_SHORT);
                    if (getString(R.string.SUCCESS_CODE).equals(answer.getString("code"))) {
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
