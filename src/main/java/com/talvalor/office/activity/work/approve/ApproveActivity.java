/*
 * Shows approval lists as tabs over a ViewPager. initVpager creates two ApproveFragment pages, or
 * four when the stored preference marks the user as a flow user, pairs them with matching tab
 * titles in a BaseIndicatorAdapter, and ties the TabPageIndicator to the pager.
 */
package com.talvalor.office.activity.work.approve;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.BaseIndicatorAdapter;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 审批页面
 */

public class ApproveActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.indicator)
    TabPageIndicator mIndicator;
    @Bind(R.id.vp)
    ViewPager mVp;
    private ApproveFragment mfragment1, mfragment2, mfragment3, mfragment4;
    private BaseIndicatorAdapter madapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText("审批");
        initVpager();
    }

    private void initVpager() {
        // Looks the indicator up by id again after ButterKnife.bind has already filled this field.
        mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        String[] titles;
        List<Fragment> list = new ArrayList<>();
        mfragment1 = new ApproveFragment();
        mfragment2 = new ApproveFragment();
        list.add(mfragment1);
        list.add(mfragment2);
        // Only the stored value "1" adds the two extra pages; a null or any other value keeps the
        // two-tab layout.
        if ("1".equals(SharedPutils.getPreferences(context).getisFlowUser())) {    //流程用户额外显示审批标签页
            mfragment3 = new ApproveFragment();
            mfragment4 = new ApproveFragment();
            list.add(mfragment3);
            list.add(mfragment4);
            // The offscreen limit equals the page count, so the pager keeps every fragment alive
            // rather than recreating them on swipes.
            mVp.setOffscreenPageLimit(4);
            titles = new String[]{
                    "未审核", "已审核", "未审批", "已审批"
            };
        } else {
            mVp.setOffscreenPageLimit(2);
            titles = new String[]{
                    "未审核", "已审核"
            };
        }
        // The adapter pairs list entries with titles by index, so both branches keep the two
        // equally long.
        madapter = new BaseIndicatorAdapter(getSupportFragmentManager(), list, titles);
        mVp.setAdapter(madapter);
        mIndicator.setViewPager(mVp);
        mIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
