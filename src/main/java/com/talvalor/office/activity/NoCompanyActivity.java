/*
 * Screen for a registered user who is not in any company; tapping join passes on the "userId" this
 * screen was started with to JoinCompanyActivity. It listens on EventBus from onCreate to
 * onDestroy and closes itself when "joinsucess" is posted, so it does not remain under the screens
 * that follow.
 */
package com.talvalor.office.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已注册但未加入公司：去加入一个公司
 */
public class NoCompanyActivity extends BaseActivity implements View.OnClickListener {

    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_company);
        EventBus.getDefault().register(this);
        // May be null if the caller sent no extra; it is forwarded unchanged.
        userId = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.tv_title)).setText("加入公司");
        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);
        ((Button) findViewById(R.id.bt_join)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.bt_join:
                Intent intent = new Intent(context, JoinCompanyActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
        }
    }

    //已申请加入，等待审批界面已打开
    @Subscribe
    public void onEvent(String event) {
        // Putting the constant first keeps a null event from throwing; any other string is
        // ignored.
        if ("joinsucess".equals(event)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
