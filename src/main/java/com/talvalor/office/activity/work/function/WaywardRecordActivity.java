/*
 * Shows two pages of reward records in a pager, switched either by swiping or by tapping the tv_ts
 * and tv_kh labels above it. The "type" extra picks the first label's hint and is passed to the
 * pager adapter along with the two fragments. The label matching the current page is drawn white
 * on the gray shape, and the other gets dark text with no background. Both the page listener and
 * the click handler keep that styling in step with the page.
 */
package com.talvalor.office.activity.work.function;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.adapter.WardRecordPagerAdapter;
import com.talvalor.office.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏记录/收到的打赏
 */
public class WaywardRecordActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_ts)
    TextView mTvTs;
    @Bind(R.id.tv_kh)
    TextView mTvKh;
    @Bind(R.id.ll_select_title)
    LinearLayout mLlSelectTitle;
    @Bind(R.id.vp)
    ViewPager mVp;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private WardRecordPagerAdapter mAdapter;
    private String mType;
    /**
     * Opaque ARGB colours for the selected and unselected label text.
     */
    private int White = 0xFFFFFFFF;
    private int Black = 0xFF111111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wayward_record);
        // Read before binding because initView depends on it. Any value other than "2", including
        // a missing extra, takes the else branch.
        mType = getIntent().getStringExtra("type");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if ("2".equals(mType)) {
            mTvTs.setHint("我打赏的");
            mTvKh.setHint("我收到的");
        } else {
            mTvTs.setHint("我赠送的");
            mTvKh.setHint("我收到的");
        }
        // Cleared first so the adapter always sees exactly two fragments: index 0 for tv_ts and
        // index 1 for tv_kh.
        mFragmentList.clear();
        WaywardRecordFragment fragmentChu = new WaywardRecordFragment();
        WaywardRecordFragment fragmentSong = new WaywardRecordFragment();
        mFragmentList.add(fragmentChu);
        mFragmentList.add(fragmentSong);
        // Page 0 is shown first, so tv_ts starts out selected.
        mTvTs.setTextColor(White);
        mTvTs.setBackgroundResource(R.drawable.pay_record_gray_shape);

        mTvKh.setTextColor(Black);

        mAdapter = new WardRecordPagerAdapter(getSupportFragmentManager(), mFragmentList, mType);
        mVp.setAdapter(mAdapter);
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Handles swipes; with only two fragments, positions other than 0 and 1 cannot
                // occur.
                switch (position) {
                    case 0:
                        mTvTs.setTextColor(White);
                        mTvTs.setBackgroundResource(R.drawable.pay_record_gray_shape);
                        mTvKh.setTextColor(Black);
                        // Resource id 0 removes the background, clearing the gray shape from the
                        // label that is no longer selected.
                        mTvKh.setBackgroundResource(0);
                        break;
                    case 1:
                        mTvKh.setTextColor(White);
                        mTvKh.setBackgroundResource(R.drawable.pay_record_gray_shape);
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
                // The labels are restyled here as well, because the page listener does not fire
                // when the tapped page is already the current one.
                mVp.setCurrentItem(0);
                mTvTs.setTextColor(White);
                mTvTs.setBackgroundResource(R.drawable.pay_record_gray_shape);
                mTvKh.setTextColor(Black);
                mTvKh.setBackgroundResource(0);
                break;
            case R.id.tv_kh:
                mVp.setCurrentItem(1);
                mTvKh.setTextColor(White);
                mTvKh.setBackgroundResource(R.drawable.pay_record_gray_shape);
                mTvTs.setTextColor(Black);
                mTvTs.setBackgroundResource(0);
                break;
        }
    }
}
