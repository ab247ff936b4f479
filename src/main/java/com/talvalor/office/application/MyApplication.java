/*
 * Keeps the process-wide Application instance in a static field set in onCreate. It also holds one
 * DemoHXSDKHelper, through which the chat account is recorded.
 */
package com.talvalor.office.application;

import android.app.Application;

import com.talvalor.office.hx.applib.controller.DemoHXSDKHelper;

public class MyApplication extends Application {

    private static MyApplication instance;
    private DemoHXSDKHelper hxSDKHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        hxSDKHelper = new DemoHXSDKHelper();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 登录聊天服务器成功后记下聊天账号（手机号）
     */
    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }
}
