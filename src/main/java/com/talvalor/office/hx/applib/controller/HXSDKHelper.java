/*
 * Keeps the last constructed helper as the shared instance, plus the chat id set after login;
 * isLogined is true from setHXId until logout clears it.
 */
package com.talvalor.office.hx.applib.controller;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 聊天登录状态：登录成功后记下的聊天账号
 */
public class HXSDKHelper {

    private static HXSDKHelper me;
    private String hxId;

    public HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    public void setHXId(String hxId) {
        this.hxId = hxId;
    }

    public boolean isLogined() {
        return hxId != null;
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        EMChatManager.getInstance().logout();
        hxId = null;
        if (callback != null) {
            // The callback runs synchronously, after the local id is cleared.
            callback.onSuccess();
        }
    }
}
