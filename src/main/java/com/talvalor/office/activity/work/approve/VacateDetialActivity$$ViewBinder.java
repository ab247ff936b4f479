/*
 * Binds the views of VacateDetialActivity's layout to its fields and sends seven of those views to
 * its single onClick method. bind looks up each id in source through the ButterKnife Finder, casts
 * the view to the field's declared type and stores it on target. For clickable ids it also
 * installs a DebouncingOnClickListener whose doClick passes the clicked view to target.onClick,
 * which tells the views apart by id. unbind clears every field that bind set, and it leaves the
 * click listeners on the views in place.
 */
package com.talvalor.office.activity.work.approve;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

/**
 * The bound T extends VacateDetialActivity so that bind can write the activity's package-private
 * fields directly, because both classes sit in the same package.
 */
public class VacateDetialActivity$$ViewBinder<T extends VacateDetialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. After each findRequiredView it holds the view that the
    // next listener, if there is one, is attached to.
    View view;
    // findRequiredView throws if the id is missing from source. The description string names the
    // field and method, so the failure message points at the binding that broke.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // The ButterKnife debouncing listener ignores further clicks on any debounced view until a
    // reset it posts to the main thread has run. A fast double tap therefore reaches onClick once
    // and does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain bindings like this one only look up and cast the view, and add no listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'");
    target.mTvError = finder.castView(view, R.id.tv_error, "field 'mTvError'");
    // A click here reaches onClick, which shows the approval-error explanation dialog.
    view = finder.findRequiredView(source, R.id.tv_look_error_detial, "field 'mTvLookDetial' and method 'onClick'");
    target.mTvLookDetial = finder.castView(view, R.id.tv_look_error_detial, "field 'mTvLookDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_error, "field 'mRlError'");
    target.mRlError = finder.castView(view, R.id.rl_error, "field 'mRlError'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_apply_name, "field 'mTvApplyName'");
    target.mTvApplyName = finder.castView(view, R.id.tv_apply_name, "field 'mTvApplyName'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'mTvPosition'");
    target.mTvPosition = finder.castView(view, R.id.tv_position, "field 'mTvPosition'");
    view = finder.findRequiredView(source, R.id.tv_position_name, "field 'mTvPositionName'");
    target.mTvPositionName = finder.castView(view, R.id.tv_position_name, "field 'mTvPositionName'");
    view = finder.findRequiredView(source, R.id.tv_apply_time, "field 'mTvApplyTime'");
    target.mTvApplyTime = finder.castView(view, R.id.tv_apply_time, "field 'mTvApplyTime'");
    view = finder.findRequiredView(source, R.id.tv_approval_result, "field 'mTvApprovalResult'");
    target.mTvApprovalResult = finder.castView(view, R.id.tv_approval_result, "field 'mTvApprovalResult'");
    view = finder.findRequiredView(source, R.id.rl_gogn, "field 'mRlGogn'");
    target.mRlGogn = finder.castView(view, R.id.rl_gogn, "field 'mRlGogn'");
    view = finder.findRequiredView(source, R.id.rv_approve, "field 'mRvApprove'");
    target.mRvApprove = finder.castView(view, R.id.rv_approve, "field 'mRvApprove'");
    // The delete, change, agree and disagree buttons all forward to the same onClick. There they
    // are told apart by view id.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mView is declared as a plain View, so it is stored without castView.
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    // The change button sits inside mLlGoChange. setData shows that bar only for a rejected
    // request that the current user submitted.
    view = finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onClick'");
    target.mTvChange = finder.castView(view, R.id.tv_change, "field 'mTvChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_go_change, "field 'mLlGoChange'");
    target.mLlGoChange = finder.castView(view, R.id.ll_go_change, "field 'mLlGoChange'");
    // The agree and disagree buttons live in mLlApproval. setData shows that bar only for a
    // pending request when the server flags the viewer as an approver.
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onClick'");
    target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_disagree, "field 'mTvDisagree' and method 'onClick'");
    target.mTvDisagree = finder.castView(view, R.id.tv_disagree, "field 'mTvDisagree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_approval, "field 'mLlApproval'");
    target.mLlApproval = finder.castView(view, R.id.ll_approval, "field 'mLlApproval'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
    // mSc is the scroll container. It is swapped with mLlEmpty depending on whether the detail
    // request succeeded.
    view = finder.findRequiredView(source, R.id.sc, "field 'mSc'");
    target.mSc = finder.castView(view, R.id.sc, "field 'mSc'");
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'");
    target.mRvPhoto = finder.castView(view, R.id.rv_photo, "field 'mRvPhoto'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.ll_content, "field 'mLlContent'");
    // The last binding is the car-detail button. Its click opens the car screen with the che_id
    // that setData stores only for type "22".
    view = finder.findRequiredView(source, R.id.look_car_detial, "field 'mLookCarDetial' and method 'onClick'");
    target.mLookCarDetial = finder.castView(view, R.id.look_car_detial, "field 'mLookCarDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls each field that bind assigned, in the same order. The anonymous listeners set in bind
   * still capture target, because only the fields are cleared here.
   */
  @Override
  public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvError = null;
    target.mTvLookDetial = null;
    target.mRlError = null;
    target.mIvIcon = null;
    target.mTvApplyName = null;
    target.mTvPosition = null;
    target.mTvPositionName = null;
    target.mTvApplyTime = null;
    target.mTvApprovalResult = null;
    target.mRlGogn = null;
    target.mRvApprove = null;
    target.mTvDelete = null;
    target.mView = null;
    target.mTvChange = null;
    target.mLlGoChange = null;
    target.mTvAgree = null;
    target.mTvDisagree = null;
    target.mLlApproval = null;
    target.mTvDesc = null;
    target.mLlEmpty = null;
    target.mSc = null;
    target.mRvPhoto = null;
    target.mLlContent = null;
    target.mLookCarDetial = null;
  }
}
