/*
 * Connects CreateAttendanceActivity's package-private view fields to the views of its layout, and
 * wires six of those views to the activity's onClick handler. bind looks up each view by resource
 * id, casts it to the field's type and assigns it. For clickable rows it also attaches a listener
 * that forwards the tap to target.onClick. unbind later nulls the same thirteen fields. bind has
 * to run after the activity's layout is set, because every lookup is required and the description
 * string names the field that is missing.
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;

import com.talvalor.office.R;

public class CreateAttendanceActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateAttendanceActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup, so each setOnClickListener must stay
   * directly after the lookup of its own view. If it is moved below the next findRequiredView, the
   * handler is attached to the wrong view.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener collapses rapid repeated taps into one call. The tapped view is
    // passed through so that onClick can switch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // These are plain field bindings with no click handler. Only the six ids listed in the
    // activity's @OnClick get listeners.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_attendance_date, "field 'mTvAttendanceDate'");
    target.mTvAttendanceDate = finder.castView(view, R.id.tv_attendance_date, "field 'mTvAttendanceDate'");
    view = finder.findRequiredView(source, R.id.ll_attendance_date, "field 'mLlAttendanceDate' and method 'onClick'");
    target.mLlAttendanceDate = finder.castView(view, R.id.ll_attendance_date, "field 'mLlAttendanceDate'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_attendance_time, "field 'mTvAttendanceTime'");
    target.mTvAttendanceTime = finder.castView(view, R.id.tv_attendance_time, "field 'mTvAttendanceTime'");
    view = finder.findRequiredView(source, R.id.ll_attendance_time, "field 'mLlAttendanceTime' and method 'onClick'");
    target.mLlAttendanceTime = finder.castView(view, R.id.ll_attendance_time, "field 'mLlAttendanceTime'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_attendance_reason, "field 'mTvAttendanceReason'");
    target.mTvAttendanceReason = finder.castView(view, R.id.tv_attendance_reason, "field 'mTvAttendanceReason'");
    view = finder.findRequiredView(source, R.id.ll_attendance_reason, "field 'mLlAttendanceReason' and method 'onClick'");
    target.mLlAttendanceReason = finder.castView(view, R.id.ll_attendance_reason, "field 'mLlAttendanceReason'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // The remark field is the last binding. submit reads it, and edit mode fills it.
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
  }

  /**
   * Nulls all thirteen fields bound above so the activity no longer holds the views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvAttendanceDate = null;
    target.mLlAttendanceDate = null;
    target.mTvAttendanceTime = null;
    target.mLlAttendanceTime = null;
    target.mTvAttendanceReason = null;
    target.mLlAttendanceReason = null;
    target.mEtRemark = null;
  }
}
