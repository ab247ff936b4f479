/*
 * Shows attendance sign records in a ViewPager, choosing the pages from the stored leader flag.
 * onCreate inflates the layout, binds the views, reads the flag and then builds the pages in
 * initView. A flag of "0" gives a single personal list under a plain title; any other value gives
 * a personal page and a department page under a two-label selector. The labels and the pager are
 * kept in step from both sides: tapping a label moves the pager, and a page change restyles the
 * labels.
 */
package com.talvalor.office.activity.sign;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;

import java.util.ArrayList;
import java.util.List;

public class SignRecordActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_ts)
    TextView mTvTs;
    @Bind(R.id.tv_kh)
    TextView mTvKh;
    @Bind(R.id.ll_select_title)
    LinearLayout mLlSelectTitle;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.vp)
    ViewPager mVp;
    /**
     * Leader flag read from shared preferences; only the exact string "0" selects the single-page
     * layout, so null or any other value shows both pages.
     */
    private String mIs_leader;
    private FragmentPagerAdapter madapter;
    /**
     * Opaque ARGB colors: white text marks the selected label, and the near-black 0xFF111111 marks
     * the unselected one.
     */
    private int White=0xFFFFFFFF;
    private int Black=0xFF111111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_announ);
        ButterKnife.bind(this);
        mIs_leader = SharedPutils.getPreferences(context).getIs_leader();
        initView();
    }

    /**
     * Pages in ViewPager order: index 0 is always the personal list, and index 1 is the department
     * list when present. The adapter reads this list directly.
     */
    private List<Fragment> mFragmentList =new ArrayList<>();
    private void initView() {
        // Cleared first so that a repeated call does not append duplicate pages.
        mFragmentList.clear();
        DeptSignListFragment deptSignListFragment =new DeptSignListFragment();
        MySignListFragment mySignListFragment =new MySignListFragment();
        mRlRight.setVisibility(View.GONE);
        if ("0".equals(mIs_leader)){
            mLlSelectTitle.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText("考勤记录");
            mFragmentList.add(mySignListFragment);
        } else{
            mLlSelectTitle.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
            mFragmentList.add(mySignListFragment);
            mFragmentList.add(deptSignListFragment);

            // Initial selector styling matches page 0, the page the pager starts on.
            mTvTs.setTextColor(White);
            mTvTs.setText("我的");
            mTvKh.setText("部门");
            mTvTs.setBackgroundResource(R.drawable.address_sel_shape);
            mTvKh.setTextColor(Black);
        }

        // getItem returns the fragment instances held in mFragmentList, and getCount follows its
        // size, so the pager has one or two pages.
        madapter =new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return  mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        };

        mVp.setAdapter(madapter);

        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights the first label and clears the second label's background;
                // position 1 does the reverse. Any other position leaves the labels as they are.
                switch (position){
                    case 0:
                        mTvTs.setTextColor(White);
                        mTvTs.setBackgroundResource(R.drawable.address_sel_shape);
                        mTvKh.setTextColor(Black);
                        mTvKh.setBackgroundResource(0);
                        break;
                    case 1:
                        mTvKh.setTextColor(White);
                        mTvKh.setBackgroundResource(R.drawable.address_sel_shape);
                        mTvTs.setTextColor(Black);
                        mTvTs.setBackgroundResource(0);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.rl_back, R.id.tv_ts, R.id.tv_kh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ts:
                // Moves the pager and also applies the same label styling that onPageSelected
                // applies, so the labels are restyled here directly as well.
                mVp.setCurrentItem(0);
                mTvTs.setTextColor(White);
                mTvTs.setBackgroundResource(R.drawable.address_sel_shape);
                mTvKh.setTextColor(Black);
                mTvKh.setBackgroundResource(0);
                break;
            case R.id.tv_kh:
                mVp.setCurrentItem(1);
                mTvKh.setTextColor(White);
                mTvKh.setBackgroundResource(R.drawable.address_sel_shape);
                mTvTs.setTextColor(Black);
                mTvTs.setBackgroundResource(0);
                break;
        }
    }
}
