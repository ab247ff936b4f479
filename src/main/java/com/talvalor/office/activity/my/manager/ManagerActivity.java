/*
 * Admin menu: sets the title, then sends each of four rows to its own settings screen, and the
 * back row finishes. Clicks reach the single onClick through the view binder, which attaches one
 * listener per listed id.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.certification.EnterpriseAttestationActivity;
import com.talvalor.office.activity.my.manager.organization.OrganizationFrameworkActivity;
import com.talvalor.office.base.BaseActivity;

/**
 * 管理员专区
 */
public class ManagerActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_qyzz)
    LinearLayout llQyzz;
    @Bind(R.id.ll_zzjg)
    LinearLayout llZzjg;
    @Bind(R.id.ll_kqsz)
    LinearLayout llKqsz;
    @Bind(R.id.ll_qxsz)
    LinearLayout llQxsz;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_manager);
        ButterKnife.bind(this);
        // The title is set in code, so the layout's tv_title text is replaced on every creation.
        tvTitle.setText("管理员专区");
    }


    /**
     * Every id listed here has a case below; an id added here without a case falls to default and
     * does nothing.
     */
    @OnClick({R.id.rl_back, R.id.ll_qyzz, R.id.ll_zzjg, R.id.ll_kqsz, R.id.ll_qxsz})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_qyzz:
                // Screens are started without waiting for a result, so this menu keeps no state to
                // refresh on return.
                startActivity(new Intent(context, EnterpriseAttestationActivity.class));
                break;
            case R.id.ll_zzjg:
                startActivity(new Intent(context, OrganizationFrameworkActivity.class));
                break;
            case R.id.ll_kqsz:
                startActivity(new Intent(context, AttendanceSettingActivity.class));
                break;
            case R.id.ll_qxsz:
                startActivity(new Intent(context, AuthorityManagementActivity.class));
                break;
            default:
                break;
        }
    }
}
