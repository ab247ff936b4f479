/*
 * Shows a notice screen with a fixed title. Leaving it through either the back bar or the back key
 * finishes it and posts "set" on the default EventBus, which makes registered subscribers such as
 * the contact details screen reload.
 */
package com.talvalor.office.activity.contact;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class RemoveSuccessActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_success);
        ButterKnife.bind(this);
        tvTitle.setText("温馨提示");
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
        EventBus.getDefault().post("set");
    }

    /**
     * The default back handling is replaced, so the back key also posts "set".
     */
    @Override
    public void onBackPressed() {
        finish();
        EventBus.getDefault().post("set");
    }
}
