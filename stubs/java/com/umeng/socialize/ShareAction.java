/*
 * Stand-in for the Umeng share / sign-in SDK (com.umeng.socialize): sharing a text. There is no
 * QQ, WeChat or Weibo here: a share fails unless a test has given an account for the platform
 * (UMShareAPI.setAccount); the text shared last is kept for the test to read.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private static String shared;
    private SHARE_MEDIA platform;
    private String text;
    private UMShareListener listener;

    /**
     * The activity is ignored here, while the real ShareAction uses it to open the platform's app.
     */
    public ShareAction(Activity activity) {
    }

    /** For tests only: "PLATFORM: text" of the last share that went through, or null. */
    public static String lastShared() {
        return shared;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        listener.onStart(platform);
        if (!UMShareAPI.hasAccount(platform)) {
            listener.onError(platform, new IllegalStateException("no " + platform + " account"));
        } else {
            shared = platform + ": " + text;
            listener.onResult(platform);
        }
    }
}
