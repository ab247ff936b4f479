/*
 * Serves a list of fragments and a parallel array of titles to a ViewPager. titles must have at
 * least as many entries as there are fragments, because getPageTitle indexes it by the same
 * position.
 */
package com.talvalor.office.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a TabPageIndicator: each page gets its index as the argument "arg" ("0", "1", ...)
 * and its title from titles.
 */
public class BaseIndicatorAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;
    private final String[] mTitles;

    public BaseIndicatorAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        // Arguments are added only when a fragment has none. A fragment given its own Bundle keeps
        // it and gets no "arg". A third page with no arguments receives "2".
        if (fragment.getArguments() == null) {
            Bundle args = new Bundle();
            args.putString("arg", String.valueOf(position));
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException if titles is shorter than the fragment list.
        return mTitles[position];
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
