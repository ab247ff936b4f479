/*
 * Shows a choice screen titled for a binding flow. One row opens BindActivity, the other opens
 * RegisterActivity01, and the back row finishes. The oauth_type extra received at start is
 * forwarded unchanged to whichever activity is opened.
 */
package com.talvalor.office.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

public class OtherLoginActivity extends BaseActivity {
    @Bind(R.id.rl_bd)
    RelativeLayout rlBd;
    @Bind(R.id.rl_zc)
    RelativeLayout rlZc;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Starts as an empty string but is replaced in onCreate by the intent extra, which is null
     * when that extra is absent.
     */
    private String oauth_type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherlogin);
        ButterKnife.bind(this);
        tvTitle.setText("绑定流程");
        oauth_type = getIntent().getStringExtra("oauth_type");
    }

    @OnClick({R.id.rl_bd, R.id.rl_zc, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Neither branch finishes this activity, so returning from the next screen lands here
            // again.
            case R.id.rl_bd:
                Intent intentd = new Intent(OtherLoginActivity.this,BindActivity.class);
                intentd.putExtra("oauth_type",oauth_type);
                startActivity(intentd);
                break;
            case R.id.rl_zc:
                Intent intentz = new Intent(OtherLoginActivity.this,RegisterActivity01.class);
                intentz.putExtra("oauth_type",oauth_type);
                startActivity(intentz);
                break;
        }
    }
}
