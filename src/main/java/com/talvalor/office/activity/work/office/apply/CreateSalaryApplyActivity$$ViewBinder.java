/*
 * Connects the salary request screen's view fields to its inflated layout and detaches them again.
 * bind looks up each id on the source and casts it into the matching field of the target. The
 * back, submit and approval-flow views also get a click listener that forwards to target.onClick,
 * which tells them apart by view id. unbind clears every field that bind set. Every lookup is
 * required, so bind can only run once the layout holding all thirteen ids has been set.
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * T is bounded by the activity type, so each field is written directly on the target; those fields
 * must stay non-private for these assignments to compile.
 */
public class CreateSalaryApplyActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateSalaryApplyActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error carrying this description if the id is absent from
        // the layout; the text names both the field and the click method because this view feeds
        // both.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        // castView converts the found view to the field's declared type; a layout view of a
        // different class raises an error naming the field instead of failing later.
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        // The debouncing listener filters out rapid repeat clicks before they
                        // reach onClick, so a double tap does not run an action twice.
                        target.onClick(p0);
                    }
                }
        );

        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");

        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");

        // Clicks here reach submit through the activity's onClick switch.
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

        view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");

        // Clicks here open the approval flow chooser through onClick.
        view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
        target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
        ((View) view).setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                }
        );

        // The salary inputs are only bound here; the activity attaches the text watchers that fill
        // the percentage label.
        view = finder.findRequiredView(source, R.id.et_original_salary, "field 'mEtOriginalSalary'");
        target.mEtOriginalSalary = finder.castView(view, R.id.et_original_salary, "field 'mEtOriginalSalary'");

        view = finder.findRequiredView(source, R.id.ll_original_salary, "field 'mLlOriginalSalary'");
        target.mLlOriginalSalary = finder.castView(view, R.id.ll_original_salary, "field 'mLlOriginalSalary'");

        view = finder.findRequiredView(source, R.id.et_request_salary, "field 'mEtRequestSalary'");
        target.mEtRequestSalary = finder.castView(view, R.id.et_request_salary, "field 'mEtRequestSalary'");

        view = finder.findRequiredView(source, R.id.ll_request_salary, "field 'mLlRequestSalary'");
        target.mLlRequestSalary = finder.castView(view, R.id.ll_request_salary, "field 'mLlRequestSalary'");

        view = finder.findRequiredView(source, R.id.tv_percentage, "field 'mTvPercentage'");
        target.mTvPercentage = finder.castView(view, R.id.tv_percentage, "field 'mTvPercentage'");

        view = finder.findRequiredView(source, R.id.ll_percentage, "field 'mLlPercentage'");
        target.mLlPercentage = finder.castView(view, R.id.ll_percentage, "field 'mLlPercentage'");

        view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
        target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared; the click listeners set in bind stay on the views
        // themselves.
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvApprovalFlow = null;
        target.mLlSelectWay = null;
        target.mEtOriginalSalary = null;
        target.mLlOriginalSalary = null;
        target.mEtRequestSalary = null;
        target.mLlRequestSalary = null;
        target.mTvPercentage = null;
        target.mLlPercentage = null;
        target.mEtRemark = null;
    }
}
