/*
 * Shows the seven day names as a multiple-choice list, ticks them from the incoming "week" array,
 * and when the right-hand button is pressed sends back a new seven-entry array of 1s and 0s read
 * from the list's checked state. The back button finishes without setting a result, so the caller
 * receives a cancel.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

/**
 * 上班周期: ticks the work days of the week. Takes "week" (int[7], Monday first, 1 = work day) and
 * returns the ticked days the same way as "work".
 */
public class WorkCycleActivity extends BaseActivity {
    /**
     * Order matters: index 0 is Monday and index 6 is Sunday, matching both the incoming and the
     * returned arrays.
     */
    private static final int[] DAYS = {R.string.work_monday, R.string.work_tuesday, R.string.work_wednesday,
            R.string.work_thurday, R.string.work_friday, R.string.work_saturday, R.string.work_sunday};
    private ListView mLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_userange);
        ((TextView) findViewById(R.id.tv_title)).setText("上班周期");
        ((TextView) findViewById(R.id.tv_right)).setText("完成");
        findViewById(R.id.rl_right).setVisibility(View.VISIBLE);
        String[] names = new String[DAYS.length];
        for (int i = 0; i < DAYS.length; i++) {
            names[i] = getString(DAYS[i]);
        }
        mLv = (ListView) findViewById(R.id.lv);
        // Multiple choice mode lets isItemChecked report each row on its own; in single mode only
        // one day could stay ticked.
        mLv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mLv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        int[] week = getIntent().getIntArrayExtra("week");
        // A null extra leaves every day unchecked, and a shorter array only sets the days it
        // covers, e.g. {1,1,0} ticks Monday and Tuesday.
        for (int i = 0; week != null && i < week.length; i++) {
            mLv.setItemChecked(i, week[i] == 1);
        }
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rl_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always seven entries whatever came in, e.g. Monday to Friday ticked gives
                // {1,1,1,1,1,0,0}.
                int[] work = new int[DAYS.length];
                for (int i = 0; i < work.length; i++) {
                    work[i] = mLv.isItemChecked(i) ? 1 : 0;
                }
                setResult(RESULT_OK, new Intent().putExtra("work", work));
                finish();
            }
        });
    }
}
