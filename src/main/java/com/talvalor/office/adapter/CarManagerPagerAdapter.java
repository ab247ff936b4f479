/*
 * Pages through the fragments given to the constructor in list order, and names each page from a
 * fixed title array using the same index.
 */
package com.talvalor.office.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** The car tabs: free, borrowed and in repair, titled for the TabPageIndicator. */
public class CarManagerPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"空闲", "借用中", "维修中"};
    private final ArrayList<Fragment> mFragments;

    public CarManagerPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // TITLES holds three entries, so a fragment list longer than three makes the title lookup
        // for index 3 or higher throw ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
