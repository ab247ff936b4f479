/*
 * Shows vehicle management as three swipeable pages in one ViewPager with a tab indicator: free,
 * borrowed and under-repair cars. onCreate sets the layout and binds views through ButterKnife
 * before initView, because initView reads every bound field. The right-hand "新建" button opens
 * CreateCarActivity and is visible only when the stored is_admin flag is "1". The back bar
 * finishes the activity.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.adapter.CarManagerPagerAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.TabPageIndicator;

import java.util.ArrayList;

/**
 * 车辆管理
 */
public class CarManagerActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.vp)
    ViewPager mVp;
    @Bind(R.id.indicator)
    TabPageIndicator mIndicator;
    /**
     * The order of this list sets the page order given to the adapter: index 0 free, 1 borrowed, 2
     * repair.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private FreeCarFragment mFreeCarFragment;
    private BorrowCarFragment mBorrowCarFragment;
    private RepairCarFragment mRepairCarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manager);

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Clearing first means a repeated initView rebuilds three pages instead of appending
        // another three.
        mFragmentList.clear();
        mFreeCarFragment = new FreeCarFragment();
        mBorrowCarFragment = new BorrowCarFragment();
        mRepairCarFragment = new RepairCarFragment();
        mFragmentList.add(mFreeCarFragment);
        mFragmentList.add(mBorrowCarFragment);
        mFragmentList.add(mRepairCarFragment);
        PagerAdapter adapter = new CarManagerPagerAdapter(getSupportFragmentManager(), mFragmentList);
        String is_admin = SharedPutils.getPreferences(context).getIs_admin();
        // Comparing from the literal keeps a null flag from throwing; null or any value other than
        // "1" hides the button.
        if ("1".equals(is_admin)) {
            mRlRight.setVisibility(View.VISIBLE);
        } else {
            mRlRight.setVisibility(View.GONE);
        }
        mVp.setAdapter(adapter);
        mTvTitle.setText("车辆管理");
        mTvRight.setText("新建");
        // With three pages, a limit of 2 keeps every page alive from any position, so swiping
        // never recreates a fragment.
        mVp.setOffscreenPageLimit(2);
        //设置指示器
        mIndicator.setViewPager(mVp);

        setTabPagerIndicator();
    }

    private void setTabPagerIndicator() {
        mIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
    }

    /**
     * Serves both bars. Any other id falls to default and does nothing.
     */
    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                Intent intent = new Intent(CarManagerActivity.this, CreateCarActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
