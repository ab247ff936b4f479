/*
 * Shows the app version and a support number, and routes taps on five rows through one onClick
 * switch. Back finishes the activity and the call row opens the dialer with the shown number. The
 * other three rows open HelpDocumentActivity, each with a different type extra.
 */
package com.talvalor.office.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.DeviceUtil;

/**
 * 我的—关于我们
 */
public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.rl_gsjj)
    RelativeLayout rlGsjj;
    @Bind(R.id.rl_ystk)
    RelativeLayout rlYstk;
    @Bind(R.id.rl_dbtk)
    RelativeLayout rlDbtk;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.ll_call)
    LinearLayout llCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_aboutus);
        ButterKnife.bind(this);

        tvTitle.setText("关于我们");
        // Version name from DeviceUtil, shown after a "V " prefix; for example, version name 2.1.0
        // appears as "V 2.1.0".
        tvCode.setText("V " + DeviceUtil.getAppVersionName(context));
    }

    @OnClick({R.id.rl_back, R.id.ll_call, R.id.rl_gsjj, R.id.rl_ystk, R.id.rl_dbtk})
    public void onClick(View view) {
        // Created up front so the three document cases only add an extra and a target class; the
        // call case replaces it with a dial intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_call:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; trim drops spaces around the displayed text.
                Uri uri = Uri.parse("tel:" + tvPhone.getText().toString().trim());
                intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.rl_gsjj:
                // Only the type extra, "2", "3" or "4", differs between the three document rows.
                intent.putExtra("type","2");
                intent.setClass(this,HelpDocumentActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_ystk:
                intent.putExtra("type","3");
                intent.setClass(this,HelpDocumentActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_dbtk:
                intent.putExtra("type","4");
                intent.setClass(this,HelpDocumentActivity.class);
                startActivity(intent);
                break;
        }
    }
}
