/*
 * Lets a user enter a company ID, look it up and send a request to join that company. The search
 * button queries the search service and shows the company's short name. The submit button reuses
 * that cached name while the ID field still holds the searched ID; otherwise it searches again and
 * asks for confirmation from the new result. Confirming posts the join request with the user ID
 * from the launching intent, then opens WaitCheckActivity, posts an EventBus event and finishes.
 * compangName and searchedId are shared by all request paths, and each request's callbacks dismiss
 * the wait dialog before handling the result.
 */
package com.talvalor.office.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class JoinCompanyActivity extends BaseActivity{

    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.rl_scan)
    RelativeLayout rlScan;
    @Bind(R.id.et)
    EditText et;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.tv_team_name)
    TextView tvTeamName;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    /**
     * Holds shot_name from the last successful search. While it is non-blank and et still holds
     * searchedId, the submit button skips searching and goes straight to the confirm dialog.
     */
    private String compangName;
    /**
     * The trimmed ID whose search produced compangName. It is compared with the current field text
     * so that an edited ID forces a new search.
     */
    private String searchedId;
    /**
     * Read from the launching intent's "userId" extra and sent as userid in the join request. It
     * is null when the extra is absent.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joincompany);
        ButterKnife.bind(this);
        userId = getIntent().getStringExtra("userId");
    }
    /**
     * Looks up the trimmed ID. On code 200 it caches the short name and the searched ID and shows
     * the name in tvTeamName; on any other code it toasts the server message. The caller shows the
     * wait dialog first.
     */
    private void getSerchCompany() {
        // params is final because onResponse reads the ID back from it. This records the ID
        // actually sent, even if the field is edited while the request is in flight.
        final Map<String, String> params = new HashMap<>();
        params.put("id", et.getText().toString().trim());
        OkHttpUtils.get().params(params).url("http://service.example/apis/user/search").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, e.getMessage(), Toast.LENGTH_SHORT);
                dismissDialog();
            }
            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                dismissDialog();
                // getString turns the code value into text, so the check matches whether the JSON
                // holds "200" or 200.
                String code = JSONObject.parseObject(response).getString("code");
                String msg = JSONObject.parseObject(response).getString("message");
                if (code.equals("200")) {
                    compangName = JSONObject.parseObject(response).getJSONObject("result").getString("shot_name");
                    searchedId = params.get("id");
                    // A blank name leaves tvTeamName unchanged, but compangName and searchedId are
                    // still overwritten, so a later submit searches again.
                    if(StringUtils.notBlank(compangName)) {
                        tvTeamName.setVisibility(View.VISIBLE);
                        tvTeamName.setText(compangName);
                    }
                } else {
                    ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Sends the same request as getSerchCompany. When the name is not blank, it asks whether to
     * join instead of showing the name, and it never touches tvTeamName.
     */
    private void SerchCompany() {
        final Map<String, String> params = new HashMap<>();
        params.put("id", et.getText().toString().trim());
        OkHttpUtils.get().params(params).url("http://service.example/apis/user/search").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, e.getMessage(), Toast.LENGTH_SHORT);
                dismissDialog();
            }
            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                dismissDialog();
                String code = JSONObject.parseObject(response).getString("code");
                String msg = JSONObject.parseObject(response).getString("message");
                if (code.equals("200")) {
                    compangName = JSONObject.parseObject(response).getJSONObject("result").getString("shot_name");
                    searchedId = params.get("id");
                    if(StringUtils.notBlank(compangName)) {
                        // Position 1 is the second button label, and only that button calls
                        // commit. The first button or cancelling the dialog just closes it.
                        showAlertDialog("是否加入"+compangName, "", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                            @Override
                            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                                dialog.dismiss();
                                if (position == 1) {
                                    commit();
                                }
                            }
                            @Override
                            public void onCancelDialog(Dialog dialog, Object tag) {
                                dialog.dismiss();
                            }
                        }, true, true, null);
                    }
                } else {
                    ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Shows the wait dialog and posts the join request. companyid is read from the field at the
     * moment of the call, not from searchedId, and reason and invitecode are sent as empty
     * strings.
     */
    private void commit() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("userid", userId);
        params.put("companyid", et.getText().toString().trim());
        params.put("reason", "");
        params.put("invitecode", "");
        OkHttpUtils.post().params(params).url("http://service.example/apis/common/join-team").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, e.getMessage(), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                showLog(response);
                dismissDialog();
                String code = JSONObject.parseObject(response).getString("code");
                String msg = JSONObject.parseObject(response).getString("message");
                if (code.equals("200")) {
                    // The name passed on is whatever the last search cached in compangName.
                    Intent intent = new Intent(context, WaitCheckActivity.class);
                    intent.putExtra("compName", compangName);
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                    // Posts the plain string "joinsucess" on the default EventBus, so subscribers
                    // taking a String receive it. finish then closes this screen behind the newly
                    // started one.
                    EventBus.getDefault().post("joinsucess");
                    finish();
                } else {
                    ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick({R.id.ll_back, R.id.rl_scan, R.id.ll_search, R.id.bt_submit})
    public void onClick(View view) {
        // Each bound click view is told apart by its id. The scan row is bound to this method but
        // has no case here, so its clicks do nothing.
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_search: //搜索公司
                // Searching needs a non-blank ID. A blank one toasts and returns before the wait
                // dialog appears.
                if(StringUtils.isBlank(et.getText().toString().trim())){
                    ToastUtil.showToast(context,"公司ID不能为空",Toast.LENGTH_SHORT);
                    return;
                }
                // Whichever callback of getSerchCompany fires will dismiss this wait dialog.
                showWaitDialog("", false, null);
                getSerchCompany();
                break;
            case R.id.bt_submit:
                if(StringUtils.notBlank(et.getText().toString().trim())){
                    // With no name cached from an earlier search of this same ID, this searches
                    // first and shows the confirm dialog from the result.
                    if(StringUtils.isBlank(compangName) || !et.getText().toString().trim().equals(searchedId)){
                        // No wait dialog is shown before this search, though its callbacks still
                        // call dismissDialog.
                        SerchCompany();
                    }else{
                        // Example: a search for 1001 caches name X and searchedId 1001. If the
                        // field still reads 1001 after trimming, this dialog opens at once;
                        // editing it to 1002 sends the click through SerchCompany instead.
                        showAlertDialog("是否加入"+compangName, "", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                            @Override
                            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                                dialog.dismiss();
                                if (position == 1) {
                                    commit();
                                }
                            }

                            @Override
                            public void onCancelDialog(Dialog dialog, Object tag) {
                                dialog.dismiss();
                            }
                        }, true, true, null);
                    }
                } else{
                    ToastUtil.showToast(context, "请输入公司ID", Toast.LENGTH_SHORT);
                }
                break;
        }
    }



}
