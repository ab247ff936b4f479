/*
 * Stand-in for the Umeng share / sign-in SDK (com.umeng.socialize). There is no QQ, WeChat or
 * Weibo sign-in here: authorisation fails unless a test has given an account for the platform.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static final int ACTION_AUTH = 0;
    private static final UMShareAPI instance = new UMShareAPI();
    private static final Map<SHARE_MEDIA, Map<String, String>> accounts = new HashMap<>();

    public static UMShareAPI get(Activity activity) {
        return instance;
    }

    /**
     * For tests only: the data ("uid", "unionid", ...) that authorising on the platform answers;
     * null takes the account away.
     */
    public static void setAccount(SHARE_MEDIA platform, Map<String, String> data) {
        accounts.put(platform, data);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> data = accounts.get(platform);
        if (data == null) {
            listener.onError(platform, ACTION_AUTH, new IllegalStateException("no " + platform + " account"));
        } else {
            listener.onComplete(platform, ACTION_AUTH, new HashMap<>(data));
        }
    }

    /**
     * Empty: doOauthVerify already answers synchronously, so there is no platform result to hand
     * back, unlike the real SDK, which completes sign-in through this call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Whether a test has given an account for the platform (a share needs one). */
    static boolean hasAccount(SHARE_MEDIA platform) {
        return accounts.get(platform) != null;
    }
}
