/*
 * Hosts two record lists in a ViewPager, ClueRecordFragment at position 0 and ClientRecordFragment
 * at position 1, with tvXs and tvKh acting as tabs above them. Swiping fires onPageSelected and
 * tapping a tab calls onClick. Both paths give the selected tab white text on address_sel_shape,
 * and the other tab black text with no background.
 */
package com.talvalor.office.activity.work.sell.follow;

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

public class FollowRecordActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_xs)
    TextView tvXs;
    @Bind(R.id.tv_kh)
    TextView tvKh;
    @Bind(R.id.vp)
    ViewPager vp;
    private FragmentPagerAdapter madapter;
    /**
     * ARGB colours passed to setTextColor: opaque white for the selected tab, near-black for the
     * other.
     */
    private int White = 0xFFFFFFFF;
    private int Black = 0xFF111111;
    /**
     * The order of this list fixes the page positions that onPageSelected and onClick switch on.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_followrecord);
        ButterKnife.bind(this);
        initfragment();
    }

    private void initfragment() {
        // Starts with the first tab highlighted, matching the pager's initial page 0.
        tvXs.setBackgroundResource(R.drawable.address_sel_shape);
        ClueRecordFragment fg1=new ClueRecordFragment();
        ClientRecordFragment fg2=new ClientRecordFragment();
        fragments.add(fg1);
        fragments.add(fg2);
        //给viewpager加适配器
        madapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        vp.setAdapter(madapter);
        //设置监听，切换页面时改变标签的颜色和背景
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order fragments were added: 0 is the clue list, 1 the
                // client list.
                switch (position) {
                    case 0:
                        tvXs.setTextColor(White);
                        tvXs.setBackgroundResource(R.drawable.address_sel_shape);
                        tvKh.setTextColor(Black);
                        // Resource id 0 removes the background.
                        tvKh.setBackgroundResource(0);
                        break;
                    case 1:
                        tvKh.setTextColor(White);
                        tvKh.setBackgroundResource(R.drawable.address_sel_shape);
                        tvXs.setTextColor(Black);
                        tvXs.setBackgroundResource(0);
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @OnClick({R.id.rl_back,R.id.tv_xs, R.id.tv_kh})
    public void onClick(View view) {
        // A tab tap moves the pager; setCurrentItem also fires onPageSelected when the page
        // actually changes, which reapplies the same styling.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case 0:
            case R.id.tv_xs:
                vp.setCurrentItem(0);
                tvXs.setTextColor(White);
                tvXs.setBackgroundResource(R.drawable.address_sel_shape);
                tvKh.setTextColor(Black);
                tvKh.setBackgroundResource(0);
                break;
            case 1:
            case R.id.tv_kh:
                vp.setCurrentItem(1);
                tvKh.setTextColor(White);
                tvKh.setBackgroundResource(R.drawable.address_sel_shape);
                tvXs.setTextColor(Black);
                tvXs.setBackgroundResource(0);
                break;
        }
    }
}
