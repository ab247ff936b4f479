/*
 * Connects the purchase-edit activity to its inflated layout. bind looks up each required view by
 * id in source, casts it into the matching field of the target, and gives six of those views a
 * click listener that forwards to target.onClick. unbind clears the same sixteen fields. bind can
 * only succeed after the layout holding these ids has been set, because every lookup is required.
 */
package com.talvalor.office.activity.work.approve;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class ModifyGoodsPurchaseActivity$$ViewBinder<T extends ModifyGoodsPurchaseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each step is a lookup, a cast and an assignment. The quoted description names the field, and
   * the method where one exists, so a missing or mistyped view can be reported against it. Binding
   * stops at the first id that cannot be found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back row is both stored and made clickable. Every clickable row funnels into the single
    // target.onClick, which dispatches on the view id.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // A debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not, for example, open two pickers or send the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no method binding, such as the title and right-hand label, are only stored so the
    // activity can set their text.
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
    // Both EditText fields are read back as text when the form is submitted.
    view = finder.findRequiredView(source, R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'");
    target.mEtReimbursementReason = finder.castView(view, R.id.et_reimbursement_reason, "field 'mEtReimbursementReason'");
    view = finder.findRequiredView(source, R.id.tv_purchase, "field 'mTvPurchase'");
    target.mTvPurchase = finder.castView(view, R.id.tv_purchase, "field 'mTvPurchase'");
    view = finder.findRequiredView(source, R.id.ll_purchase, "field 'mLlPurchase' and method 'onClick'");
    target.mLlPurchase = finder.castView(view, R.id.ll_purchase, "field 'mLlPurchase'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_charge, "field 'mTvAllCharge'");
    target.mTvAllCharge = finder.castView(view, R.id.tv_all_charge, "field 'mTvAllCharge'");
    // The total-charge row is stored but gets no click listener, so tapping it does nothing. The
    // total only changes through the goods picker's result.
    view = finder.findRequiredView(source, R.id.ll_all_charge, "field 'mLlAllCharge'");
    target.mLlAllCharge = finder.castView(view, R.id.ll_all_charge, "field 'mLlAllCharge'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'mTvPayType'");
    target.mTvPayType = finder.castView(view, R.id.tv_pay_type, "field 'mTvPayType'");
    view = finder.findRequiredView(source, R.id.ll_pay_type, "field 'mLlPayType' and method 'onClick'");
    target.mLlPayType = finder.castView(view, R.id.ll_pay_type, "field 'mLlPayType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
    target.mEtGoodsRemark = finder.castView(view, R.id.et_goods_remark, "field 'mEtGoodsRemark'");
    // The photo grid is stored here; the activity attaches its layout manager and adapter later,
    // in initView.
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'");
    target.mRvPhoto = finder.castView(view, R.id.rv_photo, "field 'mRvPhoto'");
    // The commit button is the last click binding; its onClick case runs the form submission.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onClick'");
    target.mTvCommit = finder.castView(view, R.id.tv_commit, "field 'mTvCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls every field assigned in bind, in the same order. Keep the two lists in step when
   * views are added or removed, or a stale reference to the old layout stays on the activity.
   */
  @Override public void unbind(T target) {
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mEtReimbursementReason = null;
    target.mTvPurchase = null;
    target.mLlPurchase = null;
    target.mTvAllCharge = null;
    target.mLlAllCharge = null;
    target.mTvPayType = null;
    target.mLlPayType = null;
    target.mEtGoodsRemark = null;
    target.mRvPhoto = null;
    target.mTvCommit = null;
  }
}
