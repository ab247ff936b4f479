/*
 * Connects EditFlowSettingActivity's view fields to its inflated layout and routes every tappable
 * view to the activity's single onClick method. bind looks up each id in the source, casts it to
 * the field's declared type and stores it on the target. Where the view is clickable, bind also
 * attaches a debounced listener. unbind clears the same fields but leaves the listeners attached,
 * so bind must run after the layout is set and before any field is used.
 */
package com.talvalor.office.activity.my.manager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Typed on T so the same binder also serves subclasses of the activity. It writes the target's
 * package-private fields directly, which works because it sits in the same package.
 */
public class EditFlowSettingActivity$$ViewBinder<T extends com.talvalor.office.activity.my.manager.EditFlowSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the description string when the id is missing from the bound
        // layout, so every id below must exist there. The string names both the field and the
        // method, so the error shows what needed the view.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Every clickable view funnels into the same onClick, which switches on the view
                // id. A new clickable view needs a listener here and a matching case there.
                target.onClick(view);
            }
        });
        // The title and right-hand label only get a field and no listener, because the activity
        // only writes text into them.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Each row follows the same pattern: a TextView shows the value, and its surrounding
        // LinearLayout receives the tap.
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.ll_name, "field 'mLlName' and method 'onClick'");
        target.mLlName = finder.castView(view, R.id.ll_name, "field 'mLlName'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_flow, "field 'mTvFlow'");
        target.mTvFlow = finder.castView(view, R.id.tv_flow, "field 'mTvFlow'");
        view = finder.findRequiredView(source, R.id.ll_flow, "field 'mLlFlow' and method 'onClick'");
        target.mLlFlow = finder.castView(view, R.id.ll_flow, "field 'mLlFlow'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_notice, "field 'mTvNotice'");
        target.mTvNotice = finder.castView(view, R.id.tv_notice, "field 'mTvNotice'");
        view = finder.findRequiredView(source, R.id.ll_notice, "field 'mLlNotice' and method 'onClick'");
        target.mLlNotice = finder.castView(view, R.id.ll_notice, "field 'mLlNotice'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_depart, "field 'mTvDepart'");
        target.mTvDepart = finder.castView(view, R.id.tv_depart, "field 'mTvDepart'");
        view = finder.findRequiredView(source, R.id.ll_depart, "field 'mLlDepart' and method 'onClick'");
        target.mLlDepart = finder.castView(view, R.id.ll_depart, "field 'mLlDepart'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_range_approve, "field 'mTvRangeApprove'");
        target.mTvRangeApprove = finder.castView(view, R.id.tv_range_approve, "field 'mTvRangeApprove'");
        view = finder.findRequiredView(source, R.id.ll_range_approve, "field 'mLlRangeApprove' and method 'onClick'");
        target.mLlRangeApprove = finder.castView(view, R.id.ll_range_approve, "field 'mLlRangeApprove'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // tv_commit is kept as a TextView field and also gets a click listener, unlike the other
        // TextViews, which are display-only.
        view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
        target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulls every field that bind set, so the activity no longer holds the view tree. Any
        // later use of these fields throws NullPointerException, and the click listeners remain on
        // the views.
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvName = null;
        target.mLlName = null;
        target.mTvFlow = null;
        target.mLlFlow = null;
        target.mTvNotice = null;
        target.mLlNotice = null;
        target.mTvDepart = null;
        target.mLlDepart = null;
        target.mTvRangeApprove = null;
        target.mLlRangeApprove = null;
        target.mTvCommit = null;
    }
}
