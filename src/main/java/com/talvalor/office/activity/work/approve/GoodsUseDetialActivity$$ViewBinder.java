/*
 * Connects the detail screen's view fields and its click handler to the views found in a given
 * source. bind looks up each required id through the Finder, casts it to the field's declared type
 * and stores it on the target. Five of those views also get a debouncing listener that forwards to
 * target.onClick, which tells them apart by id. unbind nulls the same fields afterwards, so bind
 * must have run before the activity reads any of them.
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
 * T is bounded by the activity so every field write below compiles against it, and a subclass of
 * the activity can be bound by this same binder.
 */
public class GoodsUseDetialActivity$$ViewBinder<T extends com.talvalor.office.activity.work.approve.GoodsUseDetialActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * The Finder decides how ids are searched inside source, and each quoted description is only
   * used to build the error message when a lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the listeners capture target rather than this
    // variable, so reassigning it later does not change which view a listener was attached to.
    View view;
    // findRequiredView fails at bind time when the id is absent, so a layout missing any of these
    // ids stops the screen from opening instead of leaving a null field; this description names
    // both the field and the method because this view also gets a listener.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    // castView checks the found view against the field type and fails with the description if the
    // layout declares a different class at this id.
    target.mRlBack = (RelativeLayout) finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // ButterKnife's debouncing listener ignores further clicks until the main thread has
    // re-enabled it, so a fast double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The clicked view is passed on unchanged; the activity's onClick switches on its id to
        // pick back, delete, modify, agree or disagree.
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
    view = finder.findRequiredView(source, R.id.tv_look_error_detial, "field 'mTvLookErrorDetial'");
    target.mTvLookErrorDetial = (TextView) finder.castView(view, R.id.tv_look_error_detial, "field 'mTvLookErrorDetial'");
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
    view = finder.findRequiredView(source, R.id.tv_request, "field 'mTvRequest'");
    target.mTvRequest = (TextView) finder.castView(view, R.id.tv_request, "field 'mTvRequest'");
    view = finder.findRequiredView(source, R.id.tv_depart, "field 'mTvDepart'");
    target.mTvDepart = (TextView) finder.castView(view, R.id.tv_depart, "field 'mTvDepart'");
    // The cast target is the app's own list class, so the layout must declare exactly that class
    // at lv_detial or castView fails.
    view = finder.findRequiredView(source, R.id.lv_detial, "field 'mLvDetial'");
    target.mLvDetial = (mListView) finder.castView(view, R.id.lv_detial, "field 'mLvDetial'");
    view = finder.findRequiredView(source, R.id.tv_all_price, "field 'mTvAllPrice'");
    target.mTvAllPrice = (TextView) finder.castView(view, R.id.tv_all_price, "field 'mTvAllPrice'");
    view = finder.findRequiredView(source, R.id.ll_all_price, "field 'mLlAllPrice'");
    target.mLlAllPrice = (LinearLayout) finder.castView(view, R.id.ll_all_price, "field 'mLlAllPrice'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'");
    target.mTvPayType = (TextView) finder.castView(view, R.id.tv_pay_type, "field 'mTvPayType'");
    view = finder.findRequiredView(source, R.id.ll_pay_type, "field 'mLlPayType'");
    target.mLlPayType = (LinearLayout) finder.castView(view, R.id.ll_pay_type, "field 'mLlPayType'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
    target.mTvRemark = (TextView) finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'");
    target.mRvPhoto = (RecyclerView) finder.castView(view, R.id.rv_photo, "field 'mRvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_approval_result, "field 'mTvApprovalResult'");
    target.mTvApprovalResult = (TextView) finder.castView(view, R.id.tv_approval_result, "field 'mTvApprovalResult'");
    view = finder.findRequiredView(source, R.id.rl_gogn, "field 'mRlGogn'");
    target.mRlGogn = (RelativeLayout) finder.castView(view, R.id.rl_gogn, "field 'mRlGogn'");
    view = finder.findRequiredView(source, R.id.rv_approve, "field 'mRvApprove'");
    target.mRvApprove = (RecyclerView) finder.castView(view, R.id.rv_approve, "field 'mRvApprove'");
    view = finder.findRequiredView(source, R.id.view_sc, "field 'mViewSc'");
    target.mViewSc = (ScrollView) finder.castView(view, R.id.view_sc, "field 'mViewSc'");
    // The delete button gets the same forwarding listener; in the activity its click only opens a
    // confirmation dialog before anything is removed.
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This field is a plain View, so it is stored without castView and any view class at this id
    // is accepted.
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange'");
    target.mTvChange = (TextView) finder.castView(view, R.id.tv_change, "field 'mTvChange'");
    // The re-edit row is clickable as a whole, not just its text, because the listener is attached
    // to the layout itself.
    view = finder.findRequiredView(source, R.id.ll_go_change, "field 'mLlGoChange' and method 'onClick'");
    target.mLlGoChange = (LinearLayout) finder.castView(view, R.id.ll_go_change, "field 'mLlGoChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Agree and disagree share onClick; the activity builds the same opinion intent for both and
    // differs only in the flag extra.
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
    // The approval bar holding the agree and disagree buttons is bound without a listener; the
    // activity only toggles its visibility.
    view = finder.findRequiredView(source, R.id.ll_approval, "field 'mLlApproval'");
    target.mLlApproval = (LinearLayout) finder.castView(view, R.id.ll_approval, "field 'mLlApproval'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
    target.mTvDesc = (TextView) finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    // The empty-state layout is bound last; the activity shows it when loading fails or the server
    // answers with a non-success code.
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
  }

  /**
   * Nulls all 35 fields written by bind so the target stops referencing the views; the click
   * listeners stay attached to the views themselves, and any activity code touching a field after
   * this throws NullPointerException.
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
    target.mTvDocumentNo = null;
    target.mTvRequest = null;
    target.mTvDepart = null;
    target.mLvDetial = null;
    target.mTvAllPrice = null;
    target.mLlAllPrice = null;
    target.mTvPayType = null;
    target.mLlPayType = null;
    target.mTvRemark = null;
    target.mRvPhoto = null;
    target.mTvApprovalResult = null;
    target.mRlGogn = null;
    target.mRvApprove = null;
    target.mViewSc = null;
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
