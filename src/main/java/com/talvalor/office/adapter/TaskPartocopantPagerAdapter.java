/*
 * Serves a fixed list of fragments to a ViewPager and gives each one the task id as a task_id
 * argument the first time it is requested.
 */
package com.talvalor.office.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/** The pages of a task's participants; a page without arguments gets the task_id. */
public class TaskPartocopantPagerAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> mFragments;
    private final String mTaskId;

    public TaskPartocopantPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String taskId) {
        super(fm);
        mFragments = fragments;
        mTaskId = taskId;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments.get(position);
        // Arguments that are already set are kept as they are, so the task id never overwrites a
        // page's own bundle.
        if (fragment.getArguments() == null) {
            Bundle args = new Bundle();
            args.putString("task_id", mTaskId);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count is the list size at the moment of asking.
        return mFragments.size();
    }
}
