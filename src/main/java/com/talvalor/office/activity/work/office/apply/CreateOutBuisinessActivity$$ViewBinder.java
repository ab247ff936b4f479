/*
 * Connects the business-trip apply screen's views to its activity fields through ButterKnife's
 * finder, and releases them again. bind looks up each view by resource id in source, casts it to
 * the field's type and stores it on the target. Seven containers also get a debouncing click
 * listener that forwards to the target's single onClick, which switches on the view id. unbind
 * clears the same eighteen fields. bind must run before any field is read, which is why the
 * activity calls ButterKnife.bind(this) right after setContentView.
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
 * T is bounded to the activity so the binder can assign its fields directly, which is why those
 * fields are package-visible rather than private.
 */
public class CreateOutBuisinessActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateOutBuisinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is stored or
    // given a listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // ButterKnife's debouncing listener ignores further clicks on any debounced view until the
    // main thread re-enables them, so a fast double tap on a container reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on so onClick can tell the seven containers apart by
        // getId.
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    // rl_right is the submit button, so the debounce here also keeps a double tap from starting
    // two submissions.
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
    view = (View) finder.findRequiredView(source, R.id.et_bussiness_address, "field 'mEtBussinessAddress'");
    target.mEtBussinessAddress = (EditText) finder.castView(view, R.id.et_bussiness_address, "field 'mEtBussinessAddress'");
    view = (View) finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_sDate, "field 'mTvSDate'");
    target.mTvSDate = (TextView) finder.castView(view, R.id.tv_sDate, "field 'mTvSDate'");
    // The click target is the ll_sDate container rather than the tv_sDate text; the activity
    // writes the picked start date into mTvStartTime, not mTvSDate.
    view = (View) finder.findRequiredView(source, R.id.ll_sDate, "field 'mLlSDate' and method 'onClick'");
    target.mLlSDate = (LinearLayout) finder.castView(view, R.id.ll_sDate, "field 'mLlSDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_eDate, "field 'mTvEDate'");
    target.mTvEDate = (TextView) finder.castView(view, R.id.tv_eDate, "field 'mTvEDate'");
    // The end-date row works like the start-date row: the click lands on ll_eDate and the picked
    // date goes into mTvEndTime.
    view = (View) finder.findRequiredView(source, R.id.ll_eDate, "field 'mLlEDate' and method 'onClick'");
    target.mLlEDate = (LinearLayout) finder.castView(view, R.id.ll_eDate, "field 'mLlEDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_bussiness_go, "field 'mTvBussinessGo'");
    target.mTvBussinessGo = (TextView) finder.castView(view, R.id.tv_bussiness_go, "field 'mTvBussinessGo'");
    // Outbound and return ticket rows share onClick; the activity tells them apart by id and
    // passes "1" or "2" to its type dialog.
    view = (View) finder.findRequiredView(source, R.id.ll_bussiness_go, "field 'mLlBussinessGo' and method 'onClick'");
    target.mLlBussinessGo = (LinearLayout) finder.castView(view, R.id.ll_bussiness_go, "field 'mLlBussinessGo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_bussiness_back, "field 'mTvBussinessBack'");
    target.mTvBussinessBack = (TextView) finder.castView(view, R.id.tv_bussiness_back, "field 'mTvBussinessBack'");
    view = (View) finder.findRequiredView(source, R.id.ll_bussiness_back, "field 'mLlBussinessBack' and method 'onClick'");
    target.mLlBussinessBack = (LinearLayout) finder.castView(view, R.id.ll_bussiness_back, "field 'mLlBussinessBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remark EditText has no listener; its text is read only when submitting.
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
    target.mEtBussinessAddress = null;
    target.mTvStartTime = null;
    target.mTvSDate = null;
    target.mLlSDate = null;
    target.mTvEndTime = null;
    target.mTvEDate = null;
    target.mLlEDate = null;
    target.mTvBussinessGo = null;
    target.mLlBussinessGo = null;
    target.mTvBussinessBack = null;
    target.mLlBussinessBack = null;
    target.mEtRemark = null;
  }
}
