/*
 * Stand-in for the Umeng share / sign-in SDK (com.umeng.socialize): the platforms.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA
}
