/*
 * Lets the user change the amount of one existing sales target. The target id comes in through the
 * launching intent and the amount is typed into etAmount; pressing done sends both, with the
 * company id, in a GET request. On a 200 code the screen closes and posts the "saleset" event, the
 * same one the target-setting screen posts after saving; any other code only shows the server's
 * message.
 */
package com.talvalor.office.activity.work.sell.sale;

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
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class UpdateSaleActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_amount)
    EditText etAmount;
    private SharedPutils sp;
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_updatesale);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("修改销售目标金额");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        // Null when the launching intent carries no "id" extra; the value is sent unchanged as
        // target_id.
        id = getIntent().getStringExtra("id");
    }


    //修改销售目标金额
    private void updateSale() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        // The amount is trimmed but not parsed here; onClick has already rejected blank input, so
        // this method is only reached with non-blank text.
        params.put("target_money", etAmount.getText().toString().trim());
        params.put("company_id", sp.getCompany_id());
        params.put("target_id", id);
        OkHttpUtils.get()
                .url("http://app.sales.example/apis/crm/sale-target/modify-target")
                .params(params)
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, UpdateSaleActivity.this.getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissing before parsing keeps the wait dialog from staying up when the
                        // response cannot be parsed.
                        dismissDialog();
                        try {
                            // A missing code field yields null, and the equals call then throws
                            // into the catch below, which shows the server-error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                // finish only schedules the close, so the event below is still
                                // posted from this callback.
                                finish();
                                EventBus.getDefault().post("saleset");
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, UpdateSaleActivity.this.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // The blank check uses the trimmed text, so input made only of spaces counts as
                // empty and no request is sent.
                if (StringUtils.isBlank(etAmount.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入目标金额", Toast.LENGTH_SHORT);
                } else {
                    updateSale();
                }
                break;
        }
    }
}
