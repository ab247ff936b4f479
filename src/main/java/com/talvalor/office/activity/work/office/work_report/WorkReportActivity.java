/*
 * Hosts one WorkReportSubmitFragment in fl_content and decides from the launching intent which
 * reports it shows. A "user_id" extra is forwarded to the fragment as an argument and the write
 * button stays hidden. Without one, the button opens CreatWorkReportActivity.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.fragment.WorkReportSubmitFragment;

/**
 * 工作汇报 of a staff member who leads no one: the list of his own reports (WorkReportSubmitFragment)
 * and a button to write one. Started with a user_id, it lists that colleague's reports instead.
 */
public class WorkReportActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_workreport);
        ((TextView) findViewById(R.id.tv_title)).setText("工作汇报");
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WorkReportSubmitFragment reports = new WorkReportSubmitFragment();
        // The "user_id" extra chooses the mode: present means a colleague's reports, absent means
        // the user's own.
        String userId = getIntent().getStringExtra("user_id");
        if (userId != null) {
            Bundle args = new Bundle();
            args.putString("user_id", userId);
            reports.setArguments(args);
        } else {
            findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_right)).setText("写汇报");
            findViewById(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, CreatWorkReportActivity.class));
                }
            });
        }
        // After recreation the fragment manager restores the fragment it already holds, so adding
        // again would stack a second copy. In that case the new instance made above goes unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, reports).commit();
        }
    }
}
