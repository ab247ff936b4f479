/*
 * Connects the departure-application screen's view fields to its layout and wires its clickable
 * areas to one handler. bind looks up each id in source through finder, casts the view to the
 * field's declared type and stores it on target. For the seven clickable containers it also
 * attaches a listener that forwards every click to target.onClick, which then tells the areas
 * apart by view id. unbind only clears the field references, so it belongs after the screen is
 * done with its views, and bind must run after the layout has been inflated.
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
 * The type parameter lets the same binder fill the fields of CreateDepartureApplyActivity or any
 * subclass, since it only touches fields declared there.
 */
public class CreateDepartureApplyActivity$$ViewBinder<T extends CreateDepartureApplyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and each cast result goes straight into its field,
        // so nothing else keeps a reference to the looked-up views.
        View view;
        // findRequiredView fails instead of returning null when the id is absent from source; the
        // description string names the field and method only for that failure message.
        view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // ButterKnife's DebouncingOnClickListener ignores repeated clicks that come in too quickly
        // before forwarding one to doClick, which guards against a double tap opening two screens
        // or sending a form twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable area forwards to the same onClick with the clicked view, so
                // adding a new clickable id here also needs a matching case in that switch.
                target.onClick(p0);
            }
        });
        // Title, right-hand label and the other text views are display-only, so they are looked up
        // and cast but get no listener.
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
        target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view = (View) finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        target.mTvApprovalFlow = (TextView) finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
        view = (View) finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
        target.mLlSelectWay = (LinearLayout) finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'");
        target.mTvSDate = (TextView) finder.castView(view, R.id.tv_sDate, "field 'mTvSDate'");
        view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
        target.mTvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
        view = (View) finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
        target.mLlSDate = (LinearLayout) finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'");
        target.mTvEDate = (TextView) finder.castView(view, R.id.tv_eDate, "field 'mTvEDate'");
        view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
        target.mTvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
        view = (View) finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
        target.mLlEDate = (LinearLayout) finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mLlTime is bound but never clickable here, unlike the date rows around it.
        view = (View) finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'");
        target.mLlTime = (LinearLayout) finder.castView(view, R.id.ll_time, "field 'mLlTime'");
        view = (View) finder.findRequiredView(source, R.id.tv_dimission_type, "field 'mTvDimissionType'");
        target.mTvDimissionType = (TextView) finder.castView(view, R.id.tv_dimission_type, "field 'mTvDimissionType'");
        view = (View) finder.findRequiredView(source, R.id.ll_dimission_type, "field 'mLlDimissionType' and method 'onClick'");
        target.mLlDimissionType = (LinearLayout) finder.castView(view, R.id.ll_dimission_type, "field 'mLlDimissionType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The free-text inputs are cast to EditText; a layout view of another type would make
        // castView fail at bind time.
        view = (View) finder.findRequiredView(source, R.id.et_other_type, "field 'mEtOtherType'");
        target.mEtOtherType = (EditText) finder.castView(view, R.id.et_other_type, "field 'mEtOtherType'");
        view = (View) finder.findRequiredView(source, R.id.tv_dimission_reason, "field 'mTvDimissionReason'");
        target.mTvDimissionReason = (TextView) finder.castView(view, R.id.tv_dimission_reason, "field 'mTvDimissionReason'");
        view = (View) finder.findRequiredView(source, R.id.ll_dimission_reason, "field 'mLlDimissionReason' and method 'onClick'");
        target.mLlDimissionReason = (LinearLayout) finder.castView(view, R.id.ll_dimission_reason, "field 'mLlDimissionReason'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.et_reason, "field 'mEtReason'");
        target.mEtReason = (EditText) finder.castView(view, R.id.et_reason, "field 'mEtReason'");
        // mRlReason is the container the activity shows or hides as a whole, while mEtReason
        // inside it holds the text.
        view = (View) finder.findRequiredView(source, R.id.rl_reason, "field 'mRlReason'");
        target.mRlReason = (RelativeLayout) finder.castView(view, R.id.rl_reason, "field 'mRlReason'");
        view = (View) finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
        target.mEtRemark = (EditText) finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    }

    @Override
    public void unbind(T target) {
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
        target.mTvDimissionType = null;
        target.mLlDimissionType = null;
        target.mEtOtherType = null;
        target.mTvDimissionReason = null;
        target.mLlDimissionReason = null;
        target.mEtReason = null;
        target.mRlReason = null;
        target.mEtRemark = null;
    }
}
