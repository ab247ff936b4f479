/*
 * Binds the reason picker's title-bar views and its reason list to the layout. bind finds each
 * required id and casts it into the matching target field. The back and done areas also get a
 * click listener that forwards to target.onClick, which tells them apart by id. unbind clears the
 * same six fields.
 */
package com.talvalor.office.activity.work.office.apply;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class DismissionReasonActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.DismissionReasonActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the id is absent, so the layout must
        // contain every id bound here.
        view = finder.findRequiredView(source, R.id.tv_left, "field 'mTvLeft'");
        target.mTvLeft = finder.castView(view, R.id.tv_left, "field 'mTvLeft'");

        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // The debouncing listener drops rapid repeat clicks, so one tap on done
                        // returns a single result.
                        target.onClick(p0);
                    }
                }
        );

        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");

        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");

        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                }
        );

        // The list is only bound here; the activity sets its layout manager and adapter.
        view = finder.findRequiredView(source, R.id.rv_reason, "field 'mRvReason'");
        target.mRvReason = finder.castView(view, R.id.rv_reason, "field 'mRvReason'");
    }

    @Override
    public void unbind(T target) {
        // Only field references are cleared; the listeners set in bind stay on the views.
        target.mTvLeft = null;
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mRvReason = null;
    }
}
