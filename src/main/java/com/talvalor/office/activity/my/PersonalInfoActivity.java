/*
 * Shows the signed-in user's profile, fetched from user/view with the user and company ids stored
 * in SharedPutils. The reply fills the avatar, loaded by Picasso with a circle transform and a
 * default image, and the text fields through show. The edit button opens EditPerInfoActivity. An
 * EventBus String subscription, kept from onCreate to onDestroy, reloads the profile when
 * "infoSucess" is posted, so saved edits appear here.
 */
package com.talvalor.office.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的—个人资料：查看，编辑进入 EditPerInfoActivity
 */
public class PersonalInfoActivity extends BaseActivity {

    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_personalinfo);
        sp = SharedPutils.getPreferences(context);
        ((TextView) findViewById(R.id.tv_title)).setText("个人资料");
        findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_right)).setText("编辑");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, EditPerInfoActivity.class));
            }
        });
        EventBus.getDefault().register(this);
        loadPersonInfo();
    }

    private void loadPersonInfo() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.example/apis/user/view").params(params).build().execute(new StringCallback() {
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
                    JSONObject json = JSONObject.parseObject(response);
                    if ("200".equals(json.getString("code"))) {
                        JSONObject result = json.getJSONObject("result");
                        // head_pic is appended to the server root as a relative path. While the
                        // image loads, and if it fails, img_circle_def is shown.
                        Picasso.with(context).load("http://app.example/" + result.getString("head_pic"))
                                .placeholder(R.drawable.img_circle_def).error(R.drawable.img_circle_def)
                                .transform(new CircleTransform()).into((ImageView) findViewById(R.id.iv_avatar));
                        show(R.id.tv_name, result.getString("name"));
                        // Sex codes: "1" shows 男, "2" shows 女, and anything else, including a
                        // missing value, shows nothing.
                        show(R.id.tv_sex, "1".equals(result.getString("sex")) ? "男"
                                : "2".equals(result.getString("sex")) ? "女" : "");
                        show(R.id.tv_birthday, result.getString("birthday"));
                        show(R.id.tv_phone, result.getString("mobile"));
                        show(R.id.tv_company, result.getString("companyname"));
                        show(R.id.tv_depart, result.getString("department_name"));
                        show(R.id.tv_job, result.getString("job"));
                        show(R.id.tv_qq, result.getString("qq"));
                        show(R.id.tv_wx, result.getString("wechat"));
                        show(R.id.tv_email, result.getString("email"));
                    } else {
                        // A non-200 code shows the server's message and leaves every field as it
                        // was.
                        ToastUtil.showToast(context, json.getString("message"), 0);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), 0);
                }
            }
        });
    }

    /**
     * Missing values become empty text, so on a reload a field the server no longer sends is
     * cleared.
     */
    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(text == null ? "" : text);
    }

    //个人信息修改后刷新
    @Subscribe
    public void getInfo(String falg) {
        // Only this flag triggers a reload; every other String on the bus is ignored.
        if (falg.equals("infoSucess")) {
            loadPersonInfo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
