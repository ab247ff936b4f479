/*
 * Connects the fields and click handlers that SelectMemberActivity declares to the views of its
 * layout. Each view is looked up as required in the source and then cast to the field's type. The
 * back, submit, search-clear and select-all views send clicks to the activity's single onClick
 * through debouncing listeners. bind needs the content view to exist already, and unbind clears
 * every field that bind set.
 */
package com.talvalor.office.activity.work.office.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class SelectMemberActivity$$ViewBinder<T extends SelectMemberActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails with this description text when the layout has no view with that
        // id, so every id in this method must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // The debouncing listener passes a tap to doClick and ignores rapid repeat taps, so one
        // press of back or submit cannot run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");

        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");

        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.query, "field 'mQuery'");
        target.mQuery = finder.castView(view, R.id.query, "field 'mQuery'");

        // The activity's initEdittext runs after bind and sets its own click listener on this
        // view, which replaces the one attached here.
        view = finder.findRequiredView(source, R.id.search_clear, "field 'mSearchClear' and method 'onClick'");
        target.mSearchClear = finder.castView(view, R.id.search_clear, "field 'mSearchClear'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
        target.cb = finder.castView(view, R.id.cb, "field 'cb'");

        view = finder.findRequiredView(source, R.id.ll_allPerson, "field 'mLlAllPerson' and method 'onClick'");
        target.mLlAllPerson = finder.castView(view, R.id.ll_allPerson, "field 'mLlAllPerson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
        target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; listeners set during bind stay attached to the
        // views.
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mQuery = null;
        target.mSearchClear = null;
        target.cb = null;
        target.mLlAllPerson = null;
        target.mLv = null;
    }
}
