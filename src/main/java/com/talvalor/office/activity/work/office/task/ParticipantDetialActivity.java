/*
 * Shows a task's participants on two pages, unviewed and viewed, in a ViewPager, under two tab
 * headers whose text and underline colors mark the current page. onCreate reads the task id from
 * the launch intent and binds the views. It then builds both fragments, hands them and the id to
 * the pager adapter, and gives each fragment the id as a "task_id" argument. Swiping fires
 * onPageSelected, and tapping a tab calls onClick; both run the same color update. bind must run
 * before initView, because initView uses mTvTitle and mVp.
 */
package com.talvalor.office.activity.work.office.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskPartocopantPagerAdapter;
import com.talvalor.office.base.BaseActivity;

import java.util.ArrayList;

public class ParticipantDetialActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_unLook)
    TextView mTvUnLook;
    @Bind(R.id.line02)
    View mLine02;
    @Bind(R.id.ly_unLook)
    LinearLayout mLyUnLook;
    @Bind(R.id.tv_look)
    TextView mTvLook;
    @Bind(R.id.line01)
    View mLine01;
    @Bind(R.id.ll_look)
    LinearLayout mLlLook;
    @Bind(R.id.ly_leader)
    LinearLayout mLyLeader;
    @Bind(R.id.vp)
    ViewPager mVp;
    /**
     * Index 0 holds the uncompleted fragment and index 1 the completed one. onPageSelected and
     * onClick assume this order when they map a position to a fragment and a tab.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    private FragmentManager mManager;
    private String mTask_id;
    private UnCompleteFragment mUnCompleteFragment;
    private CompleteFragment mCompleteFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participant_detial);
        ButterKnife.bind(this);
        // This is null when the intent carries no "task_id" extra, and the null is passed
        // unchanged to the adapter and to both fragments' arguments.
        mTask_id = getIntent().getStringExtra("task_id");
        initView();
    }

    private void initView() {

        mTvTitle.setText("参与人详情");
        initFragment();
    }

    private void initFragment() {
        mUnCompleteFragment = new UnCompleteFragment();
        mCompleteFragment = new CompleteFragment();
        mFragmentList.add(mUnCompleteFragment);
        mFragmentList.add(mCompleteFragment);
        mManager = getSupportFragmentManager();
        TaskPartocopantPagerAdapter pagerAdapter = new TaskPartocopantPagerAdapter(mManager, mFragmentList, mTask_id);
        mVp.setAdapter(pagerAdapter);
        // A limit equal to the page count, two, keeps both fragments alive off screen, so
        // switching tabs does not recreate either one.
        mVp.setOffscreenPageLimit(mFragmentList.size());
        mVp.setCurrentItem(0);

        // One Bundle object is given to both fragments, so they share a single arguments instance
        // holding the id.
        Bundle bundle = new Bundle();
        bundle.putString("task_id", mTask_id);
        mUnCompleteFragment.setArguments(bundle);
        mCompleteFragment.setArguments(bundle);
        // Highlights the first tab to match page 0. The second tab's colors are not set here, so
        // they keep the values from the layout.
        mTvUnLook.setTextColor(getResources().getColor(R.color.tv_theme_color));
        mLine02.setBackgroundColor(getResources().getColor(R.color.tv_theme_color));
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putString("task_id", mTask_id);
                        // Arguments are only replaced while the fragment is not attached, because
                        // setting them on an active fragment can throw.
                        if (!mUnCompleteFragment.isAdded()) {
                            mUnCompleteFragment.setArguments(bundle);
                        }
                        // The selected tab gets the theme color on its text and underline. The
                        // other tab goes back to tv_color_02 text and a white underline.
                        mTvUnLook.setTextColor(getResources().getColor(R.color.tv_theme_color));
                        mLine02.setBackgroundColor(getResources().getColor(R.color.tv_theme_color));
                        mTvLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                        mLine01.setBackgroundColor(getResources().getColor(R.color.white));
                        break;
                    case 1:
                        Bundle bundleC = new Bundle();
                        bundleC.putString("task_id", mTask_id);
                        // Same guard as for page 0, applied to the completed fragment.
                        if (!mCompleteFragment.isAdded()) {
                            mCompleteFragment.setArguments(bundleC);
                        }
                        // Mirror of page 0 with the tabs swapped, keeping the two branches
                        // complementary.
                        mTvLook.setTextColor(getResources().getColor(R.color.tv_theme_color));
                        mLine01.setBackgroundColor(getResources().getColor(R.color.tv_theme_color));
                        mTvUnLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                        mLine02.setBackgroundColor(getResources().getColor(R.color.white));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * All three ids reach this method through the binder's debouncing listeners, so the view id is
     * the only thing that distinguishes them.
     */
    @OnClick({R.id.rl_back, R.id.ly_unLook, R.id.ll_look})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ly_unLook:
                // When this changes the page, onPageSelected also fires and sets the same colors a
                // second time. Tapping the tab that is already shown runs only this block.
                mVp.setCurrentItem(0);
                Bundle bundle = new Bundle();
                bundle.putString("task_id", mTask_id);
                if (!mUnCompleteFragment.isAdded()) {
                    mUnCompleteFragment.setArguments(bundle);
                }
                mTvUnLook.setTextColor(getResources().getColor(R.color.tv_theme_color));
                mLine02.setBackgroundColor(getResources().getColor(R.color.tv_theme_color));
                mTvLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                mLine01.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.ll_look:
                // Same flow as the first tab, with page 1 and the completed fragment.
                mVp.setCurrentItem(1);
                Bundle bundleC = new Bundle();
                bundleC.putString("task_id", mTask_id);
                if (!mCompleteFragment.isAdded()) {
                    mCompleteFragment.setArguments(bundleC);
                }
                mTvLook.setTextColor(getResources().getColor(R.color.tv_theme_color));
                mLine01.setBackgroundColor(getResources().getColor(R.color.tv_theme_color));
                mTvUnLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                mLine02.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }
}
