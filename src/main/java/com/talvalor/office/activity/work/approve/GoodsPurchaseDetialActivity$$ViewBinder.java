/*
 * Connects the views of an inflated GoodsPurchaseDetialActivity layout to that activity's fields
 * and routes five of its clickable views to the activity's single onClick method. bind goes
 * through a fixed list of resource ids. For each id it asks the Finder to locate the view inside
 * source, casts it to the field's declared type and stores it on target. For rl_back, tv_delete,
 * ll_go_change, tv_agree and tv_disagree it also installs a debounced click listener. unbind later
 * clears the same fields to null, so bind must run before the activity reads any of them, and they
 * must not be read after unbind.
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
 * Typed on T so the field writes and listeners work for the activity or any subclass of it. The
 * fields it writes have package access on GoodsPurchaseDetialActivity, which is why this binder
 * must stay in the same package.
 */
public class GoodsPurchaseDetialActivity$$ViewBinder<T extends GoodsPurchaseDetialActivity> implements ButterKnife.ViewBinder<T> {
   /**
    * source is the object the Finder searches and target receives the views. Every lookup uses
    * findRequiredView, which throws when an id is absent, so a layout lacking any of these ids
    * fails here instead of leaving a null field. The quoted text in each call only names the field
    * for that error message.
    */
   @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // The View found here is used both for the field and for the listener below, so the click
      // handler and mRlBack refer to one object.
      view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
      // castView checks the found view against the field's declared type, RelativeLayout here, and
      // reports the described field if the type does not match.
      target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
      // DebouncingOnClickListener drops a click that arrives before the previous debounced click
      // has been released on the main thread, so a quick double tap on back reaches onClick once.
      // doClick hands the clicked view to the activity, whose switch on the view id picks the
      // action.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(
           View p0
         ) {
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
      view = finder.findRequiredView(source, R.id.tv_look_error_detial, "field 'mTvLookErrorDetial'");
      target.mTvLookErrorDetial = finder.castView(view, R.id.tv_look_error_detial, "field 'mTvLookErrorDetial'");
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
      view = finder.findRequiredView(source, R.id.tv_document_no, "field 'mTvDocumentNo'");
      target.mTvDocumentNo = finder.castView(view, R.id.tv_document_no, "field 'mTvDocumentNo'");
      view = finder.findRequiredView(source, R.id.tv_request, "field 'mTvRequest'");
      target.mTvRequest = finder.castView(view, R.id.tv_request, "field 'mTvRequest'");
      view = finder.findRequiredView(source, R.id.tv_depart, "field 'mTvDepart'");
      target.mTvDepart = finder.castView(view, R.id.tv_depart, "field 'mTvDepart'");
      // Cast to the app's own mListView type, so the view with this id must be that class or a
      // subclass of it.
      view = finder.findRequiredView(source, R.id.lv_detial, "field 'mLvDetial'");
      target.mLvDetial = finder.castView(view, R.id.lv_detial, "field 'mLvDetial'");
      view = finder.findRequiredView(source, R.id.tv_all_price, "field 'mTvAllPrice'");
      target.mTvAllPrice = finder.castView(view, R.id.tv_all_price, "field 'mTvAllPrice'");
      view = finder.findRequiredView(source, R.id.ll_all_price, "field 'mLlAllPrice'");
      target.mLlAllPrice = finder.castView(view, R.id.ll_all_price, "field 'mLlAllPrice'");
      view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'");
      target.mTvPayType = finder.castView(view, R.id.tv_pay_type, "field 'mTvPayType'");
      view = finder.findRequiredView(source, R.id.ll_pay_type, "field 'mLlPayType'");
      target.mLlPayType = finder.castView(view, R.id.ll_pay_type, "field 'mLlPayType'");
      view = finder.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark'");
      target.mTvRemark = finder.castView(view, R.id.tv_remark, "field 'mTvRemark'");
      view = finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'");
      target.mRvPhoto = finder.castView(view, R.id.rv_photo, "field 'mRvPhoto'");
      view = finder.findRequiredView(source, R.id.tv_approval_result, "field 'mTvApprovalResult'");
      target.mTvApprovalResult = finder.castView(view, R.id.tv_approval_result, "field 'mTvApprovalResult'");
      view = finder.findRequiredView(source, R.id.rl_gogn, "field 'mRlGogn'");
      target.mRlGogn = finder.castView(view, R.id.rl_gogn, "field 'mRlGogn'");
      view = finder.findRequiredView(source, R.id.rv_approve, "field 'mRvApprove'");
      target.mRvApprove = finder.castView(view, R.id.rv_approve, "field 'mRvApprove'");
      view = finder.findRequiredView(source, R.id.view_sc, "field 'mViewSc'");
      target.mViewSc = finder.castView(view, R.id.view_sc, "field 'mViewSc'");
      // Delete is wired the same way as back; the shared onClick tells the two apart only by view
      // id.
      view = finder.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
      target.mTvDelete = finder.castView(view, R.id.tv_delete, "field 'mTvDelete'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(
           View p0
         ) {
           target.onClick(p0);
         }
      });
      // The field is declared as plain View, so no cast is needed and a view of any type with this
      // id is accepted.
      view = finder.findRequiredView(source, R.id.view, "field 'mView'");
      target.mView = view;
      view = finder.findRequiredView(source, R.id.tv_change, "field 'mTvChange'");
      target.mTvChange = finder.castView(view, R.id.tv_change, "field 'mTvChange'");
      // The whole modify row is the click target, not just the tv_change text inside it.
      view = finder.findRequiredView(source, R.id.ll_go_change, "field 'mLlGoChange' and method 'onClick'");
      target.mLlGoChange = finder.castView(view, R.id.ll_go_change, "field 'mLlGoChange'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(
           View p0
         ) {
           target.onClick(p0);
         }
      });
      // Agree and disagree both forward to the same onClick, which starts the opinion screen with
      // a different flag for each.
      view = finder.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onClick'");
      target.mTvAgree = finder.castView(view, R.id.tv_agree, "field 'mTvAgree'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(
           View p0
         ) {
           target.onClick(p0);
         }
      });
      view = finder.findRequiredView(source, R.id.tv_disagree, "field 'mTvDisagree' and method 'onClick'");
      target.mTvDisagree = finder.castView(view, R.id.tv_disagree, "field 'mTvDisagree'");
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override public void doClick(
           View p0
         ) {
           target.onClick(p0);
         }
      });
      view = finder.findRequiredView(source, R.id.ll_approval, "field 'mLlApproval'");
      target.mLlApproval = finder.castView(view, R.id.ll_approval, "field 'mLlApproval'");
      view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
      target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
      // The activity shows this layout when loading fails, so it must be bound like the rest
      // before any response arrives.
      view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
      target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
   }

   /**
    * Clears each field that bind set. The click listeners stay attached to the views, but the
    * views can no longer be reached through target, so any activity method that touches these
    * fields afterwards would throw NullPointerException.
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
