/*
 * Shows one company's details fetched from the server and offers an edit button when the stored
 * admin flag is "1". onCreate binds the views, reads the stored preferences, registers with
 * EventBus and starts the first load. loadComyInfo sends a GET with the stored company id and
 * fills the text views from the "result" object when the response code is "200". When the string
 * "comyinfoSucess" is posted on the bus, getInfo reloads. onDestroy unregisters from the bus.
 */
package com.talvalor.office.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述: 公司信息
 */
public class CompanyInfoActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_company_id)
    TextView tvCompanyId;
    @Bind(R.id.tv_contact)
    TextView tvContact;
    @Bind(R.id.tv_contact_phone)
    TextView tvContactPhone;
    @Bind(R.id.tv_sshy)
    TextView tvSshy;
    @Bind(R.id.tv_gszj)
    TextView tvGszj;
    @Bind(R.id.tv_gsxz)
    TextView tvGsxz;
    @Bind(R.id.tv_ygsl)
    TextView tvYgsl;
    @Bind(R.id.tv_gsdz)
    TextView tvGsdz;
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_companyinfo);
        // Binding must follow setContentView, because the binder looks up each required view in
        // the inflated layout.
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("公司信息");
        if(sp.getIs_admin().equals("1")){
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText("编辑");
        }else{
            rlRight.setVisibility(View.GONE);
        }
        // Registration is paired with the unregister in onDestroy, so reload events are received
        // only while this screen exists.
        EventBus.getDefault().register(this);//注册广播
        loadComyInfo();
    }

    /**
     * 加载公司信息
     */
    private void loadComyInfo() {
        // Both onError and onResponse dismiss the dialog first, so every finished request closes
        // it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("id", sp.getCompany_id());
        // The id sent is the company id from stored preferences, not anything passed in the
        // intent.
        GetBuilder request = (GetBuilder) OkHttpUtils.get().url("http://server.example/apis/company-info/index");
        request.params(params);
        request.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), 0);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                // Any exception inside ends in the server-error toast instead of a crash. Examples
                // are unparsable JSON, or a "200" code with no result object, where jsonObject is
                // null and getString throws.
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // The code is compared as a string. Only "200" fills the views; any other
                    // value, including a missing code, shows the server's message.
                    if ("200".equals(code)) {
                        JSONObject jsonObject = JSONObject.parseObject(response).getJSONObject("result");
                        // When notBlank rejects a value, the view is set to an empty string, so a
                        // reload replaces old text rather than keeping it.
                        tvCompanyName.setText(StringUtils.notBlank(jsonObject.getString("shot_name")) ? jsonObject.getString("shot_name") : "");
                        tvCompanyId.setText(StringUtils.notBlank(jsonObject.getString("id")) ? jsonObject.getString("id") : "");
                        tvContact.setText(StringUtils.notBlank(jsonObject.getString("contacts")) ? jsonObject.getString("contacts") : "");
                        tvContactPhone.setText(StringUtils.notBlank(jsonObject.getString("cell_phone")) ? jsonObject.getString("cell_phone") : "");
                        tvSshy.setText(StringUtils.notBlank(jsonObject.getString("industry")) ? jsonObject.getString("industry") : "");
                        tvGszj.setText(StringUtils.notBlank(jsonObject.getString("fixed_phone")) ? jsonObject.getString("fixed_phone") : "");
                        tvGsdz.setText(StringUtils.notBlank(jsonObject.getString("address")) ? jsonObject.getString("address") : "");
                        // Only type values "1", "2" and "3" map to a label. A blank or other value
                        // leaves tvGsxz unchanged, so after a reload it keeps whatever it showed
                        // before.
                        if (StringUtils.notBlank(jsonObject.getString("type"))) {
                            if ("1".equals(jsonObject.getString("type"))) {
                                tvGsxz.setText("民营");
                            } else if ("2".equals(jsonObject.getString("type"))) {
                                tvGsxz.setText("国企");
                            } else if ("3".equals(jsonObject.getString("type"))) {
                                tvGsxz.setText("合资");
                            }
                        }
                        tvYgsl.setText(StringUtils.notBlank(jsonObject.getString("workforce_name"))?jsonObject.getString("workforce_name"):"");
                    } else {
                        ToastUtil.showToast(context, message, 0);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), 0);
                }
            }
        });
    }

    //接收编辑公司信息成功后的广播重新加载数据
    @Subscribe
    public void getInfo(String falg) {
        // Only the exact text "comyinfoSucess" triggers a reload; any other String posted on the
        // bus is ignored.
        if (falg.equals("comyinfoSucess")) {
            loadComyInfo();
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep referencing the destroyed activity and keep calling
        // getInfo.
        EventBus.getDefault().unregister(this);//反注册 广播
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        // Both containers reach this handler, and the id decides between closing the screen and
        // opening the editor.
        switch (view.getId()) {
            case R.id.rl_back:         //返回
                finish();
                break;

            case R.id.rl_right:        //编辑
                // The editor opens on top of this screen without finishing it. Fresh data arrives
                // later through the bus event handled in getInfo.
                startActivity(new Intent(context, EditComyInfoActivity.class));
                break;
        }
    }
}
