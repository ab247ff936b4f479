/*
 * Wires CreateCardActivity's views to its fields and its click handling. bind looks up each view
 * id in the source through the Finder, casts the view to the field's type and stores it on the
 * target; unbind clears those fields again. Five of the views (back, right button, approval flow
 * row, department row and position row) also get a debouncing click listener that forwards to the
 * target's single onClick, which switches on the view id. bind must run after the layout is set,
 * because every lookup is required and the views must already exist.
 */
package com.talvalor.office.activity.work.office.apply;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The type bound T extends CreateCardActivity, so a subclass can reuse this binder and still have
 * every field assigned.
 */
public class CreateCardActivity$$ViewBinder<T extends CreateCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each step finds a view, casts and stores it, and may
    // attach a listener to that same view before the next lookup overwrites the local.
    View view;
    // findRequiredView fails with the quoted description if R.id.rl_back is absent from the
    // inflated layout, so a layout that drops any of these ids breaks binding at start-up rather
    // than leaving a null field.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener swallows clicks that arrive before the previous click has been
    // handled, so rapid taps on back or submit reach onClick once; all five listeners follow this
    // same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, so the target's onClick can tell which row fired by its id.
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
    // The et_ and ll_ pairs give each input both its EditText and its enclosing row; these rows
    // get a field only, with no listener.
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'mLlName'");
    target.mLlName = finder.castView(view, R.id.ll_name, "field 'mLlName'");
    view = finder.findRequiredView(source, R.id.tv_apply_department, "field 'mTvApplyDepartment'");
    target.mTvApplyDepartment = finder.castView(view, R.id.tv_apply_department, "field 'mTvApplyDepartment'");
    view = finder.findRequiredView(source, R.id.ll_apply_department, "field 'mLlApplyDepartment' and method 'onClick'");
    target.mLlApplyDepartment = finder.castView(view, R.id.ll_apply_department, "field 'mLlApplyDepartment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_apply_position, "field 'mTvApplyPosition'");
    target.mTvApplyPosition = finder.castView(view, R.id.tv_apply_position, "field 'mTvApplyPosition'");
    view = finder.findRequiredView(source, R.id.ll_apply_position, "field 'mLlApplyPosition' and method 'onClick'");
    target.mLlApplyPosition = finder.castView(view, R.id.ll_apply_position, "field 'mLlApplyPosition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_emial, "field 'mEtEmial'");
    target.mEtEmial = finder.castView(view, R.id.et_emial, "field 'mEtEmial'");
    view = finder.findRequiredView(source, R.id.ll_emial, "field 'mLlEmial'");
    target.mLlEmial = finder.castView(view, R.id.ll_emial, "field 'mLlEmial'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'mLlPhone'");
    target.mLlPhone = finder.castView(view, R.id.ll_phone, "field 'mLlPhone'");
    view = finder.findRequiredView(source, R.id.et_telephone, "field 'mEtTelephone'");
    target.mEtTelephone = finder.castView(view, R.id.et_telephone, "field 'mEtTelephone'");
    view = finder.findRequiredView(source, R.id.ll_telephone, "field 'mLlTelephone'");
    target.mLlTelephone = finder.castView(view, R.id.ll_telephone, "field 'mLlTelephone'");
    view = finder.findRequiredView(source, R.id.et_qq, "field 'mEtQq'");
    target.mEtQq = finder.castView(view, R.id.et_qq, "field 'mEtQq'");
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'mLlQq'");
    target.mLlQq = finder.castView(view, R.id.ll_qq, "field 'mLlQq'");
    view = finder.findRequiredView(source, R.id.et_wechat, "field 'mEtWechat'");
    target.mEtWechat = finder.castView(view, R.id.et_wechat, "field 'mEtWechat'");
    view = finder.findRequiredView(source, R.id.ll_wechat, "field 'mLlWechat'");
    target.mLlWechat = finder.castView(view, R.id.ll_wechat, "field 'mLlWechat'");
    // et_remark has no matching row view bound, unlike the other inputs.
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
  }

  @Override
  public void unbind(T target) {
    // unbind only nulls the fields, and the listeners set in bind stay on the views themselves;
    // the target must not touch these fields afterwards.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mEtName = null;
    target.mLlName = null;
    target.mTvApplyDepartment = null;
    target.mLlApplyDepartment = null;
    target.mTvApplyPosition = null;
    target.mLlApplyPosition = null;
    target.mEtEmial = null;
    target.mLlEmial = null;
    target.mEtPhone = null;
    target.mLlPhone = null;
    target.mEtTelephone = null;
    target.mLlTelephone = null;
    target.mEtQq = null;
    target.mLlQq = null;
    target.mEtWechat = null;
    target.mLlWechat = null;
    target.mEtRemark = null;
  }
}
