/*
 * Wires the views of this screen into the activity's fields and routes its clickable rows to the
 * activity's onClick. bind looks up each of fourteen required views by id in the source through
 * the Finder, casts it to the field's type and stores it on the target. Five of them also get a
 * debouncing click listener that forwards to target.onClick, which then switches on the view id.
 * unbind clears the same fourteen fields, so the target keeps no view references after it is
 * released.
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

public class CreatePositiveApplyActivity$$ViewBinder<T extends CreatePositiveApplyActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The quoted description passed with each lookup names the field and method that need the
     * view. ButterKnife puts it in the exception thrown when a required view is absent from the
     * layout, so a missing id fails here at bind time instead of later as a null field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // The listener is debounced, so a burst of taps within the same frame reaches onClick
        // once. target is final so the listener can still call it after bind returns.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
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
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The approval-flow label has no listener; the row ll_select_way below is what receives
        // the tap.
        view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
        target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each date row has a caption view (tv_sDate, tv_eDate) and a separate value view
        // (tv_start_time, tv_end_time); only the enclosing row layout is clickable.
        view = finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'");
        target.mTvSDate = finder.castView(view, R.id.tv_sDate, "field 'mTvSDate'");
        view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
        target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
        view = finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
        target.mLlSDate = finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'");
        target.mTvEDate = finder.castView(view, R.id.tv_eDate, "field 'mTvEDate'");
        view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
        target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
        view = finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
        target.mLlEDate = finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mLlTime and mEtRemark are bound for access only and get no listener.
        view = finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'");
        target.mLlTime = finder.castView(view, R.id.ll_time, "field 'mLlTime'");
        view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
        target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    }

    /**
     * Nulls exactly the fields bind assigned; listeners already attached to the views are left in
     * place.
     */
    @Override public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mTvApprovalFlow = null;
        target.mLlSelectWay = null;
        target.mTvSDate = null;
        target.mTvStartTime = null;
        target.mLlSDate = null;
        target.mTvEDate = null;
        target.mTvEndTime = null;
        target.mLlEDate = null;
        target.mLlTime = null;
        target.mEtRemark = null;
    }
}
