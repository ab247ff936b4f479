/*
 * Hosts two notice lists in a ViewPager, switched either by the two tab labels above it or by
 * swiping. Tab clicks move the pager with setCurrentItem, and the pager's page-change callback
 * calls select to restyle the labels, so both paths end in the same highlight. One shared click
 * listener dispatches by view id for the back, add and tab views. The fragment list order must
 * match the labels: index 0 for tv_ts, index 1 for tv_kh.
 */
package com.talvalor.office.activity.work.office.comp_announcement;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司通告: two tabs, the notices I received (admin-notice/to-me-notice) and those I published
 * (my-notice), each a CompAnnounSubmitFragment. Those whom the work tab marked as publishers
 * (is_pubnoticer "1": the notice permission, type 7) get the button that opens
 * CreateCompAnnounActivity.
 */
public class CompAnnouncementActivity extends BaseActivity {
    private TextView mTvTs;
    private TextView mTvKh;
    private ViewPager mVp;
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * These are the ARGB text colours of the selected and unselected tab labels. The selected
     * label also gets the address_sel_shape background.
     */
    private int White = 0xFFFFFFFF;
    private int Black = 0xFF111111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_announ);
        mTvTs = (TextView) findViewById(R.id.tv_ts);
        mTvKh = (TextView) findViewById(R.id.tv_kh);
        mVp = (ViewPager) findViewById(R.id.vp);
        mTvTs.setText("收到的");
        mTvKh.setText("我发布的");
        View right = findViewById(R.id.rl_right);
        findViewById(R.id.iv_right).setBackgroundResource(R.drawable.icon_add);
        // Every other stored value hides the button with GONE, including null, because the
        // comparison calls equals on the literal "1".
        right.setVisibility("1".equals(SharedPutils.getPreferences(context).getis_pubnoticer()) ? View.VISIBLE : View.GONE);
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rl_back:
                        finish();
                        break;
                    case R.id.rl_right:
                        startActivity(new Intent(context, CreateCompAnnounActivity.class));
                        break;
                    case R.id.tv_ts:
                        mVp.setCurrentItem(0);
                        break;
                    case R.id.tv_kh:
                        mVp.setCurrentItem(1);
                        break;
                }
            }
        };
        // rl_right gets the listener even when it is hidden. A GONE view is not shown and cannot
        // be tapped, so only publishers reach CreateCompAnnounActivity.
        for (int id : new int[]{R.id.rl_back, R.id.rl_right, R.id.tv_ts, R.id.tv_kh}) {
            findViewById(id).setOnClickListener(clicks);
        }
        initPager();
    }

    private void initPager() {
        // Only the first fragment gets a "path" argument. The second is created with no arguments
        // at all.
        CompAnnounSubmitFragment received = new CompAnnounSubmitFragment();
        Bundle args = new Bundle();
        args.putString("path", "to-me-notice");
        received.setArguments(args);
        mFragmentList.add(received);
        mFragmentList.add(new CompAnnounSubmitFragment());
        // getItem returns the fragment already built for each position, so pager positions index
        // straight into mFragmentList.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });
        mVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // ViewPager does not call onPageSelected for the page shown first.
        select(0);
    }

    /**
     * Any position other than 0 highlights the second label. Clearing the background with resource
     * 0 removes the highlight shape from the label that lost focus.
     */
    private void select(int position) {
        TextView on = position == 0 ? mTvTs : mTvKh;
        TextView off = position == 0 ? mTvKh : mTvTs;
        on.setTextColor(White);
        on.setBackgroundResource(R.drawable.address_sel_shape);
        off.setTextColor(Black);
        off.setBackgroundResource(0);
    }
}
