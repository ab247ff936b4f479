/*
 * Shows a permission-settings menu. onCreate inflates the layout, binds views through the
 * generated binder and sets the title, and onClick then routes each bound row to its screen. Three
 * rows open CompAnnounPermissionActivity with different values of the type extra, one opens
 * FlowSettingActivity, and the back row closes the activity. The order in onCreate matters: the
 * layout must exist before binding, and binding must happen before initView writes to mTvTitle.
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
import com.talvalor.office.base.BaseActivity;

public class AuthorityManagementActivity extends BaseActivity{
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.ll_admin_setting)
    LinearLayout mLlAdminSetting;
    @Bind(R.id.ll_flow_setting)
    LinearLayout mLlFlowSetting;
    @Bind(R.id.ll_attendance_setting)
    LinearLayout mLlAttendanceSetting;
    @Bind(R.id.ll_annuncement_setting)
    LinearLayout mLlAnnunciateSetting;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authority_management);
        // This must follow setContentView, or the required views cannot be found and binding
        // throws.
        ButterKnife.bind(this);
        initView();
    }
    private void initView() {
        mTvTitle.setText("权限设置");
    }

    /**
     * Clicks reach this method through the debouncing listeners attached by the generated binder
     * for exactly these five ids.
     */
    @OnClick({R.id.rl_back, R.id.ll_admin_setting,R.id.ll_flow_setting,R.id.ll_attendance_setting,
                R.id.ll_annuncement_setting})
    public void onClick(View view){
        // A bound id with no case here falls through the switch and does nothing.
        switch (view.getId()){
            case R.id.ll_admin_setting: // 公司管理员
                // Several rows open the same screen, and only this string extra tells them apart,
                // so changing a value changes what that screen receives.
                this.startActivity(new Intent(AuthorityManagementActivity.this,CompAnnounPermissionActivity.class)
                        .putExtra("type","1"));
                break;
            case R.id.ll_flow_setting: // 流程设置
                this.startActivity(new Intent(AuthorityManagementActivity.this,FlowSettingActivity.class));
                break;
            case R.id.ll_attendance_setting: // 考勤设置
                this.startActivity(new Intent(AuthorityManagementActivity.this,CompAnnounPermissionActivity.class)
                            .putExtra("type","5"));
                break;
            case R.id.ll_annuncement_setting: // 公告设置
                this.startActivity(new Intent(AuthorityManagementActivity.this,CompAnnounPermissionActivity.class)
                            .putExtra("type","7"));
                break;
            case R.id.rl_back:
                this.finish();
                break;
        }
    }
}
