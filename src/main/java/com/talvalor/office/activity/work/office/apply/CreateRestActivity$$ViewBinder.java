/*
 * Wires the rest-application screen's layout into its activity. bind looks up eighteen views by
 * resource id in the given source, casts each one to its field's type and stores it on the target,
 * and attaches a click forwarder to six of them. unbind clears the same eighteen fields. Every
 * lookup is required, so binding only works once the layout is in place. Every listener calls the
 * one target.onClick, which tells the views apart by id.
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * Both methods must cover the same field list, so that unbind leaves no view reference behind for
 * a field that bind filled.
 */
public class CreateRestActivity$$ViewBinder<T extends CreateRestActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are searched in source and stored on target. The quoted text names the field and the
   * method, so a view that is missing or of the wrong type fails with a message pointing at them.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // lookup, before view is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener suppresses a repeat click that arrives before the previous one has
    // been handled, so a double tap on back does not open two exit prompts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views bound without a listener are only read or written by the activity; all clicks reach
    // the activity through the six forwarders.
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
    view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'");
    target.mTvSDate = finder.castView(view, R.id.tv_sDate, "field 'mTvSDate'");
    view = finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
    target.mLlSDate = finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'");
    target.mTvEDate = finder.castView(view, R.id.tv_eDate, "field 'mTvEDate'");
    view = finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
    target.mLlEDate = finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rest-time input is an EditText; castView checks the found view against that declared
    // type before it is assigned.
    view = finder.findRequiredView(source, R.id.et_rest_time, "field 'mEtRestTime'");
    target.mEtRestTime = finder.castView(view, R.id.et_rest_time, "field 'mEtRestTime'");
    view = finder.findRequiredView(source, R.id.tv_time_unit, "field 'mTvTimeUnit'");
    target.mTvTimeUnit = finder.castView(view, R.id.tv_time_unit, "field 'mTvTimeUnit'");
    view = finder.findRequiredView(source, R.id.rl_rest_unit, "field 'mRlRestUnit' and method 'onClick'");
    target.mRlRestUnit = finder.castView(view, R.id.rl_rest_unit, "field 'mRlRestUnit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rest_time, "field 'mLlRestTime'");
    target.mLlRestTime = finder.castView(view, R.id.ll_rest_time, "field 'mLlRestTime'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
    view = finder.findRequiredView(source, R.id.tv_rest_time, "field 'mTvRestTime'");
    target.mTvRestTime = finder.castView(view, R.id.tv_rest_time, "field 'mTvRestTime'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views,
   * which go away together with the layout.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvStartTime = null;
    target.mTvSDate = null;
    target.mLlSDate = null;
    target.mTvEndTime = null;
    target.mTvEDate = null;
    target.mLlEDate = null;
    target.mEtRestTime = null;
    target.mTvTimeUnit = null;
    target.mRlRestUnit = null;
    target.mLlRestTime = null;
    target.mEtRemark = null;
    target.mTvRestTime = null;
  }
}
