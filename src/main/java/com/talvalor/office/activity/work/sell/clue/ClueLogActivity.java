/*
 * Shows the operation log for a lead, a customer, or both. onCreate reads the clueID and
 * custorm_id extras and calls loadClueLog, loadClentLog or both, depending on which ids are
 * non-blank. Each method sends a GET with the stored company and user ids and parses the reply
 * with Gson into ClueLogEntity. A 200 code puts a new ClueLogAdapter on lv and shows or hides
 * llEmpty by list size; any other code toasts the server's message. When both ids are given, both
 * requests run, and the adapter from the reply that arrives last stays on lv.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ClueLogAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ClueLogEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ClueLogActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Lead id from the intent; getStringExtra makes it null when the extra is absent.
     */
    private String clueID = "";
    /**
     * Customer id from the intent. It is read the same way as clueID and sent under the same key
     * name.
     */
    private String custorm_id = "";
    private ClueLogAdapter adapter;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_cluelog);
        ButterKnife.bind(this);
        tvTitle.setText("操作日志");
        sp = SharedPutils.getPreferences(context);
        clueID = getIntent().getStringExtra("clueID");
        custorm_id = getIntent().getStringExtra("custorm_id");
        // The two checks do not depend on each other. With both ids blank, no request is sent, lv
        // stays without an adapter, and llEmpty keeps its layout visibility.
        if (StringUtils.notBlank(clueID)) {
            loadClueLog();
        }
        if (StringUtils.notBlank(custorm_id)) {
            loadClentLog();
        }
    }

    /**
     * Same as loadClentLog except for the id parameter and the endpoint. Both methods write to the
     * same lv and llEmpty.
     */
    public void loadClueLog() {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        params.put("user_id", sp.getUserID());
        params.put("leads_id", clueID);
        OkHttpUtils.get().url("http://app.example/apis/crm/leads/lead-use-log").params(params).build().execute(new StringCallback() {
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
                    // Only JsonSyntaxException is caught, so a malformed body leads to the server
                    // error toast.
                    ClueLogEntity clueLogEntity = new Gson().fromJson(response, ClueLogEntity.class);
                    if (clueLogEntity.getCode() == 200) {
                        List<ClueLogEntity.ResultBean> list = clueLogEntity.getResult();
                        // For example, a result with 0 entries makes llEmpty visible, and one with
                        // 3 entries hides it. The adapter is set in either case.
                        if (list.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        // A new adapter replaces any earlier one on lv rather than adding to it.
                        adapter = new ClueLogAdapter(context, list);
                        lv.setAdapter(adapter);
                    } else {
                        ToastUtil.showToast(context, clueLogEntity.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public void loadClentLog() {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        params.put("user_id", sp.getUserID());
        // The key is spelled custorm_id, the same as the name of the intent extra.
        params.put("custorm_id", custorm_id);
        OkHttpUtils.get().url("http://app.example/apis/crm/customer/custorm-use-log").params(params).build().execute(new StringCallback() {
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
                    // Parsed into the same ClueLogEntity as the lead log, so both endpoints must
                    // return the same shape of code, message and result.
                    ClueLogEntity clueLogEntity = new Gson().fromJson(response, ClueLogEntity.class);
                    if (clueLogEntity.getCode() == 200) {
                        List<ClueLogEntity.ResultBean> list = clueLogEntity.getResult();
                        if (list.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                        }
                        adapter = new ClueLogAdapter(context, list);
                        lv.setAdapter(adapter);
                    } else {
                        ToastUtil.showToast(context, clueLogEntity.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Only rl_back is bound to this handler. finish closes the screen, and any request still
     * running is not cancelled here.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
