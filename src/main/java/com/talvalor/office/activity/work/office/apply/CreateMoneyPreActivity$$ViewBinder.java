/*
 * Binds each view field of a CreateMoneyPreActivity to its layout view by id and routes five of
 * those views' clicks into the activity's onClick. bind finds every view through the Finder, casts
 * it to the field's declared type and stores it on the target. For the clickable views it also
 * attaches a debouncing listener that forwards the clicked view. unbind only clears the fields
 * again, so it belongs after the views are no longer used.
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

public class CreateMoneyPreActivity$$ViewBinder<T extends CreateMoneyPreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description, naming the field and the method, when the id
    // is absent from the inflated layout, so every id used here must exist in the layout the
    // activity set before binding.
    view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
    // ButterKnife's DebouncingOnClickListener ignores repeat clicks until the current one has been
    // handled, so a quick double tap on back or submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is passed on, so the activity's onClick has to switch on its id
        // to tell the five clickable views apart.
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
    view = finder.findRequiredView(source, R.id.tv_money_use, "field 'mTvMoneyUse'");
    target.mTvMoneyUse = finder.castView(view, R.id.tv_money_use, "field 'mTvMoneyUse'");
    view = finder.findRequiredView(source, R.id.ll_money_use, "field 'mLlMoneyUse' and method 'onClick'");
    target.mLlMoneyUse = finder.castView(view, R.id.ll_money_use, "field 'mLlMoneyUse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit texts and the amount row are bound without listeners; only the two header buttons
    // and the approval flow, money use and repayment time rows react to clicks.
    view = finder.findRequiredView(source, R.id.et_request_money, "field 'mEtRequestMoney'");
    target.mEtRequestMoney = finder.castView(view, R.id.et_request_money, "field 'mEtRequestMoney'");
    view = finder.findRequiredView(source, R.id.ll_request_money, "field 'mLlRequestMoney'");
    target.mLlRequestMoney = finder.castView(view, R.id.ll_request_money, "field 'mLlRequestMoney'");
    view = finder.findRequiredView(source, R.id.tv_repayment_time, "field 'mTvRepaymentTime'");
    target.mTvRepaymentTime = finder.castView(view, R.id.tv_repayment_time, "field 'mTvRepaymentTime'");
    view = finder.findRequiredView(source, R.id.ll_repayment_time, "field 'mLlRepaymentTime' and method 'onClick'");
    target.mLlRepaymentTime = finder.castView(view, R.id.ll_repayment_time, "field 'mLlRepaymentTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_remark, "field 'mEtRemark'");
    target.mEtRemark = finder.castView(view, R.id.et_remark, "field 'mEtRemark'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the click listeners attached in bind stay on the
    // views.
    target.mRlBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mRlRight = null;
    target.mTvApprovalFlow = null;
    target.mLlSelectWay = null;
    target.mTvMoneyUse = null;
    target.mLlMoneyUse = null;
    target.mEtRequestMoney = null;
    target.mLlRequestMoney = null;
    target.mTvRepaymentTime = null;
    target.mLlRepaymentTime = null;
    target.mEtRemark = null;
  }
}
