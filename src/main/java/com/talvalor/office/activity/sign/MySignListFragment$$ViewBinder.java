/*
 * Binds MySignListFragment's views by id: the pull-to-refresh frame, description text, empty-state
 * container, commit button and load-more list are found in the source and cast into the fragment's
 * fields. The commit button also gets a click listener that forwards to the fragment's onClick.
 * unbind nulls the same five fields.
 */
package com.talvalor.office.activity.sign;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;

public class MySignListFragment$$ViewBinder<T extends MySignListFragment>
    implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ptr, "field 'mPtr'");
        target.mPtr = finder.castView(view, R.id.ptr, "field 'mPtr'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
        target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
        view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
        target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
        // The commit view is looked up once and serves both the field and the listener, so its
        // description names both.
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
        target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
        // The debouncing listener drops clicks until the earlier one has been handled, so a quick
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(final View view) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.lv, "field 'mLv'");
        target.mLv = finder.castView(view, R.id.lv, "field 'mLv'");
    }

    /**
     * Clears the five view fields so the fragment keeps no view references after its view is
     * destroyed.
     */
    @Override public void unbind(final T target) {
        target.mPtr = null;
        target.mTvDesc = null;
        target.mLlEmpty = null;
        target.mTvCommit = null;
        target.mLv = null;
    }
}
