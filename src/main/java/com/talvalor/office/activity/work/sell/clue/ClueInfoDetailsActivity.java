/*
 * Shows one sales lead's details without editing them. onCreate inflates the layout, binds the
 * views and calls initView. initView reads the clueID and isFZR extras, decides whether the edit
 * bar shows, and starts the fetch. getClueDetails sends a GET with the stored user and company ids
 * plus clueID, and its callback fills each text view from the result object. The edit bar opens
 * CreatClueActivity, and the screen finishes itself when the string "editsucceed" is posted on the
 * default EventBus. Registration in initView is paired with unregistration in onDestroy.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClueInfoDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_zw)
    TextView tvZw;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_zj)
    TextView tvZj;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_qq)
    TextView tvQq;
    @Bind(R.id.tv_wx)
    TextView tvWx;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_xs_from)
    TextView tvXsFrom;
    @Bind(R.id.ll_xs_from)
    LinearLayout llXsFrom;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_wz)
    TextView tvWz;
    /**
     * Supplies the user and company ids for the request. It is set in initView before
     * getClueDetails reads it.
     */
    private SharedPutils sp;
    /**
     * Lead id, sent as leads_id and passed to the edit screen. getStringExtra replaces the ""
     * default, and it returns null when the extra is missing.
     */
    private String clueID = "";
    /**
     * Selects the edit bar state. "1" or "2" shows the bar, "3" hides it, and any other value,
     * null included, leaves the layout's own visibility.
     */
    private String isFZR = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_clueinfodetails);
        // Binding has to come before initView, because initView writes to tvTitle, tvRight and
        // rlRight.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // EventBus throws if the same subscriber registers twice, so initView must run only once
        // for each instance.
        EventBus.getDefault().register(this);
        tvTitle.setText("线索详情");
        sp = SharedPutils.getPreferences(context);
        clueID = getIntent().getStringExtra("clueID");
        isFZR = getIntent().getStringExtra("isFZR");
        // For example, isFZR "2" makes the bar visible with its edit label, while a null isFZR
        // matches neither branch.
        if ("1".equals(isFZR) || "2".equals(isFZR)) {
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText("编辑");
        } else if ("3".equals(isFZR)) {
            rlRight.setVisibility(View.GONE);
        }
        // Runs last, so that sp and clueID are set when the request parameters are built.
        getClueDetails();


    }

    /**
     * Receives every String posted on the default bus, not just edit results. Only the exact value
     * "editsucceed" closes the screen, and any other string is ignored.
     */
    @Subscribe
    public void geteditsucess(String falg) {
        if (falg.equals("editsucceed")) {
            finish();
        }
    }

    /**
     * The wait dialog opened here is dismissed on both the error path and the response path.
     */
    private void getClueDetails() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("leads_id", clueID);
        OkHttpUtils.get().url("http://app.example/apis/crm/leads/get-leads-detail").params(params).build().execute(new StringCallback() {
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
                    // The body is parsed again for each value read. If code is missing,
                    // code.equals throws, and a body that is not JSON also throws; the catch below
                    // turns both into the server error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        JSONObject jb = JSONObject.parseObject(response).getJSONObject("result");
                        // Each value falls back to "" when blank, so the view's text is cleared
                        // rather than left as whatever the layout held. The same pattern repeats
                        // for every field below.
                        tvName.setText(StringUtils.notBlank(jb.getString("contacts_name")) ? jb.getString("contacts_name") : "");
                        tvPhone.setText(StringUtils.notBlank(jb.getString("mobile")) ? jb.getString("mobile") : "");
                        tvZj.setText(StringUtils.notBlank(jb.getString("landline_num")) ? jb.getString("landline_num") : "");
                        tvCompanyName.setText(StringUtils.notBlank(jb.getString("name")) ? jb.getString("name") : "");
                        tvCity.setText(StringUtils.notBlank(jb.getString("city")) ? jb.getString("city") : "");
                        tvAddress.setText(StringUtils.notBlank(jb.getString("address")) ? jb.getString("address") : "");
                        tvQq.setText(StringUtils.notBlank(jb.getString("qq")) ? jb.getString("qq") : "");
                        tvWx.setText(StringUtils.notBlank(jb.getString("weixin")) ? jb.getString("weixin") : "");
                        tvEmail.setText(StringUtils.notBlank(jb.getString("email")) ? jb.getString("email") : "");
                        tvXsFrom.setText(StringUtils.notBlank(jb.getString("orign")) ? jb.getString("orign") : "");
                        tvWz.setText(StringUtils.notBlank(jb.getString("website")) ? jb.getString("website") : "");
                        tvDesc.setText(StringUtils.notBlank(jb.getString("description")) ? jb.getString("description") : "");
                        tvZw.setText(StringUtils.notBlank(jb.getString("position")) ? jb.getString("position") : "");
                        // A sex of "1" shows 女 and "2" shows 男. Any other value, or none at all,
                        // leaves tvSex unchanged.
                        if ("1".equals(jb.getString("sex"))) {
                            tvSex.setText("女");
                        } else if ("2".equals(jb.getString("sex"))) {
                            tvSex.setText("男");
                        }
                    } else {
                        // For a code other than 200, the server's message is shown and every view
                        // keeps its layout text.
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
     * Both bars reach this method through the binder's listeners, and the view id picks the
     * branch.
     */
    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Passes only clueID to the edit screen. It is null if this screen was opened
                // without that extra.
                Intent intent = new Intent(context, CreatClueActivity.class);
                intent.putExtra("clueID", clueID);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Unregisters, so the bus no longer delivers posts to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
