/*
 * Binds each view field of FinancialReimbursementDetialActivity to its view in the inflated
 * layout, and wires six of those views to the activity's single onClick handler. bind looks up
 * each id through the ButterKnife Finder, which requires the view to exist. It then casts the view
 * to the field's declared type and stores it on the target. unbind nulls the same fields in the
 * same set. bind must run after the activity's layout is inflated, and after unbind every bound
 * field is null until bind runs again.
 */
package com.talvalor.office.activity.work.approve;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;
import com.talvalor.office.view.mListView;

/**
 * The type parameter lets this binder serve the activity or any subclass of it, because it only
 * touches fields and the onClick method that T inherits.
 */
public class FinancialReimbursementDetialActivity$$ViewBinder<T extends FinancialReimbursementDetialActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches for views. Each description string names the field,
   * and the click method where there is one, so a missing id or a wrong view class fails with a
   * message that points at the declaration that needs it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // rl_back is required both as a field and as a click source, so its description mentions both.
    // The listener is attached to the same found view that is stored in mRlBack.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // ButterKnife's debouncing listener ignores a click that arrives while another debounced click
    // is still pending on the main thread, so a quick double tap cannot start the same action
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All six wired views call the same onClick, which branches on the view id. A view wired
        // here without a matching case in that switch does nothing when tapped.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = (TextView) finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
    target.mRlRight = (RelativeLayout) finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'");
    target.mTvError = (TextView) finder.castView(view, R.id.tv_error, "field 'mTvError'");
    // This is the second clickable view; the activity answers it by showing the error detail
    // dialog.
    view = finder.findRequiredView(source, R.id.tv_look_error_detial, "field 'mTvLookErrorDetial' and method 'onClick'");
    target.mTvLookErrorDetial = (TextView) finder.castView(view, R.id.tv_look_error_detial, "field 'mTvLookErrorDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_error, "field 'mRlError'");
    target.mRlError = (RelativeLayout) finder.castView(view, R.id.rl_error, "field 'mRlError'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIvIcon'");
    target.mIvIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'mIvIcon'");
    view = finder.findRequiredView(source, R.id.tv_apply_name, "field 'mTvApplyName'");
    target.mTvApplyName = (TextView) finder.castView(view, R.id.tv_apply_name, "field 'mTvApplyName'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'mTvPosition'");
    target.mTvPosition = (TextView) finder.castView(view, R.id.tv_position, "field 'mTvPosition'");
    view = finder.findRequiredView(source, R.id.tv_position_name, "field 'mTvPositionName'");
    target.mTvPositionName = (TextView) finder.castView(view, R.id.tv_position_name, "field 'mTvPositionName'");
    view = finder.findRequiredView(source, R.id.tv_apply_time, "field 'mTvApplyTime'");
    target.mTvApplyTime = (TextView) finder.castView(view, R.id.tv_apply_time, "field 'mTvApplyTime'");
    view = finder.findRequiredView(source, R.id.tv_document_no, "field 'mTvDocumentNo'");
    target.mTvDocumentNo = (TextView) finder.castView(view, R.id.tv_document_no, "field 'mTvDocumentNo'");
    view = finder.findRequiredView(source, R.id.tv_reimbursement, "field 'mTvReimbursement'");
    target.mTvReimbursement = (TextView) finder.castView(view, R.id.tv_reimbursement, "field 'mTvReimbursement'");
    view = finder.findRequiredView(source, R.id.tv_reimbursement_type, "field 'mTvReimbursementType'");
    target.mTvReimbursementType = (TextView) finder.castView(view, R.id.tv_reimbursement_type, "field 'mTvReimbursementType'");
    view = finder.findRequiredView(source, R.id.tv_request, "field 'mTvRequest'");
    target.mTvRequest = (TextView) finder.castView(view, R.id.tv_request, "field 'mTvRequest'");
    view = finder.findRequiredView(source, R.id.tv_depart, "field 'mTvDepart'");
    target.mTvDepart = (TextView) finder.castView(view, R.id.tv_depart, "field 'mTvDepart'");
    view = finder.findRequiredView(source, R.id.tv_business_place, "field 'mTvBusinessPlace'");
    target.mTvBusinessPlace = (TextView) finder.castView(view, R.id.tv_business_place, "field 'mTvBusinessPlace'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = (TextView) finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = (TextView) finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.ll_business, "field 'mLlBusiness'");
    target.mLlBusiness = (LinearLayout) finder.castView(view, R.id.ll_business, "field 'mLlBusiness'");
    // line1 is stored as a plain View with no cast, because the field is declared as View and is
    // only shown or hidden.
    view = finder.findRequiredView(source, R.id.line1, "field 'mLine1'");
    target.mLine1 = view;
    view = finder.findRequiredView(source, R.id.lv_detial, "field 'mLvDetial'");
    // The cast to mListView throws with the field description if the layout declares a different
    // class for lv_detial.
    target.mLvDetial = (mListView) finder.castView(view, R.id.lv_detial, "field 'mLvDetial'");
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'mTvAllPrice'");
    target.mTvAllPrice = (TextView) finder.castView(view, R.id.tv_all_price, "field 'mTvAllPrice'");
    view = finder.findRequiredView(source, R.id.ll_all_price, "field 'mLlAllPrice'");
    target.mLlAllPrice = (LinearLayout) finder.castView(view, R.id.ll_all_price, "field 'mLlAllPrice'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'");
    // rv_photo and rv_approve are both RecyclerViews; the activity gives each one its own layout
    // manager and adapter after binding.
    target.mRvPhoto = (RecyclerView) finder.castView(view, R.id.rv_photo, "field 'mRvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_approval_result, "field 'mTvApprovalResult'");
    target.mTvApprovalResult = (TextView) finder.castView(view, R.id.tv_approval_result, "field 'mTvApprovalResult'");
    view = finder.findRequiredView(source, R.id.rl_gogn, "field 'mRlGogn'");
    target.mRlGogn = (RelativeLayout) finder.castView(view, R.id.rl_gogn, "field 'mRlGogn'");
    view = finder.findRequiredView(source, R.id.rv_approve, "field 'mRvApprove'");
    target.mRvApprove = (RecyclerView) finder.castView(view, R.id.rv_approve, "field 'mRvApprove'");
    view = finder.findRequiredView(source, R.id.sc, "field 'mSc'");
    target.mSc = (ScrollView) finder.castView(view, R.id.sc, "field 'mSc'");
    // The delete, change, agree and disagree views are all wired here, but the activity decides
    // which of them can be seen after each load.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The view with id "view" is kept untyped. The activity hides and shows it together with
    // mTvDelete.
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onClick'");
    target.mTvChange = (TextView) finder.castView(view, R.id.tv_change, "field 'mTvChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_go_change, "field 'mLlGoChange'");
    target.mLlGoChange = (LinearLayout) finder.castView(view, R.id.ll_go_change, "field 'mLlGoChange'");
    // agree and disagree are wired separately but reach the same handler, which sends a different
    // flag for each.
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onClick'");
    target.mTvAgree = (TextView) finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_disagree, "field 'mTvDisagree' and method 'onClick'");
    target.mTvDisagree = (TextView) finder.castView(view, R.id.tv_disagree, "field 'mTvDisagree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_approval, "field 'mLlApproval'");
    target.mLlApproval = (LinearLayout) finder.castView(view, R.id.ll_approval, "field 'mLlApproval'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    // ll_empty is the last lookup; if any earlier required id is missing, bind throws before this
    // field is set.
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
  }

  /**
   * unbind clears only the field references. Click listeners stay attached to the views
   * themselves, so the views must not outlive the activity for this to release them.
   */
  @Override public void unbind(T target) {
    // Any access to these fields after unbind gives a NullPointerException until bind runs again.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvError = null;
    target.mTvLookErrorDetial = null;
    target.mRlError = null;
    target.mIvIcon = null;
    target.mTvApplyName = null;
    target.mTvPosition = null;
    target.mTvPositionName = null;
    target.mTvApplyTime = null;
    target.mTvDocumentNo = null;
    target.mTvReimbursement = null;
    target.mTvReimbursementType = null;
    target.mTvRequest = null;
    target.mTvDepart = null;
    target.mTvBusinessPlace = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mLlBusiness = null;
    target.mLine1 = null;
    target.mLvDetial = null;
    target.mTvAllPrice = null;
    target.mLlAllPrice = null;
    target.mTvRemark = null;
    target.mRvPhoto = null;
    target.mTvApprovalResult = null;
    target.mRlGogn = null;
    target.mRvApprove = null;
    target.mSc = null;
    target.mTvDelete = null;
    target.mView = null;
    target.mTvChange = null;
    target.mLlGoChange = null;
    target.mTvAgree = null;
    target.mTvDisagree = null;
    target.mLlApproval = null;
    target.mTvDesc = null;
    target.mLlEmpty = null;
  }
}
