/*
 * Settings screen whose only action is logout. Tapping logout asks for confirmation, and only the
 * second button calls logout. logout informs the server through user/logout, and only on a 200
 * code does it clear local state: stored preferences, the open activities, the DemoHXSDKHelper
 * session and the push alias and tags. On a network or parse error the user stays signed in and
 * sees a toast.
 */
package com.talvalor.office.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.LoginActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.hx.applib.controller.DemoHXSDKHelper;
import com.talvalor.office.utils.ActivityStack;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的—设置：退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_setting);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog("", "确定退出登录吗？", new String[]{"取消", "确定"},
                        new DialogMaker.DialogCallBack() {
                            @Override
                            public void onCancelDialog(Dialog dialog, Object tag) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                                dialog.dismiss();
                                // Position 0 is the cancel button and only closes the dialog.
                                if (position == 1) {
                                    logout();
                                }
                            }
                        }, true, true, null);
            }
        });
    }

    /**
     * 退出登录
     */
    private void logout() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        // The user id is read here, before clearData wipes it on success.
        params.put("user_id", SharedPutils.getPreferences(context).getUserID());
        OkHttpUtils.get().url("http://app.example/apis/user/logout").params(params).build().execute(new StringCallback() {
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
                        //清理本地登录用户的数据
                        SharedPutils.getPreferences(context).clearData();
                        // LoginActivity is started before the stack is finished, so there is a
                        // screen to land on once the open activities close.
                        startActivity(new Intent(context, LoginActivity.class));
                        ActivityStack.getInstance().finishAllActivity();
                        DemoHXSDKHelper.getInstance().logout(false, null);
                        // The push alias is set to empty and the tags to an empty set, so this
                        // device drops the signed-out user's push targeting.
                        JPushInterface.setAlias(context, "", null);
                        JPushInterface.setTags(context, new HashSet<String>(), null);
                    } else {
                        ToastUtil.showToast(context, json.getString("message"), 0);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), 0);
                }
            }
        });
    }
}
