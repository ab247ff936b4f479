/*
 * Lets the user pick an approval flow and hands the choice back to the calling screen. onCreate
 * binds the views and reads the type from the launching intent. It then shows a wait dialog and
 * starts a POST request carrying that type with the user and company ids from shared preferences.
 * The callback closes the dialog, parses the JSON with Gson, and fills the list or shows the empty
 * state. A tapped row returns its node id and name as the activity result.
 */
package com.talvalor.office.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ApprovalProcessAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalProcessEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ApprovalProcessActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_warning)
    TextView tvWarning;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Rows from the last successful response; the item click listener indexes into this list by
     * list position, so it must stay in the same order as the adapter's data.
     */
    private List<ApprovalProcessEntity.ResultBean> mdatas;
    private SharedPutils sp;
    /**
     * Copied from the intent extra named type and sent unchanged as the request's type parameter.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approvalprocess);
        ButterKnife.bind(this);
        tvTitle.setText("选择审批流程");
        sp=SharedPutils.getPreferences(context);
        type = this.getIntent().getStringExtra("type");
        // The wait dialog opened here is closed in both onError and onResponse.
        showWaitDialog("", false, null);
        loadapproval();
    }

    public void loadapproval() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("type", type);

        // Asynchronous POST with form parameters; the outcome is handled only in the callback
        // methods below.
        OkHttpUtils.post()
                .url("http://api.workhub.example/apis/examination-node/choice-node-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before parsing so that the dialog closes even when the body
                        // cannot be parsed.
                        dismissDialog();
                        showLog(response);
                        // Any exception during parsing or view updates lands in the catch and
                        // shows the server-error toast instead of crashing. This includes a null
                        // result list reaching size().
                        try {
                            ApprovalProcessEntity approvalProcessEntity = new Gson().fromJson(response, ApprovalProcessEntity.class);
                            int code = approvalProcessEntity.getCode();
                            String message = approvalProcessEntity.getMessage();
                            // Only code 200 counts as success; any other code shows the server's
                            // message and leaves the list unchanged.
                            if (code == 200) {
                                mdatas = approvalProcessEntity.getResult();
                                // An empty result hides the list and shows the empty layout with
                                // its warning text; a non-empty one does the reverse. The adapter
                                // and click listener are set in both cases.
                                if(mdatas.size() == 0)
                                {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.GONE);
                                    tvWarning.setText("暂无审批流程，请联系管理员前往“权限设置->审批流程设置”中设置");
                                }
                                else {
                                    llEmpty.setVisibility(View.GONE);
                                    lv.setVisibility(View.VISIBLE);
                                    tvWarning.setText("请选择对应的审批流程");
                                }
                                lv.setAdapter(new ApprovalProcessAdapter(context, mdatas));
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Returns the chosen row's node_name_id and node_name
                                        // under RESULT_OK and closes, so an activity that started
                                        // this one for a result receives them.
                                        Intent resultintent = new Intent();
                                        resultintent.putExtra("node_name_id", mdatas.get(position).getNode_name_id());
                                        resultintent.putExtra("node_name", mdatas.get(position).getNode_name());
                                        setResult(RESULT_OK, resultintent);
                                        finish();
                                    }
                                });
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

    @OnClick({R.id.rl_back})
    public void onClick() {
        finish();
    }
}
