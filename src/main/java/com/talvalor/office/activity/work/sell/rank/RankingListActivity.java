/*
 * Shows a two-page pager of company and department ranking fragments under two tab labels. The
 * labels' look is kept in step with the page whether the user swipes, handled by the page
 * listener, or taps a label, handled by onClick. onCreate must set the layout and bind views
 * before initfragment, because initfragment touches tvQgs and vp.
 */
package com.talvalor.office.activity.work.sell.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_qgs)
    TextView tvQgs;
    @Bind(R.id.tv_bbm)
    TextView tvBbm;
    @Bind(R.id.vp)
    ViewPager vp;
    /**
     * Opaque ARGB text colours for the selected and the unselected tab label.
     */
    private int White = 0xffffffff;
    private int Black = 0xff111111;
    private FragmentPagerAdapter madapter;
    /**
     * The adapter reads pages from this list, so list order fixes pager position: 0 is the company
     * fragment and 1 the department fragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_rankinglist);
        ButterKnife.bind(this);
        initfragment();
    }



    private void initfragment() {
        // Page 0 is shown first, so its label gets the selected background here rather than
        // waiting for a page-change callback.
        tvQgs.setBackgroundResource(R.drawable.address_sel_shape);
        CompanyRankFragment fg1 = new CompanyRankFragment();
        DepartmentRankFragment fg2 = new DepartmentRankFragment();
        fragments.add(fg1);
        fragments.add(fg2);
        madapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The count is the list size, so 0 and 1 are the only positions the pager asks
                // for.
                return fragments.size();
            }
        };
        vp.setAdapter(madapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The selected label gets white text on the address_sel_shape drawable; the other
                // gets dark text and background resource 0, which removes its drawable.
                switch (position) {
                    case 0:
                        tvQgs.setTextColor(White);
                        tvQgs.setBackgroundResource(R.drawable.address_sel_shape);
                        tvBbm.setTextColor(Black);
                        tvBbm.setBackgroundResource(0);

                        break;
                    case 1:
                        tvBbm.setTextColor(White);
                        tvBbm.setBackgroundResource(R.drawable.address_sel_shape);
                        tvQgs.setTextColor(Black);
                        tvQgs.setBackgroundResource(0);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.tv_qgs, R.id.tv_bbm})
    public void onClick(View view) {
        // Tapping a label moves the pager and applies the same styling as onPageSelected, so a
        // swipe and a tap leave the labels looking the same.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_qgs:
            case 0:
                vp.setCurrentItem(0);
                tvQgs.setTextColor(White);
                tvQgs.setBackgroundResource(R.drawable.address_sel_shape);
                tvBbm.setTextColor(Black);
                tvBbm.setBackgroundResource(0);
                break;
            case R.id.tv_bbm:
            case 1:
                vp.setCurrentItem(1);
                tvBbm.setTextColor(White);
                tvBbm.setBackgroundResource(R.drawable.address_sel_shape);
                tvQgs.setTextColor(Black);
                tvQgs.setBackgroundResource(0);
                break;
        }
    }
}
