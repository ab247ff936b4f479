/*
 * Hosts the colleague and client pages in a ViewPager with two tab labels above it. A tab tap
 * moves the pager, and every page change, by swipe or by tap, goes through onPageSelected to
 * select, which restyles the tabs, so the labels always follow the page shown.
 */
package com.talvalor.office.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseFragment;

/**
 * 通讯录: 同事 (ContactColleagueFragment) and 客户 (ContactClientFragment)
 */
public class ContactFragment extends BaseFragment implements View.OnClickListener {
    /**
     * getItem hands out these instances rather than building new ones.
     */
    private final Fragment[] fragments = {new ContactColleagueFragment(), new ContactClientFragment()};
    private TextView[] tabs;
    private ViewPager vp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        tabs = new TextView[]{(TextView) view.findViewById(R.id.tv_colleague), (TextView) view.findViewById(R.id.tv_client)};
        vp = (ViewPager) view.findViewById(R.id.vp);
        vp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // The listener does not fire for the page shown first, so tab 0 is styled here.
        select(0);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the first tab goes to page 1.
        vp.setCurrentItem(v == tabs[0] ? 0 : 1);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == position ? 0xFFFFFFFF : 0xFF111111);
            // Resource 0 removes the background, so only the selected tab keeps the shape.
            tabs[i].setBackgroundResource(i == position ? R.drawable.address_sel_shape : 0);
        }
    }
}
