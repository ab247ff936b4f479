/*
 * Copies the views of an inflated layout into fields of PositiveApplyDetailActivity, wires six of
 * them to its onClick, and clears every one of those fields again on unbind. bind looks each id up
 * through the Finder as a required view, casts it to the field's declared type and stores it on
 * the target. The six clickable views get a debouncing listener that forwards the clicked view to
 * the activity's single onClick, which tells them apart by id. unbind nulls the same 35 fields
 * that bind fills, so the target keeps no view references afterwards. bind must run after the
 * layout is inflated and before any field is read.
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

public class PositiveApplyDetailActivity$$ViewBinder<T extends PositiveApplyDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field, and the method where one is
   * bound, so a missing or wrongly typed view fails with a message that says which binding broke.
   * Lookups run in layout-independent field order, so the first missing id stops the remaining
   * bindings.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup, so each listener has to be attached right
    // after its own lookup, before the next lookup overwrites it.
    View view;
    // The back button both fills a field and gets a click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the previous one has been
    // let through, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is final so the anonymous listener can capture it; every clickable view goes to
        // the same onClick, which switches on the view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight'");
    target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'mTvError'");
    target.mTvError = finder.castView(view, R.id.tv_error, "field 'mTvError'");
    // The link that opens the error details is clickable, while its banner (rl_error) and text
    // (tv_error) are bound as plain fields.
    view = finder.findRequiredView(source, R.id.tv_look_error_detial, "field 'mTvLookErrorDetial' and method 'onClick'");
    target.mTvLookErrorDetial = finder.castView(view, R.id.tv_look_error_detial, "field 'mTvLookErrorDetial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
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
    // Fields typed as plain View need no cast, so the looked-up view is assigned directly.
    view = finder.findRequiredView(source, R.id.view_01, "field 'mView01'");
    target.mView01 = view;
    view = finder.findRequiredView(source, R.id.tv_document, "field 'mTvDocument'");
    target.mTvDocument = finder.castView(view, R.id.tv_document, "field 'mTvDocument'");
    view = finder.findRequiredView(source, R.id.tv_document_no, "field 'mTvDocumentNo'");
    target.mTvDocumentNo = finder.castView(view, R.id.tv_document_no, "field 'mTvDocumentNo'");
    view = finder.findRequiredView(source, R.id.tv_time01, "field 'mTvTime01'");
    target.mTvTime01 = finder.castView(view, R.id.tv_time01, "field 'mTvTime01'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = finder.castView(view, R.id.tv_start_time, "field 'mTvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = finder.castView(view, R.id.tv_end_time, "field 'mTvEndTime'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime'");
    target.mLlTime = finder.castView(view, R.id.ll_time, "field 'mLlTime'");
    view = finder.findRequiredView(source, R.id.tv_01, "field 'mTv01'");
    target.mTv01 = finder.castView(view, R.id.tv_01, "field 'mTv01'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'mTvReason'");
    target.mTvReason = finder.castView(view, R.id.tv_reason, "field 'mTvReason'");
    view = finder.findRequiredView(source, R.id.view_02, "field 'mView02'");
    target.mView02 = view;
    view = finder.findRequiredView(source, R.id.tv_approval_result, "field 'mTvApprovalResult'");
    target.mTvApprovalResult = finder.castView(view, R.id.tv_approval_result, "field 'mTvApprovalResult'");
    // Names such as mRlGogn are taken as they stand; the field name only has to match the
    // activity's field.
    view = finder.findRequiredView(source, R.id.rl_gogn, "field 'mRlGogn'");
    target.mRlGogn = finder.castView(view, R.id.rl_gogn, "field 'mRlGogn'");
    // The approval flow list is bound like any other view; the activity supplies its layout
    // manager and adapter after bind returns.
    view = finder.findRequiredView(source, R.id.rv_approve, "field 'mRvApprove'");
    target.mRvApprove = finder.castView(view, R.id.rv_approve, "field 'mRvApprove'");
    view = finder.findRequiredView(source, R.id.sc, "field 'mSc'");
    target.mSc = finder.castView(view, R.id.sc, "field 'mSc'");
    // Delete, change, agree and disagree are the action buttons whose visibility the activity
    // switches once data arrives; each forwards its clicks to onClick.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange' and method 'onClick'");
    target.mTvChange = finder.castView(view, R.id.tv_change, "field 'mTvChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_go_change, "field 'mLlGoChange'");
    target.mLlGoChange = finder.castView(view, R.id.ll_go_change, "field 'mLlGoChange'");
    // Agree and disagree open the same opinion screen in the activity and differ only in the flag
    // they pass.
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onClick'");
    target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_disagree, "field 'mTvDisagree' and method 'onClick'");
    target.mTvDisagree = finder.castView(view, R.id.tv_disagree, "field 'mTvDisagree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_approval, "field 'mLlApproval'");
    target.mLlApproval = finder.castView(view, R.id.ll_approval, "field 'mLlApproval'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
  }

  /**
   * Sets each field bound above back to null, in the same order, so the activity no longer holds
   * views after unbinding; it attaches no listeners of its own and removes none.
   */
  @Override public void unbind(T target) {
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
    target.mView01 = null;
    target.mTvDocument = null;
    target.mTvDocumentNo = null;
    target.mTvTime01 = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mLlTime = null;
    target.mTv01 = null;
    target.mTvReason = null;
    target.mView02 = null;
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
