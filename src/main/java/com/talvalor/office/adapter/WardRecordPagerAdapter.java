/*
 * Feeds a fixed list of fragments to a ViewPager. The constructor sets each fragment's arguments
 * once, so every page knows its index and the shared type.
 */
package com.talvalor.office.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The two tabs of the gift / reward records (WaywardRecordFragment): each gets its position as
 * "arg" ("0" sent, "1" received) and the records' "type" ("1" gifts, "2" rewards).
 */
public class WardRecordPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> mFragments;

    public WardRecordPagerAdapter(FragmentManager fm, List<Fragment> fragments, String type) {
        super(fm);
        mFragments = fragments;
        // Each fragment gets a new Bundle that replaces any arguments it had. For two fragments
        // and type "2", this gives {arg "0", type "2"} and {arg "1", type "2"}.
        for (int i = 0; i < fragments.size(); i++) {
            Bundle args = new Bundle();
            args.putString("arg", String.valueOf(i));
            args.putString("type", type);
            fragments.get(i).setArguments(args);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instances every time, so the arguments set in the constructor travel
        // with them.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
