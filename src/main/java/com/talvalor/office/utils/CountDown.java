/*
 * Drives a resend countdown on a TextView. Each tick keeps the view unclickable and shows the
 * whole seconds left, and onFinish makes it clickable again with retry text; start() begins the
 * count.
 */
package com.talvalor.office.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时
 */
public class CountDown extends CountDownTimer {

    private final TextView view;

    public CountDown(TextView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        view.setClickable(false);
        // Integer division drops the fraction, so 59 800 ms left shows 59.
        view.setText(millisUntilFinished / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        view.setClickable(true);
        view.setText("重新获取");
    }
}
