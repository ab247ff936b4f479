/*
 * Connects the adjustment activity's view fields to the views of its inflated layout and routes
 * clicks back into it. bind looks up each view by resource id in source, casts it to the field's
 * type and stores it on target. Five of those views also get a click listener that forwards to
 * target.onClick, which then switches on the view id. unbind clears the same fields so the
 * activity stops holding view references, and it is meant to follow bind on the same target.
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type bound lets one binder fill the fields of CreateAdjustmentActivity or of any subclass of
 * it, because only fields declared on that activity are written.
 */
public class CreateAdjustmentActivity$$ViewBinder<T extends com.talvalor.office.activity.work.office.apply.CreateAdjustmentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are looked up in declaration order. If any id is absent from source, the lookup throws
   * and the later fields stay unset, so the layout ids and this list have to match.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument only feeds the error message for a missing or wrongly typed view. It names
    // both the field and onClick because this one view serves both.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled. A fast double tap on a bound view therefore does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding are only stored. The activity itself sets and reads their
    // text.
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
    view = finder.findRequiredView(source, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    target.mTvApprovalFlow = finder.castView(view, R.id.tv_approval_flow, "field 'mTvApprovalFlow'");
    view = finder.findRequiredView(source, R.id.ll_select_way, "field 'mLlSelectWay' and method 'onClick'");
    target.mLlSelectWay = finder.castView(view, R.id.ll_select_way, "field 'mLlSelectWay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_old_department, "field 'mTvOldDepartment'");
    target.mTvOldDepartment = finder.castView(view, R.id.tv_old_department, "field 'mTvOldDepartment'");
    view = finder.findRequiredView(source, R.id.ll_old_department, "field 'mLlOldDepartment'");
    target.mLlOldDepartment = finder.castView(view, R.id.ll_old_department, "field 'mLlOldDepartment'");
    view = finder.findRequiredView(source, R.id.tv_old_position, "field 'mTvOldPosition'");
    target.mTvOldPosition = finder.castView(view, R.id.tv_old_position, "field 'mTvOldPosition'");
    view = finder.findRequiredView(source, R.id.ll_old_position, "field 'mLlOldPosition'");
    target.mLlOldPosition = finder.castView(view, R.id.ll_old_position, "field 'mLlOldPosition'");
    view = finder.findRequiredView(source, R.id.tv_new_department, "field 'mTvNewDepartment'");
    target.mTvNewDepartment = finder.castView(view, R.id.tv_new_department, "field 'mTvNewDepartment'");
    view = finder.findRequiredView(source, R.id.ll_new_department, "field 'mLlNewDepartment' and method 'onClick'");
    target.mLlNewDepartment = finder.castView(view, R.id.ll_new_department, "field 'mLlNewDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_new_position, "field 'mTvNewPosition'");
    target.mTvNewPosition = finder.castView(view, R.id.tv_new_position, "field 'mTvNewPosition'");
    view = finder.findRequiredView(source, R.id.ll_new_position, "field 'mLlNewPosition' and method 'onClick'");
    target.mLlNewPosition = finder.castView(view, R.id.ll_new_position, "field 'mLlNewPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_request_salary, "field 'mEtRequestSalary'");
    target.mEtRequestSalary = finder.castView(view, R.id.et_request_salary, "field 'mEtRequestSalary'");
    view = finder.findRequiredView(source, R.id.ll_request_salary, "field 'mLlRequestSalary'");
    target.mLlRequestSalary = finder.castView(view, R.id.ll_request_salary, "field 'mLlRequestSalary'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
  }

  /**
   * Only the fields are cleared. Listeners attached in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvOldDepartment = null;
    target.mLlOldDepartment = null;
    target.mTvOldPosition = null;
    target.mLlOldPosition = null;
    target.mTvNewDepartment = null;
    target.mLlNewDepartment = null;
    target.mTvNewPosition = null;
    target.mLlNewPosition = null;
    target.mEtRequestSalary = null;
    target.mLlRequestSalary = null;
    target.mEtRemark = null;
  }
}
