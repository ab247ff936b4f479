/*
 * Shows the user's invite code, which is the stored user id, with a QR image fetched from QR_URL
 * followed by that code. Each of the three buttons is wired by share to post the same text,
 * INVITE_MESSAGE then INVITE_URL plus the code, to its own platform. A toast reports whether the
 * share succeeded or failed.
 */
package com.talvalor.office.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 推荐好友：我的邀请码与二维码（user/code?id=），分享邀请链接
 */
public class RecommendFriendActivity extends BaseActivity {

    private static final String QR_URL = "http://app.example/apis/user/code?id=";
    private static final String INVITE_MESSAGE = "我邀请你，下载APP 源点,www.invite.example";
    private static final String INVITE_URL = "http://app.example/yuan-dian/gd?invitecode=";
    private String inviteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_recommend);
        ((TextView) findViewById(R.id.tv_title)).setText("推荐好友");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The user id serves as the invite code, so the displayed code, the QR request and the
        // share link all carry the same value.
        inviteCode = SharedPutils.getPreferences(context).getUserID();
        ((TextView) findViewById(R.id.tv_code)).setText("我的邀请码：" + inviteCode);
        // No placeholder or error image is set, so iv_qr keeps whatever the layout shows until the
        // image arrives.
        Picasso.with(context).load(QR_URL + inviteCode).into((ImageView) findViewById(R.id.iv_qr));
        share(R.id.tv_wx, SHARE_MEDIA.WEIXIN);
        share(R.id.tv_qq, SHARE_MEDIA.QQ);
        share(R.id.tv_wb, SHARE_MEDIA.SINA);
    }

    /** The view shares the invite link to the platform. */
    private void share(int id, final SHARE_MEDIA platform) {
        // Called once per button from onCreate. The platform parameter is final so the click
        // listener can capture it.
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity hosts the share. The callback only reports the outcome, and onStart
                // does nothing.
                new ShareAction(RecommendFriendActivity.this).setPlatform(platform)
                        .withText(INVITE_MESSAGE + " " + INVITE_URL + inviteCode)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA media) {
                                ToastUtil.showToast(context, "分享成功", 0);
                            }

                            @Override
                            public void onError(SHARE_MEDIA media, Throwable t) {
                                ToastUtil.showToast(context, "分享失败", 0);
                            }
                        }).share();
            }
        });
    }
}
